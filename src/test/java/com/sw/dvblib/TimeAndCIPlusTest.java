/*
 * Checks SWTimer's clock, zone offset and Modified Julian Date arithmetic, and SWCIPlus's delivery
 * of CAM answers to the registered listener. Each test runs with the default zone set to
 * Asia/Shanghai, which is UTC+8 with no daylight saving, so the expected offsets and dates hold on
 * any machine. The CI+ case reads the listener's output back from the Robolectric log, with one
 * tag per callback.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import vendor.konka.hardware.dtvmanager.V1_0.HCIP_2CIP_APPL_INFO_PARAMS_UNION;
import vendor.konka.hardware.dtvmanager.V1_0.HCIP_2CIP_HIGH_MMI_PARAMS_UNION;
import vendor.konka.hardware.dtvmanager.V1_0.SysTime_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/** Time through SWTimer, CI+ through SWCIPlus. */
public class TimeAndCIPlusTest extends DvbTestBase {
    private final SWTimer timer = SWTimer.GetInstance();

    @Before
    public void inShanghai() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    private static String date(SysTime_t t) {
        // There is no zero padding, so midnight on 31 January 1982 reads 1982-1-31 0:0.
        return t.Year + "-" + t.Month + "-" + t.Day + " " + t.Hour + ":" + t.Minute + " weekday " + t.Weekday;
    }

    private static UtcTime_t utc(int mjd, int seconds) {
        UtcTime_t t = new UtcTime_t();
        t.utcdate = mjd;
        t.utctime = seconds;
        return t;
    }

    @Test
    public void tellsTheLocalTime() {
        long before = System.currentTimeMillis();
        SysTime_t t = timer.getLocalTime();
        LocalDateTime local = LocalDateTime.of(t.Year, t.Month, t.Day, t.Hour, t.Minute, t.Second);
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        // Up to five seconds may pass between the two clock reads.
        assertTrue(Math.abs(Duration.between(local, now).getSeconds()) < 5);
        assertEquals(local.getDayOfWeek().getValue(), t.Weekday);
        long ms = timer.getCurrentMs();
        assertTrue(ms >= before && ms <= System.currentTimeMillis());
        assertEquals(8 * 3600, timer.getLocalTimeShift(0));

        int newYearsEve = timer.dateToMjd(2026, 12, 31);
        // 20:00:05 UTC on 31 December plus eight hours passes midnight, so the date moves one day
        // forward and the seconds wrap to 04:00:05.
        UtcTime_t shifted = timer.nativeMjdToLocalMjd(utc(newYearsEve, 20 * 3600 + 5));
        assertEquals(newYearsEve + 1, shifted.utcdate);
        assertEquals(4 * 3600 + 5, shifted.utctime);
    }

    @Test
    public void mjdRules() {
        // MJD 45000 is 4413 days after MJD 40587 (1 January 1970), which makes it a Sunday, and
        // weekday 7 shows that Sunday is numbered 7.
        assertEquals("1982-1-31 0:0 weekday 7", date(timer.mjdToUtc(45000)));
        assertEquals(45058, timer.dateToMjd(1982, 3, 30));
        assertEquals("1982-3-30 0:0 weekday 2", date(timer.mjdToUtc(45058)));
        // dateToMjd answers -1 for 31 December 1899 instead of an MJD.
        assertEquals(-1, timer.dateToMjd(1899, 12, 31));

        // 86000 + 800 = 86800 is past the 86400 seconds of a day, so one day is carried and 400
        // seconds remain.
        UtcTime_t carried = timer.adjustUtc(utc(45000, 86000), 800);
        assertEquals(45001, carried.utcdate);
        assertEquals(400, carried.utctime);
        // 86500 - 200 = 86300 fits within a day, so the date stays 45000 although the input held
        // more than a day.
        UtcTime_t borrowed = timer.adjustUtc(utc(45000, 86400 + 100), -200);
        assertEquals(45000, borrowed.utcdate);
        assertEquals(86300, borrowed.utctime);
    }

    /** Shifting zones across midnight moves the date and the weekday, 1..7 from Monday. */
    @Test
    public void zoneShiftRules() {
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        TimeZone shanghai = TimeZone.getDefault();
        // Thursday 31 December 2026 at 20:00 GMT is Friday 1 January 2027 at 04:00 in Shanghai.
        assertEquals("2027-1-1 4:0 weekday 5", date(timer.adjustZoneTime(2026, 12, 31, 20, 0, 0, gmt, shanghai)));
        assertEquals("2026-12-31 18:0 weekday 4", date(timer.adjustZoneTime(2027, 1, 1, 2, 0, 0, shanghai, gmt)));
    }

    @Test
    public void ciPlusAnswersReachTheListener() {
        SWCIPlus ci = SWCIPlus.GetInstance();
        dev.camMenu = "Main menu";
        dev.camInfo.menuStr = "CAM";
        HCIP_2CIP_HIGH_MMI_PARAMS_UNION mmi = new HCIP_2CIP_HIGH_MMI_PARAMS_UNION();
        // The MMI session is opened first and gets handle 1, and the application-info session gets
        // handle 2, as the logged answers expect.
        mmi.ui32HighMMIHandle = ci.cipHighMMIOpenSession();
        mmi.answer = "1234";
        assertEquals(0, ci.cipHighMMISendCommand(2, mmi));
        HCIP_2CIP_APPL_INFO_PARAMS_UNION appl = new HCIP_2CIP_APPL_INFO_PARAMS_UNION();
        appl.uhandle = ci.cipApplInfoOpenSession();
        assertEquals(0, ci.cipApplInfoSendCommand(1, appl));

        assertEquals("eFlag=2, stMenuorListInfo=Main menu, stEnqInfo=1234, ui32HighMMIHandle=1",
                ShadowLog.getLogsForTag("framework_SWDVB_DTVCIP_MsgCB_HighMMI").get(0).msg);
        assertEquals("eFlag=1, applType=0, applManuf=0, manufCode=0, menuStr=CAM, uhandle=2",
                ShadowLog.getLogsForTag("framework_SWDVB_DTVCIP_MsgCB_ApplInfo").get(0).msg);
    }
}
