package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import vendor.konka.hardware.dtvmanager.V1_0.SysTime_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/**
 * Singleton facade over the DTV service timer calls plus pure MJD/UTC date arithmetic; the
 * conversion methods keep no state.
 */
public class SWTimer {

	
	final static private String TAG = "framework_SWTimer_";
	
	private SWTimer() {}
	
	private static SWTimer INSTANCE = null;
	
	public synchronized static SWTimer CreateInstance() {
		if (null == INSTANCE)
			INSTANCE = new SWTimer();
		return INSTANCE;
	}
	
	/**
	 * Only drops the cached reference; a later GetInstance call builds a fresh instance.
	 */
	public synchronized static void Destory() {
		INSTANCE = null;
	}
	
	/**
	 * get instance of SWTimer
	 * @return
	 */
	public static SWTimer GetInstance() {
		return CreateInstance();
	}
	
	/**
	 * SysTime_t类型的本地时间
	 * @return
	 */
	public SysTime_t getLocalTime() {
		UtcTime_t nativetime = this.getNativeMjdTime();
		if (nativetime != null)
			return this.mjdToLocal(nativetime);
		return null;
	}
	
	/**
	 * SysTime_t类型的本地时间, isAdjustZone默认为true
	 * @return
	 */
	public SysTime_t mjdToLocal(UtcTime_t mjdtime) {
		return mjdToLocal(mjdtime, true);
	}
	
	/**
	 * SysTime_t类型的本地时间
	 * @param mjdtime UTC time
	 * @param isAdjustZone 是否需要矫正时区
	 * @return
	 */
	public SysTime_t mjdToLocal(UtcTime_t mjdtime, boolean isAdjustZone) {
		// A zero MJD yields a SysTime_t with only the time fields set, and the date fields stay at
		// their defaults.
		SysTime_t systime = mjdToUtc(mjdtime.utcdate);
		if (systime != null) {
			// utctime is seconds of the day, e.g. 45296 gives 12:34:56. Values of a day or more
			// are not wrapped here.
			systime.Hour	= mjdtime.utctime / 3600;
			systime.Minute	= (mjdtime.utctime % 3600) / 60;
			systime.Second	= ((mjdtime.utctime % 3600) % 60);
			
			if (isAdjustZone)
				return adjustZoneTime(systime);
			else
				return systime;
		}
		return null;
	}
	
	/**
	 * 把UTC时间转换成SysTime_t类型的
	 * @param mjd
	 * @return
	 */
	public SysTime_t mjdToUtc(int mjd) {
		SysTime_t ctime = new SysTime_t();
		int		year, month, day, l;
		if (mjd != 0) {
			// MJD to calendar date with the 30.6001 month factor, where month runs 4..15 with
			// March as 4. For example, MJD 45000 gives year 81, month 14 and day 31, which becomes
			// 1982-01-31.
			year = (int) (((float)mjd - 15078.2) / 365.25);
			month = (int) (((float)mjd - 14956.1 - ((int) (year * 365.25))) / 30.6001);
			day = mjd - 14956 - ((int) (year * 365.25)) - ((int) (month * 30.6001));
			// Month values 14 and 15 are January and February, so they belong to the next year.
			if (month == 14 || month == 15)
				l = 1;
			else
				l = 0;
			year = year + l + 1900;
			month = month - 1 - l * 12;
			// Weekday runs 1..7 with Monday as 1. MJD 45000 gives ((45002 % 7) + 1), which is 7,
			// Sunday.
			int w = (((mjd + 2) % 7) + 1);
			
			ctime.Year = year;
			ctime.Month = month;
			ctime.Day = day;
			ctime.Weekday = w;
		}
		return ctime;
	}

	/**
	 * 把年月日转换成MJD日期
	 * @param year
	 * @param month
	 * @param day
	 * @return 1900年之前返回-1
	 */
	public int dateToMjd(int year, int month, int day) {
		if (year < 1900)  //只处理1900年之后的年份
		{
			return -1;
		}
		else
		{

		int l;
		// January and February count as months 13 and 14 of the previous year, which mirrors the l
		// correction in mjdToUtc.
		if( (1==month) || (2==month) ) //如果是1月或2月
		{
			l=1;
		}
		else
		{
			l=0;
		}

		year = year - 1900; //从1900年开始计数即：1900==0

		// For 1982-03-30 this gives 14956 + 30 + 29950 + 122, which is 45058, the inverse of
		// mjdToUtc.
		int mjd = 14956 + day + ( (int)( (year-l) *365.25 ) )
			+ ( (int)( (month+1+l*12)*30.6001 ) );

		return mjd;
		}
	}
	
	/**
	 * 调整系统校正时间
	 * @param ftatime
	 * @param timeshift
	 * @hide
	 */
	public UtcTime_t adjustUtc(UtcTime_t ftatime, int timeshift) {
		
		if (ftatime == null)
			return null;
		
		int		mjd		= ftatime.utcdate;
		int		time	= ftatime.utctime;
		
		// Any whole days in utctime move into the MJD first, so time lies within 0..86399 before
		// the shift.
		mjd += time / (60 * 60 * 24);
		time = time % (60 * 60 * 24);
		if (timeshift >= 0) {
			// Only one day of carry or borrow is applied, so a timeshift must stay within plus or
			// minus 86400 seconds.
			if (time + timeshift >= 24 *60 * 60){
				mjd += 1;
				time = (time + timeshift) %(60 *60 *24);
			}else{
				time= time + timeshift;
			}
		}else{
			if (time + timeshift < 0){
				mjd -= 1;
				time = (time + timeshift + (60 *60 *24)) %(60 *60 *24);
			}else{
				time= time + timeshift;
			}
		}
		
		UtcTime_t ltime = new UtcTime_t();
		ltime.utcdate = mjd;
		ltime.utctime = time;
        
        return ltime;
	}
	
	/**
	 * 
	 * @param mjdtime
	 * @return 调整了时区的时间
	 */
	public UtcTime_t nativeMjdToLocalMjd(UtcTime_t mjdtime) {
		
		// Throws NullPointerException when mjdtime is null, because mjdToLocal reads it without a
		// check.
		SysTime_t systime = mjdToLocal(mjdtime);
		
		int localUtcDate = dateToMjd(systime.Year, systime.Month, systime.Day);

		// The time of day is that of the converted time, like the date.
		int localUtcTime = systime.Second + systime.Minute * 60 + systime.Hour * 3600;
		
		UtcTime_t adjustMjdTime = new UtcTime_t();
		adjustMjdTime.utcdate = localUtcDate;
		adjustMjdTime.utctime = localUtcTime;
		
		return adjustMjdTime;
	}
	
	
	
	/**
	 * 根据时差将机顶盒的systime转换为当前时区的时间
	 * @param systime
	 * @return
	 */
	public SysTime_t adjustZoneTime(SysTime_t systime) {
		return adjustZoneTime(systime, TimeZone.getTimeZone("GMT"), TimeZone.getDefault());
	}
	
	/**
	 * 根据时差将机顶盒的systime转换为当前时区的时间
	 * @param systime
	 * @param oldTimezone
	 * @param newTimezone
	 * @return
	 */
	public SysTime_t adjustZoneTime(SysTime_t systime, TimeZone oldTimezone, TimeZone newTimezone){
		return adjustZoneTime(systime.Year, systime.Month, systime.Day, systime.Hour, systime.Minute, systime.Second, oldTimezone, newTimezone);
	}
	
	/**
	 * 根据时差将机顶盒的中的时间转换为当前时区的时间
	 * @param oldTimezone 原来的时区
	 * @param newTimezone 新的时区
	 * @return
	 */
	public SysTime_t adjustZoneTime(int year, int month, int day, int hour, int minute, int second, TimeZone oldTimezone, TimeZone newTimezone){
		// Calendar months are 0-based, so the month is shifted here and shifted back when read
		// out.
		Date time=getDateTime(year, month - 1,day, hour, minute, second);
		// Both offsets are taken at the same instant, so DST rules apply. For GMT to UTC+8, diff
		// is -8h and the result moves forward 8 hours.
		int diff = oldTimezone.getOffset(time.getTime()) - newTimezone.getOffset(time.getTime());
		Date newTime=new Date(time.getTime()-diff);
		
		Calendar c = Calendar.getInstance();
		c.setTime(newTime);
		
		SysTime_t newTimeSys = new SysTime_t();
		newTimeSys.Year = c.get(Calendar.YEAR);
		newTimeSys.Month = c.get(Calendar.MONTH) + 1;
		newTimeSys.Day = c.get(Calendar.DATE);
		newTimeSys.Hour = c.get(Calendar.HOUR_OF_DAY);
		newTimeSys.Minute = c.get(Calendar.MINUTE);
		newTimeSys.Second = c.get(Calendar.SECOND);
		// Weekday runs 1..7 from Monday, as mjdToUtc gives it; Calendar counts 1..7 from Sunday.
		newTimeSys.Weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		
		return newTimeSys;
	}
	
	
	private  Date getDateTime(int year,int month,int day,int hour,int minute,int second){
		  // Fields left unset keep the current time, so milliseconds carry over from now.
		  Calendar c = Calendar.getInstance();
		  c.set(Calendar.YEAR,year);
		  c.set(Calendar.MONTH,month);
		  c.set(Calendar.DATE,day);
		  c.set(Calendar.HOUR_OF_DAY,hour);
		  c.set(Calendar.MINUTE,minute);
		  c.set(Calendar.SECOND,second);
		  return c.getTime(); 
	}
	
	/**
	 * 返回当前毫米秒
	 * <b>Memo:</b> get current ms 
	 * <b>Interface Name:</b> HIDL_Timer_GetCurrentMs  
	 * <b>Prototype :</b> HIDL_Timer_GetCurrentMs  
	 * <b>Parameters:</b> NULL  
	 * @return 返回当前毫米秒，失败返回-1<br>
	 */
	public long getCurrentMs() {
		// -1 stays the result when the remote call throws.
		long result = -1;
		try {
			result = DTVService.getService().HIDL_Timer_GetCurrentMs();
			Log.i(TAG + "getCurrentMs", ", result = "
					+ result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 返回本地时间偏移
	 * <b>Memo:</b> get local time shift 
	 * <b>Interface Name:</b> HIDL_Timer_GetLocalTimeShift  
	 * <b>Prototype :</b> HIDL_Timer_GetLocalTimeShift  
	 * @param icountry  类型参数
	 * @return  本地时间偏移，失败返回-1<br>
	 */
	public int getLocalTimeShift(int icountry) {
		// -1 is returned on RemoteException, but a real shift of -1 cannot be told apart from a
		// failure.
		int result = -1;
		try {
			result = DTVService.getService().HIDL_Timer_GetLocalTimeShift(icountry);
			Log.i(TAG + "getLocalTimeShift", "type = " + icountry
					+ ", result = " + result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取系统自带的时间，其中utcdate = MJD, utctime = Seconds
	 * <b>Memo:</b> get sys UTC time 
	 * <b>Interface Name:</b> HIDL_Timer_GetSysUTCTime  
	 * <b>Prototype :</b> HIDL_Timer_GetSysUTCTime  
	 * @return  失败返回null<br>
	 */
	public UtcTime_t getNativeMjdTime() {
		// null on RemoteException, which getLocalTime passes on as null.
		UtcTime_t result = null;
		try {
			result = DTVService.getService().HIDL_Timer_GetSysUTCTime();
			Log.i(TAG + "getSysUTCTime", ", result = " + result);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
}
