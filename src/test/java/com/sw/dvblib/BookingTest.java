/*
 * Tests SWBooking against the device's booking list with the default zone fixed to Asia/Shanghai.
 * Bookings are built in local time, and the device is expected to hold them shifted to GMT while
 * reads come back in local time. The tests cover adding, counting, lookup, conflict checks,
 * replacing, deleting and reloading. They also check that records without a name or content are
 * refused, and that the booking on air now is played and cancelled.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import vendor.konka.hardware.dtvmanager.V1_0.HSubforProg_t;

/** Bookings through SWBooking, in local time to the caller and GMT on the device. */
public class BookingTest extends DvbTestBase {
    private static final String ZONE = "Asia/Shanghai";
    private final SWBooking booking = SWBooking.GetInstance();

    @Before
    public void inShanghai() {
        // Fixing the zone makes the shift to GMT a known eight hours; DvbTestBase.close restores
        // the previous default afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone(ZONE));
    }

    /**
     * Builds a booking on tsid 10 with event id 1, using the name as the content too. The time
     * fields are copied from at unchanged, as local time, and lasttime is the length in seconds.
     */
    private static HSubforProg_t book(String name, int servid, LocalDateTime at, int seconds) {
        HSubforProg_t b = new HSubforProg_t();
        b.name = name;
        b.content = name;
        b.tsid = 10;
        b.servid = servid;
        b.eventid = 1;
        b.year = at.getYear();
        b.month = at.getMonthValue();
        b.day = at.getDayOfMonth();
        b.hour = at.getHour();
        b.minute = at.getMinute();
        b.second = at.getSecond();
        b.lasttime = seconds;
        return b;
    }

    /**
     * Renders the stored time fields as ISO text, so a wrong field shows plainly in the assertion
     * message.
     */
    private static String when(HSubforProg_t b) {
        return LocalDateTime.of(b.year, b.month, b.day, b.hour, b.minute, b.second).toString();
    }

    @Test
    public void booksReadsChecksReplacesAndDeletes() {
        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        assertEquals(0, booking.addProg(book("News", 101, LocalDateTime.of(2027, 3, 1, 5, 30), 3600)));
        assertEquals(0, booking.addProg(book("Film", 102, LocalDateTime.of(2027, 3, 2, 20, 0), 7200)));
        // 05:30 on 1 March in Shanghai (UTC+8) minus eight hours is 21:30 on 28 February, which is
        // what the device holds.
        assertEquals("2027-02-28T21:30", when(dev.bookings.get(0)));
        assertEquals(2, booking.getProgNum());
        // Reading back converts to local time again, so the caller sees the time it booked.
        assertEquals("2027-03-01T05:30", when(booking.getProgInfo(0)));
        assertEquals("Film", booking.progIsSubFored(0, 10, 102, 1).name);

        HSubforProg_t news = booking.getProgInfo(0);
        // The stored booking reports EXIT against itself. Talk at 06:00 for ten minutes falls
        // inside News (05:30 to 06:30) and reports CONFILCT, while at 08:00 it overlaps nothing
        // and reports NONE.
        assertEquals(SWBooking.BookUse.EXIT.ordinal(), booking.conflictCheck(news, 0).used);
        assertEquals(SWBooking.BookUse.CONFILCT.ordinal(), booking.conflictCheck(book("Talk", 103, LocalDateTime.of(2027, 3, 1, 6, 0), 600), 0).used);
        assertEquals(SWBooking.BookUse.NONE.ordinal(), booking.conflictCheck(book("Talk", 103, LocalDateTime.of(2027, 3, 1, 8, 0), 600), 0).used);

        // Replacing keeps the booking at index 0 but with the new record's fields.
        assertEquals(0, booking.replaceProg(news, book("Late news", 101, LocalDateTime.of(2027, 3, 1, 7, 0), 3600)));
        assertEquals("Late news", booking.getProgInfo(0).name);
        // Index 1 is Film here; deleting it leaves one booking.
        assertEquals(0, booking.deleteProg(booking.getProgInfo(1)));
        assertEquals(1, booking.getProgNum());
        // Gone is added, yet updateDBase(0) is expected to return 1 with Late news still at index
        // 0.
        assertEquals(0, booking.addProg(book("Gone", 105, LocalDateTime.of(2027, 3, 3, 8, 0), 600)));
        assertEquals(1, booking.updateDBase(0));
        assertEquals("Late news", booking.getProgInfo(0).name);
    }

    /** A record without a name or content is refused before it reaches the device. */
    @Test
    public void bookingsNeedNameAndContent() {
        HSubforProg_t news = book("News", 101, LocalDateTime.of(2027, 3, 1, 5, 30), 3600);
        booking.addProg(news);
        // unnamed has an empty name; empty below keeps its name but has a null content.
        HSubforProg_t unnamed = book("", 101, LocalDateTime.of(2027, 3, 1, 9, 0), 3600);
        HSubforProg_t empty = book("Empty", 101, LocalDateTime.of(2027, 3, 1, 9, 0), 3600);
        empty.content = null;
        assertEquals(-1, booking.addProg(unnamed));
        assertEquals(-1, booking.addProg(null));
        assertEquals(-1, booking.replaceProg(news, empty));
        assertEquals(-1, booking.deleteProg(empty));
        assertNull(booking.conflictCheck(unnamed, 0));
        // None of the refused calls reached the device: it still holds only News.
        assertEquals(1, dev.bookings.size());
        assertEquals("News", dev.bookings.get(0).name);
    }

    @Test
    public void playsTheBookingOnNowAndCancelsIt() {
        // Nanoseconds are dropped because a booking holds whole seconds only.
        LocalDateTime now = LocalDateTime.now(ZoneId.of(ZONE)).withNano(0);
        booking.addProg(book("Now", 101, now.minusMinutes(10), 3600));
        booking.addProg(book("Later", 102, now.plusHours(1), 3600));

        // Later, starting in an hour, is the booking ready next. Now, which started ten minutes
        // ago and lasts an hour, is the one currently on.
        assertEquals("Later", booking.getReadyProgInfo().name);
        assertEquals(101, booking.getCurrSubForPlay().servid);
        // The hour comes back in local time, matching the hour it was booked at.
        assertEquals(now.minusMinutes(10).getHour(), booking.getCurrSubForPlay().hour);
        // Cancelling removes the playing booking, so one remains and nothing is on.
        assertEquals(0, booking.cancelSubForPlay(0, booking.getCurrSubForPlay()));
        assertEquals(1, booking.getProgNum());
        assertNull(booking.getCurrSubForPlay());
    }
}
