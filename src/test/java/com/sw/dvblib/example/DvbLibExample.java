/*
 * Runs one app session end to end and prints each step. It fills the device with two transponders
 * and a guide event for the first service, searches both transponders with searchByNET, lists the
 * stored programmes, plays programme 1, reads its present event and books it. Search results
 * arrive through a SearchMsgCB registered on the main looper, so the looper is idled before
 * seatchStop(true) and before the database is read. The booking is filled in local time, which
 * SWTimer converts from the event's MJD date and UTC seconds.
 */
package com.sw.dvblib.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sw.dvblib.SWBooking;
import com.sw.dvblib.SWDVB;
import com.sw.dvblib.SWFta;
import com.sw.dvblib.SWPDBase;
import com.sw.dvblib.SWPSearch;
import com.sw.dvblib.SWTimer;
import com.sw.dvblib.UIAPI;
import com.sw.dvblib.msg.cb.SearchMsgCB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;
import vendor.konka.hardware.dtvmanager.V1_0.HSubforProg_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PSSParam_t;
import vendor.konka.hardware.dtvmanager.V1_0.StandInDTVManager;
import vendor.konka.hardware.dtvmanager.V1_0.SysTime_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/**
 * What an app does with dvblib, against the device stand-in: search two transponders, store and
 * list the programmes, play one, read its present event and book it. Run it with
 * mvn -q test -Dtest=DvbLibExample
 */
@RunWith(RobolectricTestRunner.class)
public class DvbLibExample {

    private static PDPInfo_t onAir(int tsid, int servid, String name) {
        PDPInfo_t p = new PDPInfo_t();
        p.TsID = tsid;
        p.ServID = servid;
        p.ServiceName = name;
        return p;
    }

    private static PSSParam_t transponder(int freq) {
        PSSParam_t tp = new PSSParam_t();
        tp.Freq = freq;
        tp.Rate = 27500;
        tp.Qam = 2;
        return tp;
    }

    @Test
    public void run() {
        // The box: two transponders on air, and the guide of the first service.
        StandInDTVManager box = StandInDTVManager.get();
        // The device is one shared instance, so it is reset before it is filled.
        box.reset();
        box.onAir.put(11747, List.of(onAir(1, 100, "News 24"), onAir(1, 101, "Sport")));
        box.onAir.put(12188, List.of(onAir(2, 200, "Movies")));
        long now = System.currentTimeMillis() / 1000;
        EpgEvent_t news = new EpgEvent_t();
        news.TsID = 1;
        news.ServID = 100;
        news.EventID = 7;
        news.EventName = "Morning briefing";
        // Days since 1970 plus 40587, the MJD of 1 January 1970, give the MJD date. Starting ten
        // minutes ago and lasting 3600 seconds, the event is on air now.
        news.utcStartData = (int) ((now - 600) / 86400 + 40587);
        // The remainder is the seconds into that UTC day; at 00:05 UTC, for example, going 600
        // seconds back gives the previous day and 86100.
        news.utcStartTime = (int) ((now - 600) % 86400);
        news.DurSeconds = 3600;
        box.events.add(news);

        SWDVB dvb = SWDVB.GetInstance();
        dvb.regMsgHandler(1, Looper.getMainLooper(), new SearchMsgCB() {
            public int PSearch_PROG_ONETSOK(int found, int index, int sat, int freq, int symbol, int qam) {
                System.out.println("search: " + found + " programmes on " + freq + " MHz, " + symbol + " kS/s");
                return 0;
            }

            public int PSearch_PROG_SEARCHFINISH(int allNum, int curr) {
                System.out.println("search: finished, " + allNum + " programmes on " + curr + " transponders");
                return 0;
            }
        });
        SWPSearch.GetInstance().searchByNET(0, new ArrayList<>(List.of(transponder(11747), transponder(12188))));
        shadowOf(Looper.getMainLooper()).idle();
        SWPSearch.GetInstance().seatchStop(true);

        SWPDBase db = SWPDBase.GetInstance();
        // The loop pairs entry i of both lists, so it relies on them coming back in the same group
        // order.
        List<PDPMInfo_t> progs = db.getCurrGroupProgList(null);
        List<PDPInfo_t> infos = db.getCurrGroupProgInfoList();
        for (int i = 0; i < progs.size(); i++) {
            System.out.println("programme " + progs.get(i).ProgNo + ": " + infos.get(i).ServiceName);
        }

        UIAPI ui = UIAPI.GetInstance();
        System.out.println("play programme 1: result " + ui.startPlayProgNo(1, 0)
                + ", playing " + SWFta.GetInstance().getCurrPlayInfo(0).ProgNo);
        EpgEvent_t present = ui.getCurrProgPFInfo(0);
        // DurSeconds / 60 prints 60 minutes for the 3600 seconds given above.
        System.out.println("on air: " + present.EventName + " for " + present.DurSeconds / 60 + " minutes");

        UtcTime_t start = new UtcTime_t();
        start.utcdate = present.utcStartData;
        start.utctime = present.utcStartTime;
        SysTime_t local = SWTimer.GetInstance().mjdToLocal(start);
        HSubforProg_t booking = new HSubforProg_t();
        booking.name = present.EventName;
        booking.content = present.EventName;
        booking.tsid = present.TsID;
        booking.servid = present.ServID;
        booking.eventid = present.EventID;
        // The booking's length is the event's duration in seconds.
        booking.lasttime = present.DurSeconds;
        booking.year = local.Year;
        booking.month = local.Month;
        booking.day = local.Day;
        booking.hour = local.Hour;
        booking.minute = local.Minute;
        booking.second = local.Second;
        SWBooking bookings = SWBooking.GetInstance();
        System.out.println("book it: result " + bookings.addProg(booking) + ", bookings " + bookings.getProgNum());
        // Index 0 is the booking just added, the only one since the reset at the start.
        HSubforProg_t booked = bookings.getProgInfo(0);
        System.out.printf("booked: %s on %d-%02d-%02d at %02d:%02d local time%n", booked.name,
                booked.year, booked.month, booked.day, booked.hour, booked.minute);

        SWDVB.Destory();
    }
}
