/*
 * Turns EPG module messages into calls on the registered callbacks. The base class first unpacks
 * the message; anything not from SWMOD_EPG is then dropped. Codes 1 and 2 go to Epg_PfInfoReady
 * and Epg_SchInfoReady with the first three arguments.
 */
package com.sw.dvblib.msg;

import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.EpgMsgCB;
import com.sw.dvblib.msg.cb.MsgCB;

/**
 * Dispatches EPG module messages, and every registered callback must be an EpgMsgCB.
 */
public class EpgEventHandler extends AbstractEventHandler {

	/**PF信息就绪*/ 
	private final static int EPG_PFINFOREADY	= 1;
	/**节目表信息就绪*/ 
	private final static int EPG_SCHINFOREADY	= 2;

	public EpgEventHandler(Looper looper) {
		super(looper);
	}

    @Override
    public void handleMessage(Message msg) {
    	// Must run first, because it fills from, code and arg1 to arg3, which the checks below
    	// read.
    	super.handleMessage(msg);

    	if (from != MsgModeEnum.SWMOD_EPG)
    		return;

    	for (MsgCB msgCB : super.mMsgCBList) {
    		EpgMsgCB epgCB = (EpgMsgCB)msgCB;

    		// Codes other than 1 and 2 reach no callback.
    		switch (code) {
			case EPG_PFINFOREADY:
				epgCB.Epg_PfInfoReady(arg1, arg2, arg3);
				break;
			case EPG_SCHINFOREADY:
				epgCB.Epg_SchInfoReady(arg1, arg2, arg3);
				break;
			}
    	}
    }
}
