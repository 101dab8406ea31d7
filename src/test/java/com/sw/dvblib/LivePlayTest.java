/*
 * Tests live play through UIAPI and SWFta on three TV programmes: starting by number, stepping to
 * a neighbour, stopping and resuming. It also checks that window, surface, track, volume, mute and
 * video output settings reach the device, that signal status is read, and that a factory reset
 * leaves nothing to play.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;

import vendor.konka.hardware.dtvmanager.V1_0.SignalStatus_t;

/** Live play through UIAPI and SWFta. */
public class LivePlayTest extends DvbTestBase {

    @Test
    public void playsSelectsStepsAndControlsTheProgramme() {
        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        addProg(2, 2, 0, SWPDBase.SW_TVPROG, "Two");
        addProg(3, 3, 0, SWPDBase.SW_TVPROG, "Three");
        UIAPI ui = UIAPI.GetInstance();
        SWFta fta = SWFta.GetInstance();

        assertEquals(0, ui.startPlayProgNo(2, 0));
        assertEquals(2, dev.playingProgNo);
        // An unknown programme number returns -1 and leaves the current programme playing.
        assertEquals(-1, ui.startPlayProgNo(9, 0));
        assertEquals(2, dev.playingProgNo);
        assertEquals(2, fta.getCurrPlayInfo(0).ProgNo);

        // From programme 2, an argument of 2 steps to 1. From 1, -1 steps to 3, wrapping round the
        // list of three.
        assertEquals(0, ui.startPlayNear(2));
        assertEquals(1, dev.playingProgNo);
        assertEquals(0, ui.startPlayNear(-1));
        assertEquals(3, dev.playingProgNo);
        // Stopping clears the play info but not the current programme, so startPlayCurrProg plays
        // 3 again.
        ui.stopPlay(1);
        assertNull(fta.getCurrPlayInfo(0));
        assertEquals(0, ui.startPlayCurrProg(0));
        assertEquals(3, dev.playingProgNo);

        ui.setWindowSize(10, 20, 1280, 720);
        assertArrayEquals(new int[]{10, 20, 1280, 720}, dev.window);
        Surface surface = new Surface(new SurfaceTexture(0));
        assertEquals(0, ui.setSurface(surface));
        assertSame(surface, dev.surface);
        ui.setCurrProgTrack(2);
        assertEquals(2, ui.getCurrProgTrack());

        dev.signal.strength = 80;
        dev.signal.tunerStatus = 1;
        SignalStatus_t status = ui.checkSignalStatus();
        assertEquals(80, status.strength);
        // The device's strength is passed through, while tunerStatus is expected as 0 although the
        // device holds 1.
        assertEquals(0, status.tunerStatus);

        fta.setCurrVolume(12);
        assertEquals(12, dev.volume);
        // Mute toggles on each call, returning 1 and then 0.
        assertEquals(1, fta.muteKeyFunction());
        assertEquals(0, fta.muteKeyFunction());
        fta.setRGBorCVBS(1);
        assertEquals(1, dev.videoOut);

        // After the reset the programme database is empty, so there is no current programme to
        // play and no group list.
        assertEquals(0, ui.factoryReset(0));
        assertEquals(-1, ui.startPlayCurrProg(0));
        assertNull(SWPDBase.GetInstance().getCurrGroupProgList(null));
    }
}
