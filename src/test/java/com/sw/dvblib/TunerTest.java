/*
 * Checks SWFta's blind scan, tuner lock, DiSEqC and motor commands, and factory test playback,
 * against a device that each test fills with bands and on-air frequencies. Blind scan events reach
 * a SearchMsgCB registered on the main looper and are collected in got once the looper runs idle.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.sw.dvblib.msg.cb.SearchMsgCB;

import org.junit.Test;

import java.util.List;

import vendor.konka.hardware.dtvmanager.V1_0.FreqBand;
import vendor.konka.hardware.dtvmanager.V1_0.SatInfo_t;

/** Blind scan and tuner, and the factory test, through SWFta. */
public class TunerTest extends DvbTestBase {
    private final SWFta fta = SWFta.GetInstance();

    @Test
    public void blindScansTheBandAndLocksTheTuner() {
        SatInfo_t sat = new SatInfo_t();
        sat.StartMhz = 10700;
        sat.EndMhz = 12750;
        dev.sats.add(sat);
        // 13000 is above the band's 12750 MHz end and is not reported; the other two come back in
        // ascending order.
        for (int freq : new int[]{13000, 11747, 10900}) {
            dev.onAir.put(freq, List.of());
        }
        dvb.regMsgHandler(1, Looper.getMainLooper(), new SearchMsgCB() {
            public void PSearch_BlindScanNewTP(int frequency, int symbolrate, int mode) {
                got.add("tp " + frequency);
            }

            public void PSearch_BlindScanProgress(int progress) {
                got.add("progress " + progress);
            }

            public void PSearch_BlindScanFinish() {
                got.add("finish");
            }
        });

        assertEquals(0, fta.blindScanStart(0));
        // Starting the scan switches the resource off until blindScanStoped is called.
        assertEquals(0, dev.resource);
        // The callbacks are posted to the main looper, so got stays empty until the looper runs
        // idle.
        idle();
        assertEquals(List.of("tp 10900", "tp 11747", "progress 100", "finish"), got);
        assertEquals(2, fta.blindScanChannelNum());
        assertEquals(11747, fta.blindScanGetChannel(1).Freq);
        assertEquals(100, fta.blindScanProgress().progress);
        fta.blindScanStoped();
        assertEquals(1, dev.resource);
        FreqBand band = fta.getBlindScanGetFreqBand(0);
        assertEquals(0, band.startMhz + band.endMhz);

        assertEquals(0, fta.tunerLockFreq(0, 11747, 27500, 2, 1, 100));
        assertEquals(1, fta.tunerIsLocked());
        // 11800 carries nothing, so this lock fails and the earlier lock is lost.
        assertEquals(-1, fta.tunerLockFreq(0, 11800, 27500, 2, 1, 100));
        assertEquals(0, fta.tunerIsLocked());
        assertEquals(0, fta.tunerLockFreqDiSEqC(0, 10900, 27500, 2, 3));
        assertEquals(3, dev.diseqcPort);
        fta.tunerMotorControl(1, 0, new int[]{5, 7});
        // The motor data is padded with zeros to eight values.
        assertArrayEquals(new int[]{5, 7, 0, 0, 0, 0, 0, 0}, dev.motorData);
    }

    /** Without a band nothing scans and the resource stays off until blindScanStoped; motor data past 8 is cut. */
    @Test
    public void blindScanResourceAndMotorRules() {
        // There is no band for satellite 4, so the start answers -1, yet the resource is switched
        // off all the same.
        assertEquals(-1, fta.blindScanStart(4));
        assertEquals(0, dev.resource);
        assertEquals(0, fta.blindScanChannelNum());
        fta.blindScanStoped();
        assertEquals(1, dev.resource);
        fta.tunerMotorControl(2, 1, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8}, dev.motorData);
    }

    @Test
    public void factoryTestTunesPlaysAndStops() {
        dev.onAir.put(474, List.of());
        // Play fails before any tune, since it needs a locked tuner.
        assertEquals(-1, fta.factoryTestPlay(0x100, 0x101, 0x100, 2, 3));
        // The tune frequency is in kHz: 474000 matches the 474 MHz on air.
        assertEquals(0, fta.factoryTestTune(474000, 6875, 3));
        assertEquals(0, fta.factoryTestPlay(0x100, 0x101, 0x100, 2, 3));
        assertArrayEquals(new int[]{0x100, 0x101, 0x100}, dev.factoryPids);
        assertEquals(0, fta.factoryTestStopPlay(0));
        assertNull(dev.factoryPids);
    }
}
