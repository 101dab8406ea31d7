/*
 * Dispatches timer-module messages to every registered TimeMsgCB. It unpacks the service identity
 * from arg3 and arg4 for the play and record reminders. Messages from any other module are
 * dropped.
 */
package com.sw.dvblib.msg;

import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.MsgCB;
import com.sw.dvblib.msg.cb.TimeMsgCB;

public class TimeEventHandler extends AbstractEventHandler {

	
	/**校正时间有效*/ 
	private final static int ITIS_BROADCTIME = 1;
	/**预约录制给时间校正*/ 
	private final static int ITIS_SUBFORTIME = 2;
	/**廣播time到，提示用戶要play注意到时间了*/ 
	private final static int ITIS_TIMETOPLAY = 3;
	/**预约加给时间校正*/ 
	private final static int ITIS_SUBFORRECTIME = 4;
	/**廣播time到，提示要加注意到时间了*/ 
	private final static int ITIS_TIMETOREC = 5;
	
	public TimeEventHandler(Looper looper) {
		super(looper);
	}
	
	

    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);

    	if (from != MsgModeEnum.SWMOD_TIMER)
    		return;
    	
    	// arg3 carries sat and tsid, arg4 service and event id, each high 16 bits first.
    	for (MsgCB msgCB : super.mMsgCBList) {
	    	// Each callback is cast to TimeMsgCB, so a listener of another type throws
	    	// ClassCastException.
	    	TimeMsgCB timeCB = (TimeMsgCB)msgCB;
	    	
	    	switch (code) {
			case ITIS_BROADCTIME:
				timeCB.Timer_ITIS_BROADCTIME(arg1, arg2, arg3);
				break;
			case ITIS_SUBFORTIME:
				// The two time-correction codes pass only arg1.
				timeCB.Timer_ITIS_SUBFORTIME(arg1);
				break;
			case ITIS_TIMETOPLAY:
				int sat = arg3 >>> 16;
				int tsid = arg3 & 0xffff;
				// An arg4 of 0x00120034 gives serviceid 18 and eventid 52, and the unsigned shift
				// keeps sat and serviceid non-negative when the top bit is set.
				int serviceid = arg4 >>> 16;
				int eventid = arg4 & 0xffff;
				
				timeCB.Timer_ITIS_TIMETOPLAY(arg1, arg2, sat, tsid, serviceid, eventid);
				break;
			case ITIS_SUBFORRECTIME:
				timeCB.Timer_ITIS_SUBFORRECTIME(arg1);
				break;
			case ITIS_TIMETOREC:
				sat = arg3 >>> 16;
				tsid = arg3 & 0xffff;
				serviceid = arg4 >>> 16;
				eventid = arg4 & 0xffff;
				timeCB.Timer_ITIS_TIMETOREC(arg1, arg2, sat, tsid, serviceid, eventid);
				break;
			}
	    }
		
    }
}
