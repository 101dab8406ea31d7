/*
 * Tests the programme guide of the playing service 101 through UIAPI and SWEpg. Events are written
 * into the device's list with DVB start dates and times in UTC. A default zone is chosen that puts
 * local noon near the present, which keeps an hour either side on today's date. The tests check
 * present/following lookup, daily schedules, the EPG language, and per-service counts and lookup
 * by event id.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;

/** The programme guide of the playing service, through UIAPI and SWEpg. */
public class ProgrammeGuideTest extends DvbTestBase {
    /**
     * Seconds since the epoch, taken once for each test instance, so all events share one now.
     */
    private final long now = System.currentTimeMillis() / 1000;

    /** A zone where it is about noon now, so that hours before and after stay on today's date. */
    @Before
    public void playAtNoon() {
        // The offset puts local time near noon: with now % 86400 = 36000 (10:00 UTC) it is 7200 s,
        // so local time is 12:00. It is rounded to whole minutes and stays within ±12 hours.
        long offset = Math.round((43200 - now % 86400) / 60.0) * 60;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 1000, "noon"));
        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        UIAPI.GetInstance().startPlayProgNo(1, 0);
    }

    private EpgEvent_t event(int servid, String name, long start, int durSeconds) {
        EpgEvent_t e = new EpgEvent_t();
        e.TsID = 10;
        e.ServID = servid;
        // Event ids count up from 1 in order of creation.
        e.EventID = dev.events.size() + 1;
        e.EventName = name;
        // The date is a Modified Julian Date, where 40587 is 1 January 1970; the time is the
        // seconds into that UTC day.
        e.utcStartData = (int) (start / 86400 + 40587);
        e.utcStartTime = (int) (start % 86400);
        e.DurSeconds = durSeconds;
        dev.events.add(e);
        return e;
    }

    private static List<String> names(List<EpgEvent_t> events) {
        List<String> names = new ArrayList<>();
        for (EpgEvent_t e : events) {
            names.add(e.EventName);
        }
        return names;
    }

    @Test
    public void guideOfThePlayingService() {
        // At local noon, ended ran from 9:00 to 10:00, on air runs from 11:30 to 12:30, and next
        // starts at 13:00; other service is on service 102.
        event(101, "ended", now - 3 * 3600, 3600);
        event(102, "other service", now, 3600);
        event(101, "on air", now - 1800, 3600);
        EpgEvent_t next = event(101, "next", now + 3600, 3600);
        event(101, "tomorrow", now + 86400, 3600);
        UIAPI ui = UIAPI.GetInstance();

        // Index 0 is the event on air now, and 1 the one that follows.
        assertEquals("on air", ui.getCurrProgPFInfo(0).EventName);
        assertEquals("next", ui.getCurrProgPFInfo(1).EventName);
        // Day 0 leaves out today's ended event and the other service; day 1 lists only tomorrow's.
        assertEquals(List.of("on air", "next"), names(ui.getCurrProgSchInfo(0)));
        assertEquals(List.of("tomorrow"), names(ui.getCurrProgSchInfo(1)));

        SWEpg epg = SWEpg.GetInstance();
        assertEquals(0, epg.setLanguage("eng"));
        assertEquals("eng", dev.epgLanguage);
        // All four events of service 101 are counted, the ended one included.
        assertEquals(4, epg.sentDataReq(0, 10, 101));
        assertEquals(4, epg.getEitNumOfServID(0, 10, 101));
        assertEquals("next", epg.getEitOfServID(0, 10, 101, next.EventID).EventName);
    }

    /** A day keeps only events that start on it; with no time the whole chain comes back. */
    @Test
    public void scheduleDayRules() {
        // Local midnight in UTC seconds. With a 7200 s offset and now % 86400 = 36000, local time
        // is 12:00, so 43200 is subtracted.
        long localMidnight = now - (now + TimeZone.getDefault().getOffset(now * 1000) / 1000) % 86400;
        // Starts at 23:30 yesterday and runs 14 hours to 13:30 today.
        event(101, "since yesterday", localMidnight - 1800, 14 * 3600);
        event(101, "tonight", localMidnight + 20 * 3600, 3600);

        assertEquals(List.of("tonight"), names(UIAPI.GetInstance().getCurrProgSchInfo(0)));
        // A null time returns every event of the service, whatever its day.
        assertEquals(List.of("since yesterday", "tonight"), names(SWEpg.GetInstance().getSchEitOfServID(0, 10, 101, null)));
    }
}
