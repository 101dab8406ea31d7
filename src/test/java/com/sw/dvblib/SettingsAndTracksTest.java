/*
 * Checks two groups of SWFta calls against the dev fixture of DvbTestBase. The first is settings
 * and passwords, which must survive a database reset that empties the programmes. The second is
 * subtitle and teletext tracks placed under service id 101, which are counted, read by index,
 * opened by PID and closed.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

import vendor.konka.hardware.dtvmanager.V1_0.HSubtitle_t;
import vendor.konka.hardware.dtvmanager.V1_0.HTeletext_t;

/** Settings and passwords, subtitles and teletext, through SWFta. */
public class SettingsAndTracksTest extends DvbTestBase {
    private final SWFta fta = SWFta.GetInstance();

    @Test
    public void keepsSettingsAndPasswordsAndResetsTheDatabase() {
        // Settings and passwords are keyed by the int ordinal of an E_E2PP constant.
        int brightness = SWFta.E_E2PP.E2P_Brightness.ordinal();
        int password = SWFta.E_E2PP.E2P_Password.ordinal();
        assertEquals(0, fta.setCommE2PInfo(brightness, 60));
        assertEquals(60, fta.getCommE2PInfo(brightness));
        assertEquals(0, fta.setCommPWDInfo(password, "1234"));
        assertEquals("1234", fta.getCommPWDInfo(password));

        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        assertEquals(0, fta.DBaseReset(0));
        assertEquals(0, SWPDBase.GetInstance().getProgNumOfCurrGroup());
        assertEquals(60, fta.getCommE2PInfo(brightness));
    }

    @Test
    public void opensAndClosesSubtitleAndTeletextTracks() {
        HSubtitle_t eng = new HSubtitle_t();
        eng.pid = 0x201;
        eng.language = "eng";
        HSubtitle_t fre = new HSubtitle_t();
        fre.pid = 0x202;
        fre.language = "fre";
        dev.subtitles.put(101, List.of(eng, fre));
        HTeletext_t ttx = new HTeletext_t();
        ttx.pid = 0x301;
        ttx.language = "ger";
        dev.teletexts.put(101, List.of(ttx));

        assertEquals(2, fta.getSubtitleNum(101));
        // Track indexes start at 0 in list order, so index 1 is the second track.
        assertEquals("fre", fta.getSubtitleInfo(101, 1).language);
        // Opening goes by PID alone and answers the track's language; an unknown PID such as 0x999
        // answers null.
        assertEquals("fre", fta.openSubtitle(0x202));
        assertEquals(0x202, fta.getCurSubtitleInfo(101).pid);
        assertEquals(0, fta.closeSubtitle());
        assertNull(fta.getCurSubtitleInfo(101));
        assertNull(fta.openSubtitle(0x999));

        assertEquals(1, fta.getTeletxtNum(101));
        assertEquals("ger", fta.getTeletextInfo(101, 0).language);
        assertEquals("ger", fta.openTeletext(0x301));
        assertEquals(0x301, fta.getCurTeletextInfo(101).pid);
        // A service with no teletext entry counts 0 rather than failing.
        assertEquals(0, fta.getTeletxtNum(102));
    }
}
