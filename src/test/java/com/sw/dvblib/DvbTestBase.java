/*
 * Base of the tests. Before each test it resets the shared device object and opens an SWDVB
 * session on it. After each test it destroys the session and restores the default time zone, which
 * some tests change. Helpers build programme, info and transponder records with fixed tsid 10 and
 * derived service ids.
 */
package com.sw.dvblib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import vendor.konka.hardware.dtvmanager.V1_0.PDPInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PSSParam_t;
import vendor.konka.hardware.dtvmanager.V1_0.StandInDTVManager;

/** Opens a session on an empty device stand-in before each test and closes it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class DvbTestBase {
    /**
     * One device object is shared by all tests, so open resets it before every test.
     */
    protected final StandInDTVManager dev = StandInDTVManager.get();
    protected final List<String> got = new ArrayList<>();
    protected SWDVB dvb;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void open() {
        dev.reset();
        dvb = SWDVB.GetInstance();
    }

    @After
    public void close() {
        SWDVB.Destory();
        TimeZone.setDefault(zone);
    }

    /** Runs the messages that the device's events queued on the main looper. */
    protected static void idle() {
        // Robolectric keeps the main looper paused, so callbacks posted by the device's events run
        // only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static PDPInfo_t info(int sat, int tsid, int servid, int type, String name) {
        PDPInfo_t i = new PDPInfo_t();
        i.Sat = sat;
        i.TsID = tsid;
        i.ServID = servid;
        i.ServiceType = type;
        i.ServiceName = name;
        return i;
    }

    /** Puts a programme with its info into the device's database. */
    protected PDPMInfo_t addProg(int progNo, int progIndex, int sat, int type, String name) {
        // The programme gets tsid 10 and ServID 100 plus progIndex. Its info is keyed by
        // progIndex, so adding the same index again adds a second programme but replaces the info.
        PDPMInfo_t p = new PDPMInfo_t();
        p.valid = 1;
        p.Sat = sat;
        p.TsID = 10;
        p.ServID = 100 + progIndex;
        p.ProgNo = progNo;
        p.ProgIndex = progIndex;
        dev.progs.add(p);
        dev.infos.put(progIndex, info(sat, 10, p.ServID, type, name));
        return p;
    }

    /**
     * Transponder parameters: satellite, frequency, symbol rate and qam.
     */
    protected static PSSParam_t tp(int sat, int freq, int rate, int qam) {
        PSSParam_t t = new PSSParam_t();
        t.Sat = sat;
        t.Freq = freq;
        t.Rate = rate;
        t.Qam = qam;
        return t;
    }
}
