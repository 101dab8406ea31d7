package com.sw.dvblib;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.TimeZone;

import vendor.konka.hardware.dtvmanager.V1_0.HForplayprog_t;
import vendor.konka.hardware.dtvmanager.V1_0.HSubforProg_t;
import vendor.konka.hardware.dtvmanager.V1_0.SysTime_t;

/**
 * Description: Booking 预约
 */
public class SWBooking
{
    private static final String TAG = "framework_SWBooking_";

    private static SWBooking INSTANCE = null;

    /**
     * Upper bound for booking indexes: getProgInfo accepts 0 to MAX_BOOKING_NUM - 1, for example 0
     * to 31.
     */
    public static final int MAX_BOOKING_NUM = 32;

    /**
     * The ordinals of these enums are expected to line up with the numeric fields in
     * HSubforProg_t; reordering constants would change their meaning.
     */
    public static enum BookWay //预约的方式
    {
        NONE, //无
        EPG, //通过EPG节目预约
        MANUAL  //手动预约
    }

    public static enum BookType //预约的类型
    {
        NONE, //无
        TV,  //TV
        RADIO, //RADIO
        NVOD //NVOD
    }

    public static enum BookRepeatWay //预约的重复方式
    {
        NONE,  //无
        ONCE, //only once 仅一次
        DAILY, //日
        WEEKLY, //周
        MONTHLY //月
    }

    public static enum BookSchType //预约完成后的类型
    {
        NONE, //无
        PLAY, //播放
        RECORD //录制
    }

    public static enum BookUse //预约是否使用，结果
    {
        NONE,  //无
        EXIT, //存在
        CONFILCT //冲突
    }


    public static synchronized SWBooking CreateInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new SWBooking();
        }
        return INSTANCE;
    }


    public static SWBooking GetInstance()
    {
        return CreateInstance();
    }


    public static synchronized void Destroy()
    {
        INSTANCE = null;
    }


    /**
     * Get the number of total reserved program.
     *
     * @return the number of reserved programs, -1 on failure
     */
    public int getProgNum() {
        int result = -1;
        try {
            result = DTVService.getService().HIDL_SWSubFor_GetProgNum();
            Log.i(TAG + "getProgNum", "result = " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Get reserved program information by index.
     *
     * @param index the index of reserved program,range[0- MAX_BOOKING_NUM -1].
     * @return the reserved program information. HSubforProg_t
     */
    public HSubforProg_t getProgInfo(int index)
    {
        // Times come from the service in GMT and are shifted to the device's default zone before
        // being returned.
        HSubforProg_t result = null;
        try
        {
            result = DTVService.getService().HIDL_SWSubFor_GetProgInfo(index);
            // Null is returned early because adjustCurrTimeZoneBookDate reads fields without a
            // null check.
            if(result == null){
                return null;
            }
            result = adjustCurrTimeZoneBookDate(result);
            Log.i(TAG + "getProgInfo", "index = " + index + ", result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Add a reserved program to booking list.
     *
     * @param prog,reserved program information,it must not be NULL;
     *             name and content must not be empty.
     * @return 0: succeeded; -1 failed.
     */
    public int addProg(HSubforProg_t prog)
    {
        int result = -1;
        try {
            // Rejects null and an empty name or content before anything reaches the service.
            if(false == isHSubforProgValid(prog)){
                return -1;
            }

            // Local times are turned back into GMT before sending, the reverse of what getProgInfo
            // does; a record read with getProgInfo can be passed straight back.
            HSubforProg_t bookInfo = adjustDefaultTimeZoneBookDate(prog);
            if(bookInfo == null){
                return -1;
            }
            result = DTVService.getService().HIDL_SWSubFor_AddProg(bookInfo);
            Log.i(TAG +"addProg", "prog = "+bookInfo+", result = "+result);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replace a reserved program  with another.
     *
     * @param prog_old,will be replaced program,it must not be NULL.
     *                 You can get it by index.
     * @param prog_new,the new program,it must not be NULL.
     * @return 0: success;  -1: fail
     */
    public int replaceProg(HSubforProg_t prog_old, HSubforProg_t prog_new)
    {
        int result = -1;
        try {

            // Both records must pass validation, and both are shifted to GMT so the old one
            // matches the stored entry.
            if(!isHSubforProgValid(prog_old) || !isHSubforProgValid(prog_new)){
                return -1;
            }
            HSubforProg_t oldProg = adjustDefaultTimeZoneBookDate(prog_old);
            HSubforProg_t newProg = adjustDefaultTimeZoneBookDate(prog_new);
            if(oldProg == null || newProg == null ){
                return -1;
            }
            result = DTVService.getService().HIDL_SWSubFor_ReplaceProg(oldProg,newProg);
            Log.i(TAG +"replaceProg", "oldProg = "+oldProg+", newProg = "+newProg+", result = "+result);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        return result;
    }



    /**
     * Delete reserved program from booking list.
     *
     * @param prog,the program information,it must not be NULL.
     *             You can get it by index.
     * @return the service result, -1 on failure
     */
    public int deleteProg(HSubforProg_t prog)
    {
        int result = -1;
        try {

            if(false == isHSubforProgValid(prog)){
                return -1;
            }

            // Shifted to GMT so the entry matches what the service stored; deleting a record
            // without this shift would not match.
            HSubforProg_t bookInfo = adjustDefaultTimeZoneBookDate(prog);
            if(bookInfo == null){
                return -1;
            }
            result = DTVService.getService().HIDL_SWSubFor_DelleteProg(bookInfo);
            Log.i(TAG +"deleteProg", "prog = "+bookInfo +", result = "+result);
        }
        catch (RemoteException e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Check whether a program has been booked or not.
     *
     * @param sat    Satellite ID
     * @param tsID   Transport stream id
     * @param servID Service(Channel) id
     * @param eventID Event id
     * @return the booked program, or null
     */
    public HSubforProg_t progIsSubFored(int sat, int tsID, int servID, int eventID)
    {
        HSubforProg_t result = null;
        try
        {
            // The lookup uses plain IDs, so no time conversion happens on the way in; only the
            // result is shifted.
            result = DTVService.getService().HIDL_SWSubFor_ProgIsSubFored(sat, tsID, servID, eventID);
            if(result == null){
                return null;
            }
            result = adjustCurrTimeZoneBookDate(result);
            // The log tag reuses "deleteProg" even though this method is progIsSubFored.
            Log.i(TAG + "deleteProg", "sat = " + sat + ", tsid = "+tsID+", servid = "+servID
                            +", eventid = "+eventID+", result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * update the booking database.
     *
     * @param backupServId value passed to the service
     * @return the service result, -1 on failure
     */
    public int updateDBase(int backupServId)
    {
        int result = -1;
        try
        {
            result = DTVService.getService().HIDL_SWSubFor_UpdateDBase(backupServId);
            Log.i(TAG + "deleteProg", "speed = "+ backupServId + ", result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * program check whether is already exist or conflict with the new program
     *
     * @param prog      the new program,it must not be NULL.
     * @param judgeType judge type
     * @return the check result, or null
     */
    public HSubforProg_t conflictCheck(HSubforProg_t prog, int judgeType)
    {
        HSubforProg_t result = null;
        try
        {
            if(false == isHSubforProgValid(prog)){
                return null;
            }

            HSubforProg_t bookInfo = adjustDefaultTimeZoneBookDate(prog);
            if(bookInfo == null){
                return null;
            }

            result = DTVService.getService().HIDL_SWSubFor_ConflictCheck(bookInfo, judgeType);
            if(result == null){
                return null;
            }
            result = adjustCurrTimeZoneBookDate(result);
            Log.i(TAG + "conflictCheck", "prog = " + bookInfo + ", telltype = " + judgeType+", result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }


    //播放业务使用接口

    /**
     * cancle a booking of EPG
     *
     * @param cancelFlag       cancel type
     * @param prog             the play program,it must not be NULL.
     * @return the service result, -1 on failure
     */

    public int cancelSubForPlay(int cancelFlag, HForplayprog_t prog)
    {
        int result = -1;
        try
        {
            // HForplayprog_t has no name or content, so only null is rejected here.
            if(prog == null){
                return -1;
            }
            // Converted to GMT so it matches the service's stored times.
            HForplayprog_t playInfo = adjustDefaultTimeZonePlayDate(prog);
            if(playInfo == null){
                return -1;
            }
            result = DTVService.getService().HIDL_SWSubFor_CancelSubForPlay(cancelFlag, playInfo);
            Log.i(TAG + "cancelSubForPlay", "keyType = " + cancelFlag + ", prog = " + playInfo + ", result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * get reserved play program ready play
     *
     * @return the reserved play program information.
     */
    public HSubforProg_t getReadyProgInfo()
    {
        HSubforProg_t result = null;
        try
        {
            result = DTVService.getService().HIDL_SWSubFor_GetReadyProgInfo();
            if(result == null){
                return null;
            }
            result = adjustCurrTimeZoneBookDate(result);
            Log.i(TAG + "getReadyProgInfo", "result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * get current reserved play program
     *
     * @return The playing program information.
     */
    public HForplayprog_t getCurrSubForPlay()
    {
        HForplayprog_t result = null;
        try
        {
            result = DTVService.getService().HIDL_SWSubFor_GetCurrSubForPlay();
            if(result == null){
                return null;
            }
            result = adjustCurrTimeZonePlayDate(result);
            Log.i(TAG + "getCurrSubForPlay", "result = " + result);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     *
     * reason :  tv中只保存（并发送）格林尼治时间（ .GetDateTime  is GMT ） ，而需要转换成时间 ， 才能由调用者在HIDL_SWSubFor_GetProgInfo或
     * 者其他存在时间变量的函数接口中、进行操作修改该变量，然后再重新需要（GMT）格式时间时，再将其转回为GMT时间，由tv完成数据库更新操作
     *
     */
    private HForplayprog_t adjustCurrTimeZonePlayDate(HForplayprog_t originPlayInfo)
    {
        return adjustPlayDate(originPlayInfo, TimeZone.getTimeZone("GMT"), TimeZone.getDefault());
    }

    /**
     * Writing direction: the default zone is turned back into GMT for the service.
     */
    private HForplayprog_t adjustDefaultTimeZonePlayDate(HForplayprog_t originPlayInfo)
    {
        return adjustPlayDate(originPlayInfo, TimeZone.getDefault(), TimeZone.getTimeZone("GMT"));
    }

    private HSubforProg_t  adjustCurrTimeZoneBookDate(HSubforProg_t originBookInfo)
    {
        return adjustBookDate(originBookInfo, TimeZone.getTimeZone("GMT"), TimeZone.getDefault());
    }

    private HSubforProg_t  adjustDefaultTimeZoneBookDate(HSubforProg_t originBookInfo)
    {
        return adjustBookDate(originBookInfo, TimeZone.getDefault(),TimeZone.getTimeZone("GMT"));
    }

    /**
     * Always builds a new object, so the caller's record is never changed. originBookInfo must not
     * be null. If adjustZoneTime returns null, the date fields stay at their defaults rather than
     * the original values.
     */
    private HSubforProg_t  adjustBookDate(HSubforProg_t originBookInfo, TimeZone oldTimeZone, TimeZone newTimeZone)
    {
        // Shifts the full date and time, so days can roll over; for example, 23:30 GMT becomes
        // 07:30 on the next day in UTC+8.
        SysTime_t time = SWTimer.CreateInstance().adjustZoneTime(originBookInfo.year, originBookInfo.month, originBookInfo.day,
                originBookInfo.hour, originBookInfo.minute, originBookInfo.second,oldTimeZone, newTimeZone);


        // Every field apart from the date is copied one by one; a field added to HSubforProg_t
        // must be added here too, or it will be lost on each round trip.
        HSubforProg_t newBookInfo = new HSubforProg_t();
        newBookInfo.used = originBookInfo.used;
        newBookInfo.type= originBookInfo.type;
        newBookInfo.schtype= originBookInfo.schtype;
        newBookInfo.schway= originBookInfo.schway;
        newBookInfo.repeatway= originBookInfo.repeatway;
        newBookInfo.msgmarkid= originBookInfo.msgmarkid;
        newBookInfo.sat = originBookInfo.sat;
        newBookInfo.next= originBookInfo.next;
        newBookInfo.tsid= originBookInfo.tsid;
        newBookInfo.servid= originBookInfo.servid;
        newBookInfo.eventid= originBookInfo.eventid;
        newBookInfo.refservid= originBookInfo.refservid;
        newBookInfo.refeventid= originBookInfo.refeventid;
        newBookInfo.group1= originBookInfo.group1;
        newBookInfo.group2= originBookInfo.group2;
        newBookInfo.lasttime= originBookInfo.lasttime;
        newBookInfo.weekday= originBookInfo.weekday;
        newBookInfo.price= originBookInfo.price;
        newBookInfo.markiddate= originBookInfo.markiddate;
        newBookInfo.markidtime= originBookInfo.markidtime;
        // name and content are shared by reference, not copied.
        newBookInfo.name= originBookInfo.name;
        newBookInfo.content= originBookInfo.content;

        if(time != null){
            newBookInfo.year= time.Year;
            newBookInfo.month= time.Month;
            newBookInfo.day= time.Day;
            newBookInfo.hour = time.Hour;
            newBookInfo.minute = time.Minute;
            newBookInfo.second = time.Second;
        }

        return newBookInfo;
    }


    /**
     * Same rules as adjustBookDate; the play record has a smaller set of fields, and each one must
     * be copied here.
     */
    private HForplayprog_t adjustPlayDate(HForplayprog_t originPlayInfo, TimeZone oldTimeZone, TimeZone newTimeZone)
    {
        SysTime_t time = SWTimer.CreateInstance().adjustZoneTime(originPlayInfo.year, originPlayInfo.month, originPlayInfo.day,
                originPlayInfo.hour, originPlayInfo.minute, originPlayInfo.second, oldTimeZone, newTimeZone);

        HForplayprog_t newPlayInfo = new HForplayprog_t();
        newPlayInfo.used = originPlayInfo.used;
        newPlayInfo.type = originPlayInfo.type;
        newPlayInfo.schtype = originPlayInfo.schtype;
        newPlayInfo.sat= originPlayInfo.sat;
        newPlayInfo.tsid = originPlayInfo.tsid;
        newPlayInfo.servid = originPlayInfo.servid;
        newPlayInfo.eventid= originPlayInfo.eventid;
        newPlayInfo.refservid = originPlayInfo.refservid;
        newPlayInfo.refeventid = originPlayInfo.refeventid;
        newPlayInfo.lasttime = originPlayInfo.lasttime;
        newPlayInfo.weekday = originPlayInfo.weekday;
        newPlayInfo.markiddate = originPlayInfo.markiddate;
        newPlayInfo.markidtime = originPlayInfo.markidtime;
        if(time != null){
            newPlayInfo.year = time.Year;
            newPlayInfo.month = time.Month;
            newPlayInfo.day = time.Day;
            newPlayInfo.hour = time.Hour;
            newPlayInfo.minute = time.Minute;
            newPlayInfo.second = time.Second;
        }
        return newPlayInfo;
    }


    /**
     * Both name and content are required; this is the common check for add, replace, delete and
     * conflict checking.
     */
    private boolean isHSubforProgValid(HSubforProg_t prog){
        if( prog == null || TextUtils.isEmpty(prog.name) || TextUtils.isEmpty(prog.content)){
            Log.i(TAG,"prog is null or name and content must not be null");
            return false;
        }
        return true;
    }
}
