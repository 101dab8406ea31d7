/*
 * Tests SWPDBase against the device's programme, satellite and channel lists. Programmes are added
 * through DvbTestBase.addProg and read back as the current group, by satellite, by type and as a
 * favourite list. The tests check edits, sorting and PIDs, and that satellites and transponders
 * can be added, changed and deleted. They also cover the position reported for the current
 * programme, and the result codes of group edits.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vendor.konka.hardware.dtvmanager.V1_0.ChannelNew_t;
import vendor.konka.hardware.dtvmanager.V1_0.Channel_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPEdit_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.SatInfo_t;

/** Programme lists, favourites, edits, satellites and transponders through SWPDBase. */
public class ProgrammeListTest extends DvbTestBase {
    private final SWPDBase db = SWPDBase.GetInstance();

    private static List<Integer> progNos(List<PDPMInfo_t> list) {
        List<Integer> nos = new ArrayList<>();
        for (PDPMInfo_t p : list) {
            nos.add(p.ProgNo);
        }
        return nos;
    }

    private static SatInfo_t sat(String name) {
        SatInfo_t s = new SatInfo_t();
        s.SatName = name;
        return s;
    }

    private static PDPEdit_t edit(int progIndex, int del) {
        PDPEdit_t e = new PDPEdit_t();
        e.ProgIndex = progIndex;
        e.Del = del;
        return e;
    }

    private static Channel_t channel(int sat, int freq) {
        Channel_t c = new Channel_t();
        c.SatIndex = sat;
        c.Freq = freq;
        c.Symbol = 27500;
        return c;
    }

    @Test
    public void listsEditsAndKeepsTheDatabase() {
        // Three satellites, A, B and C, at indexes 0, 1 and 2.
        dev.sats.addAll(List.of(sat("A"), sat("B"), sat("C")));
        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        addProg(2, 2, 0, SWPDBase.SW_TVPROG, "Two");
        // The radio programme is on satellite 2, so satellite 1 has no programmes.
        addProg(3, 3, 2, SWPDBase.SW_GBPROG, "Radio");
        db.setCurrProgNo(2);

        int[] pos = new int[1];
        // pos receives the current programme's place in the list: programme 2 is second, so 1.
        assertEquals(List.of(1, 2, 3), progNos(db.getCurrGroupProgList(pos)));
        assertEquals(1, pos[0]);
        List<String> names = new ArrayList<>();
        for (PDPInfo_t i : db.getCurrGroupProgInfoList()) {
            names.add(i.ServiceName);
        }
        assertEquals(List.of("One", "Two", "Radio"), names);
        List<String> sats = new ArrayList<>();
        for (SatInfo_t s : db.getProgSatList()) {
            sats.add(s.SatName);
        }
        // Only satellites carrying programmes are listed: 0 and 2, so A and C.
        assertEquals(List.of("A", "C"), sats);
        // Satellite group 0 holds the two TV programmes on satellite 0.
        assertEquals(List.of(1, 2), progNos(db.getCurrGroupProgListByCond(pos, SWPDBase.SW_SAT_GROUP, 0)));
        assertEquals(List.of(3), progNos(db.getGroupUIProgMangInfoList(SWPDBase.SW_GBPROG, SWPDBase.SW_WHOLE_GROUP, 0)));

        // The favourite list keeps the two given programmes in the order given, 3 then 1.
        db.editFavProgList(SWPDBase.SW_FAV1, new int[]{3, 1}, 2, 1);
        assertEquals(List.of(3, 1), progNos(db.getFavProgInfo(SWPDBase.SW_FAV1)));
        // The edit puts 3 first and deletes 1; programme 2, which is not listed, follows, giving 3
        // and 2.
        assertEquals(0, db.editGroupProgList(new ArrayList<>(List.of(edit(3, 0), edit(1, 1)))));
        assertEquals(List.of(3, 2), progNos(db.getCurrGroupProgList(null)));

        db.setSortType(SWPDBase.PROG_ABC_SORT);
        assertEquals(SWPDBase.PROG_ABC_SORT, db.getSortType());
        // In the satellite 0 group only 2 is left, since 1 was deleted and 3 is on satellite 2.
        db.setCurrGroup(SWPDBase.SW_SAT_GROUP, 0);
        assertEquals(List.of(2), progNos(db.getCurrGroupProgList(null)));
        db.setServicePID(0, 0x100, 0x101, 0x102);
        assertArrayEquals(new int[]{0x100, 0x101, 0x102}, db.getServicePID(0));
    }

    @Test
    public void keepsSatellitesAndTransponders() {
        // Each added satellite returns its new index.
        assertEquals(0, db.addSatInfo(sat("A")));
        assertEquals(1, db.addSatInfo(sat("B")));
        assertEquals("B", db.getSatInfo(1).SatName);
        db.addChannelInfo(channel(1, 11747));
        db.addChannelInfo(channel(0, 10700));
        db.addChannelInfo(channel(1, 12000));

        // Only satellite 1's two channels are listed, in the order added. ChannelIndex counts
        // every channel from 1, so 12000, added third, has 3.
        ArrayList<ChannelNew_t> tps = db.getSatChannelInfo(1);
        assertEquals(2, tps.size());
        assertEquals(3, tps.get(1).ChannelIndex);
        tps.get(1).Freq = 12100;
        assertEquals(0, db.setSatChannelInfo(tps.get(1)));
        assertEquals(12100, db.getSatChannelInfo(1).get(1).Freq);
        // Deleting channel 1, 11747, leaves the changed 12100 first on satellite 1.
        assertEquals(0, db.delChannelInfo(1));
        assertEquals(12100, db.getSatChannelInfo(1).get(0).Freq);

        // Deleting satellite 0 shifts B down to index 0.
        assertEquals(0, db.delSatInfo(0));
        assertEquals(1, db.getSatNum(0));
        assertEquals("B", db.getSatInfo(0).SatName);
    }

    /**
     * The position counts each kept programme once, in the service's order; a current programme
     * not listed leaves 0.
     */
    @Test
    public void positionRules() {
        // Programme 7 is added twice, and 9 is last.
        for (int progIndex : new int[]{11, 7, 7, 9}) {
            addProg(progIndex, progIndex, 0, SWPDBase.SW_TVPROG, "P" + progIndex);
        }
        db.setCurrProgNo(9);
        int[] pos = {-1};
        // The duplicate 7 is listed once, leaving 9 third, so pos is 2.
        assertEquals(List.of(11, 7, 9), progNos(db.getCurrGroupProgListByCond(pos, SWPDBase.SW_WHOLE_GROUP, 0)));
        assertEquals(2, pos[0]);

        // Removes programme 9, so the current programme is no longer listed and pos is set to 0
        // rather than left at -1.
        dev.progs.remove(3);
        pos[0] = -1;
        assertEquals(3, db.getCurrGroupProgList(pos).size());
        assertEquals(0, pos[0]);
    }

    @Test
    public void editGroupProgListCodes() {
        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        // A null list gives 1 and an empty list gives 2. The same programme twice gives 3 and
        // changes nothing, since one programme remains.
        assertEquals(1, db.editGroupProgList(null));
        assertEquals(2, db.editGroupProgList(new ArrayList<>()));
        assertEquals(3, db.editGroupProgList(new ArrayList<>(Arrays.asList(edit(1, 1), edit(1, 1)))));
        assertEquals(1, db.getProgNumOfCurrGroup());
        // A single valid deletion gives 0 and leaves the group empty, so the list is null.
        assertEquals(0, db.editGroupProgList(new ArrayList<>(Arrays.asList(edit(1, 1)))));
        assertNull(db.getCurrGroupProgList(null));
    }
}
