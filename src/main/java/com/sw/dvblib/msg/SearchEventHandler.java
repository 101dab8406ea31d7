/*
 * Dispatches looper messages from the search and tuner modules to every registered SearchMsgCB.
 * Search-module codes report per-transponder and NIT search progress, while tuner-module codes
 * report blind-scan events. The two sets reuse the values 0 to 2, so the source module is checked
 * before the code. Codes with no case, such as 4 and 12 to 14, reach no callback.
 */
package com.sw.dvblib.msg;

import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.MsgCB;
import com.sw.dvblib.msg.cb.SearchMsgCB;

public class SearchEventHandler extends AbstractEventHandler {

	/**一个TP搜索成功,send successpdp param and sat*/ 
	private final static int PROG_ONETSOK			= 0;
	/**一个TP搜索超时*/ 
	private final static int PROG_ONETSTIMEOUT		= 1;
	/**一个TP搜索无节目数据*/ 
	private final static int PROG_ONETSFAIL			= 2;
	/**一个TP搜索锁频失败*/ 
	private final static int PROG_ONETSLOCKFAIL		= 3;
	/**NIT搜索组包内存申请失败*/ 
	private final static int PROG_NITSENDFAIL		= 4;
	/**NIT读接收数据成功,开启数据组包*/ 
	private final static int PROG_NITDATAOK			= 5;
	/**NIT搜索定时器接收节目超时*/ 
	private final static int PROG_NITRECVTIMEOUT	= 6;
	/**NIT搜索发送信息给NIT锁频时，出现X个TP锁频失败*/ 
	private final static int PROG_NITLOCKFAIL		= 7;
	/**NIT搜索锁频失败，X个TP都锁频失败*/ 
	private final static int PROG_NITLOCK_ALLFAIL	= 8;
	/**NIT搜索锁频中*/ 
	private final static int PROG_NITLOCKING		= 9;
	/**开始搜索某个TP（包含NIT组包）*/ 
	private final static int PROG_STARTSEARCH		= 10;
	/**搜索结束,不关心是否有节目（包括手动,自动搜索的NIT组包）*/ 
	private final static int PROG_SEARCHFINISH		= 11;
	/**节目刷新接口*/ 
	private final static int PROG_DBREFLESH			= 12;
	/**软件更新通知节目刷新接口*/ 
	private final static int LOAD_SOFTREFLESH		= 13;
	/**软件更新通知节目强制刷新接口*/ 
	private final static int LOAD_SOFTREFLESH_FORCE	= 14;
			
	public SearchEventHandler(Looper looper) {
		super(looper);
	}

	private final static int BLINDSCAN_NEWTP 		= 0;
	private final static int BLINDSCAN_STATUS 		= 1;
	private final static int BLINDSCAN_PROGRESS 	= 2;
	
	private final static int BLINDSCAN_IDLE 		= 0;
	private final static int BLINDSCAN_SCANNING 	= 1;
	private final static int BLINDSCAN_FINISH 		= 2;
	private final static int BLINDSCAN_QUIT 		= 3;
	private final static int BLINDSCAN_FAIL 		= 4;
	private final static int BLINDSCAN_BUTT 		= 5;
	
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);

    	if ((from != MsgModeEnum.SWMOD_SEARCH) && (from != MsgModeEnum.SWMOD_TUNER))
    		return;

    	for (MsgCB msgCB : super.mMsgCBList) {
    		// Every callback is cast to SearchMsgCB, so the list must hold only that type or
    		// ClassCastException is thrown.
    		SearchMsgCB searchCB = (SearchMsgCB)msgCB;
	    	
    		if (from == MsgModeEnum.SWMOD_SEARCH) {
    			switch (this.code) {
    			
    			case PROG_ONETSOK:
    				// 高16位为卫星/符号率，低16位为频率/调制方式
    				int sat = arg3 >>> 16;
    				// The mask keeps the low half, and the unsigned shift above keeps the high
    				// half non-negative, so arg3 of 0x00030FA0 gives sat 3 and freq 4000.
    				int freq = arg3 & 0xffff;
    				int symbol = arg4 >>> 16;
    				int qam = arg4 & 0xffff;
    				searchCB.PSearch_PROG_ONETSOK(arg1, arg2, sat, freq, symbol, qam); break;
				// The timeout, no-data and lock-failure codes all reach PSearch_PROG_ONETSFAIL
				// with the same unpacking, so the callback cannot tell them apart.
				case PROG_ONETSTIMEOUT:
				case PROG_ONETSFAIL:
				case PROG_ONETSLOCKFAIL:
    				// sat, freq, symbol and qam were declared in the first case and share the
    				// switch scope, so they are only reassigned here.
    				sat = arg3 >>> 16;
    				freq = arg3 & 0xffff;
    				symbol = arg4 >>> 16;
    				qam = arg4 & 0xffff;
    				searchCB.PSearch_PROG_ONETSFAIL(arg1, arg2, sat, freq, symbol, qam); break;
				case PROG_NITDATAOK:
					searchCB.PSearch_PROG_NITDATAOK(arg1, arg2); break;
				case PROG_NITRECVTIMEOUT:
					searchCB.PSearch_PROG_NITRECVTIMEOUT(arg1, arg2); break;
				case PROG_NITLOCKFAIL:
					searchCB.PSearch_PROG_NITLOCKFAIL(arg1, arg2, arg3, arg4); break;
				case PROG_NITLOCKING:
					searchCB.PSearch_PROG_NITLOCKING(arg1, arg2, arg3, arg4); break;
				case PROG_STARTSEARCH:
    				sat = arg3 >>> 16;
    				freq = arg3 & 0xffff;
    				symbol = arg4 >>> 16;
    				qam = arg4 & 0xffff;
    				searchCB.PSearch_PROG_STARTSEARCH(arg1, arg2, sat, freq, symbol, qam); break;
				case PROG_SEARCHFINISH:
					searchCB.PSearch_PROG_SEARCHFINISH(arg1, arg2); break;
    			}
    		}else if (from == MsgModeEnum.SWMOD_TUNER) {//盲扫消息回调
	        	
	        	// Tuner codes are read as blind-scan events, so 0 here means a new transponder
	        	// rather than a successful one.
	        	switch (this.code) {
				case BLINDSCAN_NEWTP:
					searchCB.PSearch_BlindScanNewTP(arg1, arg2, arg3);
					break;
				case BLINDSCAN_STATUS:
					// Only arg1 equal to BLINDSCAN_FINISH reports finish; every other status
					// value, including idle, scanning and quit, reports failure.
					if (arg1 == BLINDSCAN_FINISH) {
						searchCB.PSearch_BlindScanFinish();
					}else
						searchCB.PSearch_BlindScanFail();
					break;
				case BLINDSCAN_PROGRESS:
					// Only arg1, the progress value, is passed on.
					searchCB.PSearch_BlindScanProgress(arg1);
					break;
				}
	        }
		}
    }
}
