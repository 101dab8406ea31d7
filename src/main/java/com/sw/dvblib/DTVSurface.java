package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

/**
 * Hands the video surface to the service's AV module.
 */
public class DTVSurface {
    private static final String TAG = "framework_DTVSurface_";

    /**
     * Returns the service result, -1 on RemoteException.
     */
    public int SWAV_SetVideoSurface(Surface surface) {
        try {
            // The result goes back unchanged; the log line is written only when the call returns
            // without a RemoteException.
            int ret = DTVService.getService().HIDL_SWAV_SetVideoSurface(surface);
            Log.i(TAG + "SWAV_SetVideoSurface", "surface = " + surface + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
