/*
 * A process-wide singleton that forwards PVR recording, playback and timeshift requests to the
 * remote DTV manager returned by DTVService.getService(). Each method makes one remote call, logs
 * its arguments and result under TAG plus the method name, and hands the service value straight
 * back. When the call throws RemoteException, the stack trace is printed and the method returns
 * its default: -1 for int methods, null for the file list and the play progress. Only
 * RemoteException is caught. Apart from the singleton, no state is kept between calls.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import vendor.konka.hardware.dtvmanager.V1_0.HPVR_Progress_t;
import vendor.konka.hardware.dtvmanager.V1_0.HPVR_RecFile_t;

/**
 * 播放和录制 Play and Record
 */
public class DJAPVR {

    private static final String TAG = "framework_DJAPVR_";
    /**
     * Lazily set by CreateInstance and cleared by Destory. It is not volatile, so reads go through
     * the synchronized CreateInstance.
     */
    private static DJAPVR INSTANCE;

    /**
     * Synchronized so that two threads cannot both see null and build separate instances. After
     * Destory, the next call builds a new one.
     */
    public static synchronized DJAPVR CreateInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new DJAPVR();
        }
        return INSTANCE;
    }

    private DJAPVR(){}

    /**
     * The methods use no instance fields, so references already handed out still reach the service
     * after this clears the singleton.
     */
    public static synchronized void Destory()
    {
        INSTANCE = null;
    }

    /**
     * Delegates to CreateInstance, so it never returns null.
     */
    public static DJAPVR GetInstance()
    {
        return CreateInstance();
    }

    //录制

    /**开始录制
     * @param delay
     * @return the service result, -1 on failure
     */
    public int startRecord(int delay)
    {
        // -1 is kept when the remote call throws, so a caller cannot tell a transport failure from
        // a service that itself returns -1.
        int result = -1;
        try
        {
            // delay is forwarded unchanged. Its unit and meaning are decided by the service.
            result = DTVService.getService().HIDL_PVR_StartRecord(delay);
            Log.i(TAG+"startRecord","delay="+delay+", result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int stopRecord()
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_PVR_StopRecord();
            Log.i(TAG+"stopRecord","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int getRecordFileNum()
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_PVR_GetRecordFileNum();
            Log.i(TAG+"getRecordFileNum","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public ArrayList<HPVR_RecFile_t> getRecordFileList(int begin,int limit)
    {
        // Stays null on RemoteException, so callers must null-check before iterating.
        ArrayList<HPVR_RecFile_t> result = null;
        try
        {
            // begin and limit are forwarded as given, with no range check here.
            result = DTVService.getService().HIDL_PVR_GetRecordFileList(begin,limit);
            Log.i(TAG+"getRecordFileList","begin="+begin+", limit="+limit+" . filelist = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    //播放

    public int startPlay(String path,String fname,int loop)
    {
        int result = -1;
        try
        {
            // path, fname and loop are passed through without validation.
            result = DTVService.getService().HIDL_PVR_StartPlay(path,fname,loop);
            Log.i(TAG+"startPlay","path="+path+", fname="+fname+" loop="+loop+". result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int stopPlay()
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_PVR_StopPlay();
            Log.i(TAG+"stopPlay","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int beginTimeshift()
    {
        int result = -1;
        try
        {
            // Timeshift goes through the HIDL_Timeshift_* calls rather than the HIDL_PVR_* ones
            // used for recording and file playback.
            result = DTVService.getService().HIDL_Timeshift_Begin();
            Log.i(TAG+"beginTimeshift","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int stopTimeshift()
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_Timeshift_Stop();
            Log.i(TAG+"stopTimeshift","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }


    public HPVR_Progress_t getPlayProgress()
    {
        // Null on RemoteException, so callers must check before reading progress fields.
        HPVR_Progress_t result = null;
        try
        {
            result = DTVService.getService().HIDL_PVR_GetPlayProgress();
            Log.i(TAG+"getPlayProgress","progress = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int playSeek(int ms)
    {
        int result = -1;
        try
        {
            // ms is forwarded unchanged and is logged as time_ms.
            result = DTVService.getService().HIDL_PVR_PlaySeek(ms);
            Log.i(TAG+"playSeek","time_ms="+ms+", result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int setPlaySpeed(int speed)
    {
        int result = -1;
        try
        {
            // speed is forwarded unchanged. Any range check happens in the service, not here.
            result = DTVService.getService().HIDL_PVR_SetPlaySpeed(speed);
            Log.i(TAG+"setPlaySpeed","speed="+speed+", result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int playPause()
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_PVR_PlayPause();
            Log.i(TAG+"playPause","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public int playResume()
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_PVR_PlayResume();
            Log.i(TAG+"playResume","result = "+result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }
}
