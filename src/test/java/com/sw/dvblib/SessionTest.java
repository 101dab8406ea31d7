/*
 * Tests the SWDVB session and the path of device events to registered callbacks. Opening a session
 * initialises and connects the device, registers one device callback and starts heartbeats, which
 * can be turned off. Destroying the session undoes all of this. Events sent with dev.send(module,
 * target, code, four arguments) are queued on the main looper and reach the callbacks of their
 * type once idle runs. The tests also cover unpacking of arguments, unregistering, concurrent
 * registration and the refusal of an unknown callback type.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vendor.konka.hardware.dtvmanager.V1_0.StandInDTVManager.*;

import android.os.Looper;

import com.sw.dvblib.msg.cb.AVMsgCB;
import com.sw.dvblib.msg.cb.EpgMsgCB;
import com.sw.dvblib.msg.cb.MsgCB;
import com.sw.dvblib.msg.cb.SearchMsgCB;
import com.sw.dvblib.msg.cb.TimeMsgCB;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The session, and the device's events reaching the registered callbacks. */
public class SessionTest extends DvbTestBase {

    /**
     * Each callback records its event in got, so the tests can compare order and values.
     */
    private final AVMsgCB av = new AVMsgCB() {
        public int ProgPlay_SWAV_NOSIGNAL(int type, int progno, int progindex) {
            got.add("nosignal " + type + " " + progno + " " + progindex);
            return 0;
        }

        public int ProgPlay_SWAV_OKSIGNAL(int type, int progno, int progindex) {
            got.add("oksignal");
            return 0;
        }

        public int ProgPlay_SWAV_USBAttach() {
            got.add("usb attach");
            return 0;
        }
    };

    private final SearchMsgCB search = new SearchMsgCB() {
        public int PSearch_PROG_ONETSOK(int a1, int a2, int sat, int freq, int symbol, int qam) {
            got.add("ts ok " + a1 + " " + a2 + " " + sat + " " + freq + " " + symbol + " " + qam);
            return 0;
        }

        public int PSearch_PROG_NITRECVTIMEOUT(int allNum, int curr) {
            got.add("nit timeout " + allNum + " " + curr);
            return 0;
        }

        public void PSearch_BlindScanProgress(int progress) {
            got.add("progress " + progress);
        }

        public void PSearch_BlindScanFinish() {
            got.add("finish");
        }

        public void PSearch_BlindScanFail() {
            got.add("fail");
        }
    };

    private final TimeMsgCB time = new TimeMsgCB() {
        public int Timer_ITIS_SUBFORTIME(int eventtime) {
            got.add("booking time " + eventtime);
            return 0;
        }

        public int Timer_ITIS_SUBFORRECTIME(int eventtime) {
            got.add("record time " + eventtime);
            return 0;
        }

        public int Timer_ITIS_TIMETOPLAY(int noset, int sat, int tsid, int servid, int status, int ptime) {
            got.add("play " + noset + " " + sat + " " + tsid + " " + servid + " " + status + " " + ptime);
            return 0;
        }

        public int Timer_ITIS_TIMETOREC(int noset, int sat, int tsid, int servid, int status, int ptime) {
            got.add("rec " + status + " " + ptime);
            return 0;
        }
    };

    private final EpgMsgCB epg = new EpgMsgCB() {
        public int Epg_PfInfoReady(int total, int loopIndex, int servid) {
            got.add("pf " + total + " " + loopIndex + " " + servid);
            return 0;
        }
    };

    @Test
    public void sessionConnectsBeatsAndCloses() throws Exception {
        // Opening the session registers exactly one device callback, under id 0.
        assertTrue(dev.initialized && dev.connected);
        assertEquals(0, dev.callbackId);
        assertEquals(1, dev.callbacks.size());
        // Waits up to five seconds for two heartbeats from the session.
        for (int i = 0; i < 50 && dev.heartbeats < 2; i++) {
            Thread.sleep(100);
        }
        assertTrue(dev.heartbeats >= 2);

        // After a 100 ms pause to let a beat in progress finish, the count must not move for 900
        // ms.
        dvb.setHeartbeatEnable(0);
        Thread.sleep(100);
        int beats = dev.heartbeats;
        Thread.sleep(900);
        assertEquals(beats, dev.heartbeats);

        // Destroying the session removes the callback and disconnects; GetInstance then opens a
        // new one.
        SWDVB.Destory();
        assertTrue(dev.callbacks.isEmpty());
        assertFalse(dev.connected || dev.initialized);
        dvb = SWDVB.GetInstance();
        assertEquals(1, dev.callbacks.size());
    }

    @Test
    public void deviceEventsReachTheirCallbacks() throws Exception {
        for (MsgCB cb : new MsgCB[]{av, search, time, epg}) {
            // All four types are registered under one id; each type's events reach only its own
            // callback.
            dvb.regMsgHandler(7, Looper.getMainLooper(), cb);
        }
        // AV code 5 is no signal, with the first three arguments as type, number and index.
        dev.send(MOD_AVPLAY, 0, 5, 1, 2, 3, 0);
        // The USB module's code 4 reaches the AV callback as an attach.
        dev.send(MOD_USB, 0, 4, 0, 0, 0, 0);
        // Search code 0 unpacks each packed argument into two halves: 1 << 16 | 11747 gives
        // satellite 1 and frequency 11747, and 45000 << 16 | 2 gives symbol rate 45000 and qam 2.
        dev.send(MOD_SEARCH, 0, 0, 4, 1, 1 << 16 | 11747, 45000 << 16 | 2);
        dev.send(MOD_SEARCH, 0, 6, 3, 2, 0, 0);
        // Tuner code 2 carries the blind scan progress, here 50.
        dev.send(MOD_TUNER, 0, 2, 50, 0, 0, 0);
        // 2 << 16 | 100 gives tsid 2 and service 100. The upper half of 0xC351 << 16 | 77 is read
        // unsigned, so status is 50001 rather than a negative value, and ptime is 77.
        dev.send(MOD_TIMER, 0, 3, 9, 8, 2 << 16 | 100, 0xC351 << 16 | 77);
        // Timer code 2 is a booking time and code 4 a record time, each passing the first
        // argument.
        dev.send(MOD_TIMER, 0, 2, 1700000000, 0, 0, 0);
        dev.send(MOD_TIMER, 0, 4, 1700000600, 0, 0, 0);
        dev.send(MOD_EPG, 0, 1, 5, 0, 300, 0);
        idle();
        assertEquals(List.of("nosignal 1 2 3", "usb attach", "ts ok 4 1 1 11747 45000 2", "nit timeout 3 2",
                "progress 50", "play 9 8 2 100 50001 77", "booking time 1700000000",
                "record time 1700000600", "pf 5 0 300"), got);

        got.clear();
        // Only the AV callback is removed, so the AV event reaches nothing while the timer still
        // does.
        dvb.unregisterMsg(7, av);
        dev.send(MOD_AVPLAY, 0, 5, 1, 2, 3, 0);
        dev.send(MOD_TIMER, 0, 5, 9, 8, 2 << 16 | 100, 300 << 16 | 77);
        idle();
        assertEquals(List.of("rec 300 77"), got);

        // A null callback drops the handlers under id 7, so the timer event adds nothing.
        dvb.unregisterMsgHandler(7, null);
        dev.send(MOD_TIMER, 0, 5, 9, 8, 0, 0);
        idle();
        assertEquals(1, got.size());
    }

    /** The device's binder thread walks the handler table while the app changes it. */
    @Test
    public void eventsArriveWhileHandlersChange() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        AtomicBoolean registering = new AtomicBoolean(true);
        // Sends events without pause from a second thread, as the device's binder thread would.
        Thread binder = new Thread(() -> {
            try {
                while (registering.get()) {
                    dev.send(MOD_USB, 0, 4, 0, 0, 0, 0);
                }
            } catch (Throwable t) {
                errors.add(t);
            }
        });
        binder.start();
        // Keeps about ten ids registered while the table changes, and stops early if the sender
        // has died.
        for (int id = 0; id < 5000 && binder.isAlive(); id++) {
            dvb.regMsgHandler(id, Looper.getMainLooper(), av);
            dvb.unregisterMsgHandler(id - 10, av);
        }
        registering.set(false);
        binder.join();
        assertEquals(List.of(), errors);
    }

    /** Modules share codes, so the module decides; unknown modules and statuses go nowhere else. */
    @Test
    public void eventsAreToldApartByModule() throws Exception {
        dvb.regMsgHandler(1, Looper.getMainLooper(), av);
        // Registering the same callback twice delivers each event once.
        dvb.regMsgHandler(1, Looper.getMainLooper(), av);
        dvb.regMsgHandler(1, Looper.getMainLooper(), search);
        // USB and AV both use code 4 and give different calls. Tuner code 1 with 2 finishes the
        // blind scan and with 4 fails it. The search event and module 6, beyond the six known ids,
        // add nothing.
        dev.send(MOD_USB, 0, 4, 0, 0, 0, 0);
        dev.send(MOD_AVPLAY, 0, 4, 0, 0, 0, 0);
        dev.send(MOD_TUNER, 0, 1, 2, 0, 0, 0);
        dev.send(MOD_TUNER, 0, 1, 4, 0, 0, 0);
        dev.send(MOD_SEARCH, 0, 2, 0, 0, 0, 0);
        dev.send(6, 0, 4, 0, 0, 0, 0);
        idle();
        assertEquals(List.of("usb attach", "oksignal", "finish", "fail"), got);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aCallbackOfNoKnownTypeIsRefused() {
        // A callback that is none of the four known types throws IllegalArgumentException.
        dvb.regMsgHandler(1, Looper.getMainLooper(), new MsgCB() {
        });
    }
}
