/*
 * Tests SWPSearch searches whose events reach a SearchMsgCB that records each one in got. Before
 * each test, the device is given services on frequency 11747 only. A search runs on the device,
 * its events are drained from the main looper with idle, and the results are then read back.
 * Stopping either stores the found services as the current group or drops them. The tests also
 * check which search type, transponder list and NIT parameters each search kind hands to the
 * device.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.sw.dvblib.msg.cb.SearchMsgCB;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vendor.konka.hardware.dtvmanager.V1_0.Channel_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPInfo_t;

/** Channel search through SWPSearch, reported to a SearchMsgCB. */
public class ChannelSearchTest extends DvbTestBase {
    private final SWPSearch search = SWPSearch.GetInstance();

    @Before
    public void onAir() {
        // Only 11747 carries services, one TV and one radio, so a search on any other frequency
        // fails.
        dev.onAir.put(11747, List.of(info(0, 10, 100, SWPDBase.SW_TVPROG, "One"), info(0, 10, 101, SWPDBase.SW_GBPROG, "Radio")));
        // Handler id 1 on the main looper, so events are delivered only when idle runs.
        dvb.regMsgHandler(1, Looper.getMainLooper(), new SearchMsgCB() {
            public int PSearch_PROG_STARTSEARCH(int a1, int a2, int sat, int freq, int symbol, int qam) {
                got.add("start " + a1 + " " + sat);
                return 0;
            }

            public int PSearch_PROG_ONETSOK(int a1, int a2, int sat, int freq, int symbol, int qam) {
                got.add("ok " + sat + " " + freq + " " + symbol + " " + qam);
                return 0;
            }

            public int PSearch_PROG_ONETSFAIL(int a1, int a2, int sat, int freq, int symbol, int qam) {
                got.add("fail " + freq);
                return 0;
            }

            public int PSearch_PROG_SEARCHFINISH(int allNum, int curr) {
                got.add("finish " + allNum + " " + curr);
                return 0;
            }
        });
    }

    /**
     * Names of the current group's programmes; a null list gives an empty result.
     */
    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        List<PDPInfo_t> infos = SWPDBase.GetInstance().getCurrGroupProgInfoList();
        for (int i = 0; infos != null && i < infos.size(); i++) {
            names.add(infos.get(i).ServiceName);
        }
        return names;
    }

    @Test
    public void searchesTransponderListAndStoresTheResult() {
        search.config(SWPSConfig_t.PROG_TVTYPE_SEARCH, SWPSConfig_t.PROG_FREECA_SEARCH, 0);
        // Two transponders on satellite 1: the first has both services and the second fails.
        search.searchByNET(1, new ArrayList<>(List.of(tp(1, 11747, 27500, 2), tp(1, 11800, 22000, 3))));
        idle();
        // start carries 2 and satellite 1, then one ok with the full tuning values, one fail for
        // 11800, and a finish event.
        assertEquals(List.of("start 2 1", "ok 1 11747 27500 2", "fail 11800", "finish 2 2"), got);
        // The device resource is held at 0 while the search is open; storing on stop returns it to
        // 1.
        assertEquals(0, dev.resource);
        assertEquals(Map.of(0, 1, 1, 1), dev.searchFilters);

        assertEquals(1, search.getProgNumOfSearch().TvNum);
        assertEquals(1, search.getProgNumOfSearch().RadioNum);
        // Both services found on 11747 are kept per transponder, in the order the device sent
        // them.
        assertEquals(2, search.getTsSearchResNum(1, 11747, 27500, 2));
        assertEquals("Radio", search.getTsSearchResInfo(1, 11747, 27500, 2).get(1).ServiceName);
        // The failed transponder counts no TV services.
        assertEquals(0, search.getProgNumOfThisSarch(1, 11800).TvNum);
        assertEquals(1, search.compareSearchRes(SWPSConfig_t.PROG_SEARCHBYNET)[1].RadioNum);
        assertEquals(2, search.getNeedSearchProgNum(0));
        dev.signal.quality = 60;
        assertEquals(60, search.getSignalStatus(1));

        // Stopping with true saves the result, so the found services become the current group.
        search.seatchStop(true);
        assertEquals(1, dev.resource);
        assertEquals(List.of("One", "Radio"), groupNames());
    }

    /** What searchInit sends for each search kind and for config's nit flag. */
    @Test
    public void searchKindsSendTheirConfig() {
        // A nit flag of 0 sends no NIT parameters.
        search.config(0, 0, 0);
        search.searchByOneTS(0, 11747, 27500, 2);
        assertEquals(SWPSConfig_t.PROG_SEARCHONETS, dev.searchType);
        assertEquals(11747, dev.psList.get(0).Freq);
        assertEquals(Map.of(), dev.nitParams);

        Map<Integer, Integer> nitOn = Map.of(SWPSConfig_t.PROG_SEAECH_NIT_EVERYTS, 1,
                SWPSConfig_t.PROG_SEAECH_NIT_FORCHANNELADD, 1, SWPSConfig_t.PROG_SEAECH_NIT_FORCHANNELINFO, 1);
        // searchByNIT still uses the one-TS search type but turns on all three NIT flags.
        search.searchByNIT(0, 11747, 27500, 2);
        assertEquals(SWPSConfig_t.PROG_SEARCHONETS, dev.searchType);
        assertEquals(nitOn, dev.nitParams);

        Channel_t stored = new Channel_t();
        stored.SatIndex = 3;
        stored.Freq = 11747;
        dev.channels.add(stored);
        // A third config argument of 1 turns the NIT flags on for the following searches.
        search.config(0, 0, 1);
        idle();
        got.clear();
        // With no list, searchByNET takes the device's stored channels of satellite 3. psList
        // stays null, and the ok event shows the stored channel's zero symbol rate and qam.
        search.searchByNET(3);
        idle();
        assertEquals(SWPSConfig_t.PROG_SEARCHBYNET, dev.searchType);
        assertNull(dev.psList);
        assertEquals(nitOn, dev.nitParams);
        assertEquals(List.of("start 1 3", "ok 3 11747 0 0", "finish 2 1"), got);
    }

    /** Stopping without storing drops the result; a second stop does nothing. */
    @Test
    public void stopWithoutStoringDropsTheResult() {
        search.searchByOneTS(0, 11747, 27500, 2);
        // Stopping with false drops the result but still releases the resource.
        search.seatchStop(false);
        assertEquals(List.of(), groupNames());
        assertEquals(1, dev.resource);
        // The resource is cleared by hand so that the test can see that a second stop leaves it
        // untouched.
        dev.resource = 0;
        search.seatchStop(true);
        assertEquals(0, dev.resource);
    }
}
