/*
 * Tests DJAPVR on one programme with a record path set on the device. It records the playing
 * programme, lists record files in pages, plays a file back with seek, speed and pause, and starts
 * and stops timeshift.
 */
package com.sw.dvblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import vendor.konka.hardware.dtvmanager.V1_0.HPVR_RecFile_t;

/** Recording, record file playback and timeshift through DJAPVR. */
public class PvrTest extends DvbTestBase {

    @Test
    public void recordsPlaysBackAndTimeshifts() {
        DJAPVR pvr = DJAPVR.GetInstance();
        addProg(1, 1, 0, SWPDBase.SW_TVPROG, "One");
        dev.recordPath = "/mnt/usb/pvr";
        // Recording fails while nothing is playing.
        assertEquals(-1, pvr.startRecord(0));
        UIAPI.GetInstance().startPlayProgNo(1, 0);
        assertEquals(0, pvr.startRecord(0));
        assertEquals(0, pvr.stopRecord());
        HPVR_RecFile_t movie = new HPVR_RecFile_t();
        movie.path = "/mnt/usb/pvr";
        movie.fname = "Movie";
        movie.durationMs = 60000;
        dev.recFiles.add(movie);
        // The recording of One became a file, so with Movie there are two.
        assertEquals(2, pvr.getRecordFileNum());
        assertEquals("One", pvr.getRecordFileList(0, 1).get(0).fname);
        // Asking for five files from index 1 returns only Movie, the last one.
        assertEquals("Movie", pvr.getRecordFileList(1, 5).get(0).fname);

        assertEquals(0, pvr.startPlay("/mnt/usb/pvr", "Movie", 0));
        assertEquals(0, pvr.playSeek(30000));
        // 70000 ms is past Movie's 60000 ms length, so the seek is refused and the position stays
        // at 30000.
        assertEquals(-1, pvr.playSeek(70000));
        assertEquals(30000, pvr.getPlayProgress().currMs);
        assertEquals(60000, pvr.getPlayProgress().totalMs);
        assertEquals(0, pvr.setPlaySpeed(4));
        assertEquals(4, dev.playSpeed);
        pvr.playPause();
        assertEquals(true, dev.paused);
        pvr.playResume();
        assertEquals(false, dev.paused);
        assertEquals(0, pvr.stopPlay());
        // After stopping there is no progress to report.
        assertNull(pvr.getPlayProgress());

        assertEquals(0, pvr.beginTimeshift());
        assertEquals(0, pvr.stopTimeshift());
        // A second stop fails because no timeshift is running.
        assertEquals(-1, pvr.stopTimeshift());
    }
}
