/*
 * Singleton wrapper over the DTV service's EPG calls. Each query forwards its arguments to the
 * service, logs the result, and returns -1 or null if the remote call throws. getSchEitOfServID
 * combines two of these queries to walk a service's event chain. When given a time, it filters
 * that chain through SWTimer's local-time conversion.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

public class SWEpg {

    private static final String TAG = "framework_SWEpg_";

    private static SWEpg INSTANCE;

    /**
     * Lazily creates the shared instance; GetInstance goes through here too, so it also builds a
     * new one after Destory.
     */
    public synchronized static SWEpg CreateInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SWEpg();
        }
        return INSTANCE;
    }

    private SWEpg() {
    }

    /**
     * Only clears the reference; the next CreateInstance or GetInstance builds a new object.
     */
    public synchronized static void Destory() {
        INSTANCE = null;
    }

    public static SWEpg GetInstance() {
        return CreateInstance();
    }

    /**
     * Always returns a non-null list: the whole chain when time is null, otherwise only the
     * filtered events, possibly none.
     */
    public ArrayList<EpgEvent_t> getSchEitOfServID(int sat, int tsid, int serviceid, UtcTime_t time) {
        ArrayList<EpgEvent_t> epgEventList = new ArrayList<>();

        // The events form a chain: the header gives the first index and each event carries the
        // next one in sNextveit_index. The walk stops at an index of zero or less, including -1 on
        // a remote failure, or when the service returns no event.
        int eitIndex = getEitHeaderOfServID(sat, tsid, serviceid);
        while (eitIndex > 0) {
            EpgEvent_t epgEvent = getNextEitOfService(eitIndex);
            if (epgEvent != null) {
                epgEventList.add(epgEvent);
                eitIndex = epgEvent.sNextveit_index;
            } else {
                break;
            }
        }

        if (time == null) {
            return epgEventList;
        } else {
            // keep only today's events (local time) that have not ended yet; times in minutes
            ArrayList<EpgEvent_t> eventList = new ArrayList<>();
            // If the current time cannot be converted, the filtered list stays empty rather than
            // falling back to the unfiltered one.
            UtcTime_t currLocalUtc = SWTimer.CreateInstance().nativeMjdToLocalMjd(time);
            if (currLocalUtc != null) {
                // utctime is treated as seconds of the day, so this counts minutes from date zero;
                // for example, date D at 36000 s (10:00) gives D*1440 + 600.
                long currTime = currLocalUtc.utcdate * 1440 + currLocalUtc.utctime / 60;
                for (EpgEvent_t epgEvent : epgEventList) {
                    UtcTime_t epgNativeUtc = new UtcTime_t();
                    epgNativeUtc.utcdate = epgEvent.utcStartData;
                    epgNativeUtc.utctime = epgEvent.utcStartTime;
                    UtcTime_t epgLocalUtc = SWTimer.CreateInstance().nativeMjdToLocalMjd(epgNativeUtc);
                    // Events are matched only on the local date of their start, so an event that
                    // began on the previous local day and is still running is dropped.
                    if (epgLocalUtc != null && currLocalUtc.utcdate == epgLocalUtc.utcdate) {
                        long epgStartTime = epgLocalUtc.utcdate * 1440 + epgLocalUtc.utctime / 60;
                        long epgEndTime = epgStartTime + epgEvent.DurSeconds / 60;
                        // Example: now is minute 600 of the day; an event starting at 34200 s
                        // (minute 570) and lasting 3600 s ends at minute 630, so it is kept, while
                        // one ending exactly at 600 is not.
                        if (epgEndTime > currTime) {
                            eventList.add(epgEvent);
                        }
                    }
                }
            }
            return eventList;
        }
    }


    public int sentDataReq(int sat, int tsid, int serviceid) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_SentDataReq(sat, tsid, serviceid);
            Log.i(TAG + "sentDataReq", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", result = " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int setLanguage(String language){
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_SetLanguage(language);
            Log.i(TAG + "setLanguage", "language = " + language + ", result = " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getEitNumOfServID(int sat, int tsid, int serviceid) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_GetEitNumOfServID(sat, tsid, serviceid);
            Log.i(TAG + "getEitNumOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", result = " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getEitHeaderOfServID(int sat, int tsid, int serviceid) {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_Epg_GetEitHeaderOfServID(sat, tsid, serviceid);
            Log.i(TAG + "getEitHeaderOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", result = " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public EpgEvent_t getNextEitOfService(int index) {
        EpgEvent_t epgEvent = null;
        try {
            epgEvent = DTVService.getService().HIDL_Epg_GetNextEitOfService(index);
            Log.i(TAG + "getNextEitOfService", "index = " + index + ", result = " + epgEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return epgEvent;
    }

    public EpgEvent_t getPfEitOfServID(int sat, int tsid, int serviceid, int index) {
        // Only indexes 0 and 1 are accepted; anything else returns null without contacting the
        // service.
        if (index != 0 && index != 1) {
            return null;
        }
        EpgEvent_t epgEvent = null;
        try {
            epgEvent = DTVService.getService().HIDL_Epg_GetPfEitOfServID(sat, tsid, serviceid, index);
            Log.i(TAG + "getPfEitOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + ", index = " + index + ", result = " + epgEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return epgEvent;
    }

    public EpgEvent_t getEitOfServID(int sat, int tsid, int serviceid, int eventid) {
        EpgEvent_t epgEvent = null;
        try {
            epgEvent = DTVService.getService().HIDL_Epg_GetEitOfServID(sat, tsid, serviceid, eventid);
            Log.i(TAG + "getEitOfServID", "sat = " + sat + ", tsid = " + tsid + ", serviceid = " + serviceid + "eventid" + eventid + ", result = " + epgEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return epgEvent;
    }
}
