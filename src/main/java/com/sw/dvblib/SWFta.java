/*
 * Wraps a remote digital-TV service behind a lazily created singleton. Each public call gets the
 * service from DTVService.getService() and passes its arguments through unchanged. It then logs
 * the arguments and the result under TAG plus a call name, and returns what the service gave back.
 * A RemoteException is printed and replaced by a fallback value (-1, 0, an empty string or null,
 * depending on the method), so callers check return values instead of catching. The only shared
 * state is the static singleton and the static DTVSurface used by setVideoSurface;
 * blindScanStart(int) and blindScanStoped issue resourceEnable(0) and resourceEnable(1) around a
 * scan, so they are meant to be used as a pair.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import vendor.konka.hardware.dtvmanager.V1_0.FreqBand;
import vendor.konka.hardware.dtvmanager.V1_0.HPDPPlayInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.HSubtitle_t;
import vendor.konka.hardware.dtvmanager.V1_0.HTeletext_t;
import vendor.konka.hardware.dtvmanager.V1_0.PSSParam_t;
import vendor.konka.hardware.dtvmanager.V1_0.ScanProgress_t;
import vendor.konka.hardware.dtvmanager.V1_0.SignalStatus_t;

public class SWFta {
    /**
     * Setting keys in declaration order. Java gives each constant an ordinal equal to its
     * position, so E2P_cParentLock is 0 and E2P_PC_AGE is 1. Inserting, removing or moving an
     * entry shifts the ordinal of every entry after it, which matters wherever these ordinals are
     * stored or sent as an int setting key.
     */
    public enum E_E2PP
    {
        /* common */
        E2P_cParentLock,/*家长锁是否锁定*/
        E2P_PC_AGE,/*加密等级*/
        E2P_cMachineLock,/*机器锁*/
        E2P_cEditLock,/*编辑锁*/
        E2P_cSearchLock,/*搜索锁*/
        E2P_cMenuLock,/*菜单锁*/
        E2P_cLanguage,	 /*语言,国家*/
        /*  osd */
        E2P_ScreenRatio, /*桌面分辩率*/
        E2P_AspectRatio, /*画面显示宽高比*/
        E2P_Durationtime, /*  menu toast time */
        E2P_Brightness, /*亮度*/
        E2P_Contrastion,	/*对比度*/
        E2P_Saturation,	 /*饱和度*/
        E2P_Hue, /*色度*/
        E2P_Sharpness, /*清晰度*/
        E2P_ucTransparence, /*桌面透明度*/
        E2P_Resolution,		/*输出分辩率*/
        E2P_utctimeshift,/*时移*/
        E2P_daylighttime,/*summer/winter*/
        E2P_Dbcsound,	/*树图声音*/
        E2P_Stocksound,	/*股图声音*/
        E2P_PalNtscAuto,
        E2P_TVSystem,/*制式*/
        E2P_NitQam,
        E2P_NitRate,/*码率*/
        E2P_NitFreq,/*NIT频率*/
        /*  channel */
        E2P_Password,/*密码*/
        E2P_VolumeIsInpend,/*是否使用独自声音设置*/
        E2P_VolumeofUnify,/*声音*/
        E2P_e2pok,/*是否重置*/
        E2P_e2pver,/*重置版本*/
        E2P_Dbcserviceid,/*树图节目ID*/
        E2P_UTCShiftSecond,/*时移秒数*/
        E2P_PowerOnH,/*开机小时*/
        E2P_PowerOnM,/*开机分钟*/
        E2P_PowerOnV,/*开机声音*/
        E2P_PowerOffH, /*关机小时*/
        E2P_PowerOffM, /*关机分钟*/
        E2P_PowerOffV,/*关机声音*/
        E2P_PowerOffType,/*关机类型*/ /*0:PVR on, 1:PVR off*/
        E2P_PD_SaverMode,/*保护模式*/
        E2P_PD_SaverTime,/*保护时间*/
        E2P_PD_SwitchMode,/*切换模式*/
        E2P_PD_ShowMode,/*显示模式*/
        E2P_PD_EasyMode,/*简单模式*/
        E2P_PD_ShowLogo,/*显示标志*/
        E2P_Backup_Freq_Set,/*预留测试项*/
        /*  other  */
        E2P_NvodDebug,	/*NVOD调试模式*/
        E2P_EpgDebug,	/*EPG调试模式*/
        E2P_SearchDebug,/*搜索调试模式*/
        E2P_DataRecvDebug,/*数据接收调试模式*/
        E2P_DbcDebug,	/*树图调试模式*/
        E2P_StockDebug,/*股图调试模式*/
        E2P_CAProcDebug,/*运营商ＣＡ的调试消息打印*/
        E2P_AntennaPower,/*天线电源标志*/
        E2P_SAT_Longitude, /*经度*/
        E2P_SAT_Latitude,/*纬度*/
        E2P_TimeShiftAlways,/*时移模式：是否总是进行时移*/
        E2P_UHF,/*UHF天线*/
        E2P_PD_dispalytime,/*保护显示时间*/
        E2P_AT_TimeControl,/*使能时间控制*/
        E2P_AT_StartH,/*开始小时*/
        E2P_AT_StartM,/*开始分钟*/
        E2p_AT_EndH,	/* 结束小时 */
        E2P_AT_EndM,/*结束分钟*/

        E2P_TV_SCART,
        E2P_UHFChannel,
        E2P_PAL_Format,
        E2P_UHF_Offset,
        /*语言设置*/
        E2P_MenuLanuage,/*菜单语言*/
        E2P_AudioLanguage0,/*第一音频语言*/
        E2P_AudioLanguage1,/*第二音频语言*/
        E2P_AudioLanguage2,/*第三音频语言*/
        E2P_AudioPriority,/*音频设置map_type*/
        E2P_EPGLanguage,/*EPG语言*/
        E2P_SubtitleDisplay,/*字母显示map_type*/
        E2P_ShowSubtitle,/*是否显示字母:0为显示1为不显示*/
        E2P_SubtitleLanguage,/*字母语言*/
        /*自动升级*/
        E2P_AutomaticUpdate,/*自动升级*/
        E2P_StandbyState,/*开关机状态*/
        E2P_IsActivated,
        E2P_Cvbs1_out,
        E2P_Cvbs2_out,
        E2P_Cvbs3_out,
        E2P_RGB_out,
        E2P_LNBPower,/*LNB供电*/
        E2P_LedEnable,/*打开/关闭Led*/
        E2P_Modulator,/*modulator*/
        E2P_ShowNoType,
        E2P_RecallTimes,
        E2P_PD_ClosedCaption,
        E2P_AC3OutType,/*AC3输出设置*/
        E2P_TTXLanguage,/*TTX语言*/
        E2P_ScanMode,/*搜索模式*/
        E2P_Network,/*网络*/
        E2P_CAS,/*CA无用*/
        E2P_reversed7,/*预留7*/
        E2P_reversed8,/*预留8*/
        E2P_reversed9,/*预留9*/
        E2P_Spdif,/* choice of spdif output */
        E2P_FirstOpen,
        E2P_TunerType,
        /*PVR*/
        E2P_PvrMaxLimit,
    }

    /**
     * Prefix for every log tag in this class; each wrapper appends a call name, for example TAG +
     * "factoryReset".
     */
    private final static String TAG = "framework_SWFta_";
    /**
     * Process-wide singleton; only CreateInstance assigns it and only Destory clears it.
     */
    private static SWFta INSTANCE = null;
    /**
     * Static, so every SWFta ever built shares it; the private constructor replaces it each time a
     * new instance is created.
     */
    private static DTVSurface sDTVSurface = null;

    /**
     * Consecutive codes 0 through 6; the trailing comments give the matching PROGPLAY_OSD names,
     * and OSDFTA_FAV at 2 lists none.
     */
    public static final int OSDFTA_LOCK = 0;//PROGPLAY_OSD_LOCK = 0,
    public static final int OSDFTA_VOLUME = 1;//PROGPLAY_OSD_AUDIO_VOLUME,
    public static final int OSDFTA_FAV = 2;
    public static final int OSDFTA_TRACK = 3;//PROGPLAY_OSD_AUDIO_TRACK,
    public static final int OSDFTA_AUDIO = 4;//PROGPLAY_OSD_AUDIO_MANAGE,
    public static final int OSDFTA_DOLBY = 5;//PROGPLAY_OSD_AUDIO_DOLBY,
    public static final int OSDFTA_SUBTITLE = 6;//PROGPLAY_OSD_SUBTITLE

    /**
     * Private, so instances come only from CreateInstance; building one also creates the
     * DTVSurface that setVideoSurface delegates to.
     */
    private SWFta()
    {
        sDTVSurface = new DTVSurface();
    }

    /**
     * Creates the instance on first use. Being synchronized on the class, two threads racing at
     * start-up both receive the same object.
     */
    public synchronized static SWFta CreateInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new SWFta();
        }

         return INSTANCE;
    }

    /**
     * Only clears the reference: the next CreateInstance builds a new instance and a new
     * DTVSurface, while references already handed out keep working and sDTVSurface stays set
     * meanwhile.
     */
    public synchronized static void Destory()
    {
        INSTANCE = null;
    }

    /**
     * Delegates to CreateInstance, so it never returns null; after Destory it quietly builds a
     * fresh instance.
     */
    public static SWFta GetInstance() {
        return CreateInstance();
    }


    /**
     * Reads the value stored for setting key param. The fallback on a remote failure is 0, which a
     * caller cannot tell apart from a stored 0.
     */
    public int getCommE2PInfo(int param)
    {
        try {
            int ret = DTVService.getService().HIDL_FTA_GetCommE2PInfo(param);
            Log.i(TAG + "getCommE2PInfo", "param = " + param + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes value under setting key param and returns the service's code, or -1 if the remote
     * call fails.
     */
    public int setCommE2PInfo(int param, int value)
    {
        try {
            int ret = DTVService.getService().HIDL_FTA_SetCommE2PInfo(param, value);
            Log.i(TAG + "getCommE2PInfo", "param = " + param + ", value = " + value + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads a stored password string. On a remote failure it returns an empty string rather than
     * null, so callers can compare the result without a null check. Only param is logged.
     */
    public String getCommPWDInfo(int param)
    {
        try {
            String ret = DTVService.getService().HIDL_FTA_GetCommPWDInfo(param);
            Log.i(TAG + "getCommPWDInfo", "param = " + param);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only param and the result reach the log; the password value is left out.
     */
    public int setCommPWDInfo(int param, String password)
    {
        try {
            int ret = DTVService.getService().HIDL_FTA_SetCommPWDInfo(param, password);
            Log.i(TAG + "setCommPWDInfo", "param = " + param + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Passed 0 by blindScanStart(int) before a scan and 1 by blindScanStoped after it; returns the
     * service's code, or -1 on a remote failure.
     */
    public int resourceEnable(int param)
    {
        try {
            int ret = DTVService.getService().HIDL_FTA_ResourceEnable(param);
            Log.i(TAG + "resourceEnable", "param = " + param + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * param is forwarded unchanged with no check here; -1 signals a remote failure, alongside
     * whatever codes the service returns.
     */
    public int factoryReset(int param)
    {
        try {
            int ret = DTVService.getService().HIDL_FTA_FactoryReset(param);
            Log.i(TAG + "factoryReset", "param = " + param + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same pattern as factoryReset, for the database reset call.
     */
    public int DBaseReset(int param)
    {
        try {
            int ret = DTVService.getService().HIDL_FTA_DBaseReset(param);
            Log.i(TAG + "DBaseReset", "param = " + param + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the current program's value for the given type. The -1 fallback on a remote failure
     * overlaps any -1 the service might return itself.
     */
    public int getCurrProgParam(int type) {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_GetCurrProgParam(type);
            Log.i(TAG + "getCurrProgParam", "type = " + type + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sets the current program's value for type; returns -1 on a remote failure.
     */
    public int setCurrProgParam(int type, int value) {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_SetCurrProgParam(type, value);
            Log.i(TAG + "setCurrProgParam", "type = " + type + ", value = " + value + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * step is forwarded as is; no range check is made here.
     */
    public int setCurrVolume(int step) {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_SetCurrVolume( step);
            Log.i(TAG + "progPlay_SetCurrVolume", "step = " + step + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Shorthand that always passes home as 0.
     */
    public int nowPlayCurrProg(int conditon)
    {
        return nowPlayCurrProg(0, conditon);
    }
    /**
     * home and conditon go to the service unchanged; returns -1 on a remote failure.
     */
    public int nowPlayCurrProg(int home, int conditon) {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_NowPlayCurrProg(home, conditon);
            Log.i(TAG + "nowPlayCurrProg", "home = " + home + ", conditon = " + conditon + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Takes no arguments and returns the service's code, or -1 on a remote failure.
     */
    public int muteKeyFunction()
    {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_MuteKeyFunction();
            Log.i(TAG + "progPlay_MuteKeyFunction", "result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * black is forwarded with no value check; returns -1 on a remote failure.
     */
    public int stopNewChannel(int black)
    {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_StopNewChannel(black);
            Log.i(TAG + "stopNewChannel", "black = " + black + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns the raw status object, or null on a remote failure; checkSignalStatus passes that
     * null straight through.
     */
    public SignalStatus_t checkSingalStatus()
    {
        try {
            SignalStatus_t ret = DTVService.getService().HIDL_ProgPlay_CheckSingalStatus();
            Log.i(TAG + "checkSingalStatus", "result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }
    // Returns the service status with tuner and AV status forced to 0
    public SignalStatus_t checkSignalStatus()
    {
        // The fields are overwritten on the returned object itself. A null from a remote failure
        // skips the overwrite and is returned as is, so callers still need a null check.
        SignalStatus_t tSt = checkSingalStatus();
        if(tSt != null)
        {
            tSt.tunerStatus = 0;
            tSt.avsignalStatus = 0;
        }
        return tSt;
    }

    /**
     * Coordinates and size are forwarded unchanged, with no bounds check here; returns -1 on a
     * remote failure.
     */
    public int setWindowSize(int x, int y, int w, int h)
    {
        try {
            final int ret = DTVService.getService().HIDL_SWAV_SetWindowSize(x, y, w, h);
            Log.i(TAG + "setWindowSize", "x = " + x + ", y = " + y + ", w = "+w+", h = "+h + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Delegates to the shared DTVSurface and returns its result. If no surface wrapper exists, it
     * returns 0 without making any call.
     */
    public int setVideoSurface(Surface surface)
    {
        if(sDTVSurface != null)
            return sDTVSurface.SWAV_SetVideoSurface(surface);
        else
            return 0;
    }

     /**
      * Forwards the three tuning values unchanged; returns -1 on a remote failure.
      */
     public int factoryTestTune(int freq_khz, int symbol_rate, int  qam)
     {
         try {
             int ret = DTVService.getService().HIDL_FactoryTest_Tune(freq_khz, symbol_rate, qam);
             Log.i(TAG + "factoryTest_Tune", "freq_khz = " + freq_khz + ", symbol_rate = " + symbol_rate + ", qam = " + qam +", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return -1;
     }

     /**
      * Passes the five PIDs and types straight through; returns -1 on a remote failure.
      */
     public int factoryTestPlay(int video_pid, int audio_pid, int pcr_pid, int video_type, int audio_type)
     {
         try {
             int ret = DTVService.getService().HIDL_FactoryTest_Play(video_pid, audio_pid, pcr_pid, video_type, audio_type);
             Log.i(TAG + "factoryTest_Play", "video_pid = " + video_pid + ", audio_pid = " + audio_pid + ", pcr_pid = " + pcr_pid +
                     ", video_type = " + video_type  + ", audio_type = " + audio_type + ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return -1;
     }

     /**
      * Param is forwarded unchanged; returns -1 on a remote failure.
      */
     public int factoryTestStopPlay(int Param)
     {
         try {
             int ret = DTVService.getService().HIDL_FactoryTest_StopPlay(Param);
             Log.i(TAG + "factoryTest_StopPlay", "Param = " + Param + ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return -1;
     }


    /**
     * Full-parameter form. It is private, so outside callers go through blindScanStart(int), which
     * supplies the band and the fixed values.
     */
    private int blindScanStart(int sat, int startMhz, int endMhz, int symbolRate, int qam, int stepFreqKhz, int timeOut)
    {
        try {
            final int ret = DTVService.getService().HIDL_FTA_BlindScanStart(sat, startMhz, endMhz, symbolRate, qam,  stepFreqKhz,timeOut);
            Log.i(TAG + "blindScanStart", "sat = " + sat + ", startMhz = " + startMhz + ", endMhz = " + endMhz + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Stops the scan, then issues resourceEnable(1) to undo the resourceEnable(0) from
     * blindScanStart(int). The stop result is discarded, and resourceEnable(1) runs even if the
     * stop call failed.
     */
    public void blindScanStoped()
    {
        blindScanStop();
        resourceEnable(1);
    }
    /**
     * Used only by blindScanStoped; returns -1 on a remote failure.
     */
    private int blindScanStop()
     {
         try {
             int ret = DTVService.getService().HIDL_FTA_BlindScanStop();
             Log.i(TAG + "blindScanStop", ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return -1;
     }

     /**
      * Returns the current progress object, or null on a remote failure, so a polling caller must
      * handle null.
      */
     public ScanProgress_t blindScanProgress()
     {
         try {
             ScanProgress_t ret = DTVService.getService().HIDL_FTA_BlindScanProgress();
             Log.i(TAG + "blindScanProgress", ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return null;
     }

     /**
      * Returns the service's channel count; -1 on a remote failure, so a loop bounded by this
      * value runs zero times.
      */
     public int blindScanChannelNum()
     {
         try {
             int ret = DTVService.getService().HIDL_FTA_BlindScanChannelNum();
             Log.i(TAG + "blindScanChannelNum", ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return -1;
     }

     /**
      * channelIndex is sent to the service without a range check here; returns null on a remote
      * failure.
      */
     public PSSParam_t blindScanGetChannel(int channelIndex)
     {
         try {
             PSSParam_t ret = DTVService.getService().HIDL_FTA_BlindScanGetChannel(channelIndex);
             Log.i(TAG + "blindScanGetChannel", ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return null;
     }

    /**
     * Returns the frequency band for sat, or null on a remote failure; blindScanStart(int) reads
     * its bounds from this call.
     */
    public FreqBand blindScanGetFreqBand(int sat)
     {
         try {
             FreqBand ret = DTVService.getService().HIDL_FTA_BlindScanGetFreqBand(sat);
             Log.i(TAG + "blindScanGetFreqBand", ", result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return null;
     }
     // Returns the band with start and end cleared to 0
     public FreqBand getBlindScanGetFreqBand(int satIndex)
     {
         // A null from a remote failure skips the clearing and is returned unchanged.
         FreqBand tBand = blindScanGetFreqBand(satIndex);
         if(tBand != null)
         {
             tBand.startMhz = 0;
             tBand.endMhz = 0;
         }
         return tBand;
     }
     /**
      * Order matters: resourceEnable(0) runs first, then the band for sat is read and its startMhz
      * and endMhz bound the scan. The other arguments are fixed: symbolRate 0, qam 3, stepFreqKhz
      * 8000, timeOut 0. For example, a band from 950 to 2150 becomes blindScanStart(sat, 950,
      * 2150, 0, 3, 8000, 0). If the band is null, the method returns -1 with resourceEnable(0)
      * already issued; only blindScanStoped issues resourceEnable(1).
      */
     public int blindScanStart(int sat)
     {
         resourceEnable(0);
         FreqBand tBand = blindScanGetFreqBand(sat);
         if(tBand != null)
         {
             return blindScanStart(sat, tBand.startMhz, tBand.endMhz, 0, 3, 8000, 0);
         }else{
             return -1;
         }
     }

    /**
     * param is forwarded unchanged; returns null on a remote failure.
     */
    public HPDPPlayInfo_t getCurrPlayInfo(int param)
    {
        try {
            HPDPPlayInfo_t ret = DTVService.getService().HIDL_ProgPlay_GetCurrPlayInfo(param);
            Log.i(TAG + "getCurrPlayInfo", ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns 0 on a remote failure, so a loop over indexes 0 to n-1 calling getSubtitleInfo
     * simply does nothing.
     */
    public int getSubtitleNum(int serviceid) {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_GetSubtitleNum(serviceid);
            Log.i(TAG + "getSubtitleNum", ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same as getSubtitleNum: it returns 0 on a remote failure, so loops over teletext indexes are
     * skipped.
     */
    public int getTeletxtNum(int serviceid)
    {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_GetTeletxtNum(serviceid);
            Log.i(TAG + "getTeletxtNum", ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * index is sent without a check against getSubtitleNum; returns null on a remote failure.
     */
    public HSubtitle_t getSubtitleInfo(int serviceid, int index) {
        try {
            HSubtitle_t ret = DTVService.getService().HIDL_ProgPlay_GetSubtitleInfo(serviceid, index);
            Log.i(TAG + "getSubtitleInfo", "serviceid=" + serviceid +", index="+index +", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the subtitle entry currently in use for serviceid, or null on a remote failure.
     */
    public HSubtitle_t getCurSubtitleInfo(int serviceid)
    {
        try {
            HSubtitle_t ret = DTVService.getService().HIDL_ProgPlay_GetCurSubtitleInfo(serviceid);
            Log.i(TAG + "getCurSubtitleInfo", "serviceid=" + serviceid +", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * index is sent without a check against getTeletxtNum; returns null on a remote failure.
     */
    public HTeletext_t getTeletextInfo(int serviceid, int index) {
        try {
            HTeletext_t ret = DTVService.getService().HIDL_ProgPlay_GetTeletextInfo(serviceid, index);
            Log.i(TAG + "getTeletextInfo", "serviceid=" + serviceid +", index="+index +", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the teletext entry currently in use for serviceid, or null on a remote failure.
     */
    public HTeletext_t getCurTeletextInfo(int serviceid) {
        try {
            HTeletext_t ret = DTVService.getService().HIDL_ProgPlay_GetCurTeletextInfo(serviceid);
            Log.i(TAG + "getCurTeletextInfo", "serviceid=" + serviceid+", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the string from the service, or null on a remote failure; this differs from
     * getCommPWDInfo, which falls back to an empty string.
     */
    public String openSubtitle(int pid) {
        try {
            String ret = DTVService.getService().HIDL_ProgPlay_OpenSubtitle(pid);
            Log.i(TAG + "openSubtitle", "pid=" + pid+", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same fallback as openSubtitle: the service's string, or null on a remote failure.
     */
    public String openTeletext(int pid) {
        try {
            String ret = DTVService.getService().HIDL_ProgPlay_OpenTeletext(pid);
            Log.i(TAG + "openTeletext", "pid=" + pid+", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes no pid and returns the service's code, or -1 on a remote failure.
     */
    public int closeSubtitle() {
        try {
            int ret = DTVService.getService().HIDL_ProgPlay_CloseSubtitle();
            Log.i(TAG + "closeSubtitle", "result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

     /**
      * All six values, including must and centiSec, are forwarded unchanged and logged; returns -1
      * on a remote failure.
      */
     public int tunerLockFreq(int sat, int freq, int rate, int qam, int must, int centiSec)
     {
        try {
            int ret = DTVService.getService().HIDL_FTA_TunerLockFreq(sat, freq, rate, qam, must, centiSec);
            Log.i(TAG + "tunerLockFreq", "sat = " + sat + ", freq = " + freq + ", rate = " + rate + ", qam = " + qam + ", must = "+must + "," + "centiSec = " + centiSec + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
     }
     /**
      * Same as tunerLockFreq, except port_index replaces must and centiSec and the DiSEqC lock
      * call is used.
      */
     public int tunerLockFreqDiSEqC(int sat, int freq, int rate, int qam, int port_index)
     {
        try {
            int ret = DTVService.getService().HIDL_FTA_SWTuner_LockFreq_DiSEqC(sat, freq, rate, qam, port_index);
            Log.i(TAG + "tunerLockFreqDiSEqC", "sat = " + sat + ", freq = " + freq + ", rate = " + rate + ", qam = " + qam + ", port_index = "+port_index + ", result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
     }
     /**
      * The -1 fallback on a remote failure comes from this wrapper, not from the service; any
      * other value is the service's own result.
      */
     public int tunerIsLocked()
     {
         try {
             int ret = DTVService.getService().HIDL_FTA_SWTuner_IsLocked();
             Log.i(TAG + "tunerIsLocked", " result = " + ret);
             return ret;
         } catch (RemoteException e) {
             e.printStackTrace();
         }
         return -1;
     }

     /**
      * data must not be null: data.length is read inside the try block, and only RemoteException
      * is caught. The fallback is -1 on a remote failure.
      */
     public int tunerMotorControl(int ctrl_code, int repeat, int[] data)
     {
        int result = 0;
         try {
             // Pad or truncate the motor data to 8 entries
             int[] realdata = new int[8];
             int len = data.length;
             // For example, data {5, 7} becomes {5, 7, 0, 0, 0, 0, 0, 0}, and a 10-entry array
             // keeps entries 0 to 7 and drops the rest.
             for (int i =0; i<8; i++)
             {
                 if (len <= i)
                 {
                     realdata[i] = 0;
                 }else{
                     realdata[i] = data[i];
                 }
             }

             result = DTVService.getService().HIDL_FTA_SWTuner_MotorControl(ctrl_code, repeat, realdata);
             Log.i(TAG + "tunerMotorControl", "ctrl_code=" + ctrl_code + ", repeat=" + repeat +", data=" + data+ "  result = " + result);
             return result;
         } catch (RemoteException e) {
             e.printStackTrace();
         }
         return -1;

     }

    /**
     * param goes unchanged to the RGB/CVBS output call; returns -1 on a remote failure.
     */
    public int setRGBorCVBS(int param) {
        try {
            final int ret = DTVService.getService().HIDL_SWAV_RGBtoCVBS(param);
            Log.i(TAG + "setRGBorCVBS", "param=" + param + " result = " + ret);
            return ret;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }
}
