/*
 * Timer and broadcast-time callbacks on the MsgCB marker type; each default handler ignores its
 * arguments and returns 0.
 */
package com.sw.dvblib.msg.cb;

//! timer time msg CallBack
public class TimeMsgCB implements MsgCB {
	public int Timer_ITIS_BROADCTIME(int sec, int ms, int weak){return 0;}; 
	public int Timer_ITIS_SUBFORTIME(int eventtime){return 0;}; 
	/**
	 * TIMETOPLAY and TIMETOREC take the same six parameters in the same order.
	 */
	public int Timer_ITIS_TIMETOPLAY(int noset, int status, int sat, int tsid, int servid, int eventid){return 0;}; 
	public int Timer_ITIS_SUBFORRECTIME(int eventtime){return 0;}; 
	public int Timer_ITIS_TIMETOREC(int noset, int status, int sat, int tsid, int servid, int eventid){return 0;}; 
}
