/*
 * Dispatches looper messages from the AV-play and USB modules to every registered AVMsgCB, mapping
 * each numeric code to one callback method. The source module decides how a code is read, so code
 * 1 means play finished from AV-play but USB detach from USB, and code 4 means signal restored or
 * USB attach.
 */
package com.sw.dvblib.msg;

import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.AVMsgCB;
import com.sw.dvblib.msg.cb.MsgCB;

public class AVEventHandler extends AbstractEventHandler {

	/**播放完成(主要指节目文件播放完成,点播)*/ 
	private final static int SWAV_PLAYFINISH 	= 1;
	/**节目加锁*/ 
	private final static int SWAV_ISLOCKED		= 2;
	/**现在时间进入了自动加锁时间*/ 
	private final static int SWAV_ISLOCKTIME 	= 3;
	/**当前TP信号恢复*/ 
	private final static int SWAV_OKSIGNAL 		= 4;
	/**当前TP无信号，通知APP现在播放的节目*/ 
	private final static int SWAV_NOSIGNAL 		= 5;
	
	public AVEventHandler(Looper looper) {
		super(looper);
	}

	private final static int SWAV_USBDETACH 	= 1;
	private final static int SWAV_USBATTACH 	= 4;
	
    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);

		// Messages from any other module are dropped before a callback runs.
		if ((from != MsgModeEnum.SWMOD_AVPLAY) && (from != MsgModeEnum.SWMOD_USB)) {
			return;
    	} 
    	
    	for (MsgCB msgCB : super.mMsgCBList) {
			// Each registered callback is cast to AVMsgCB, so a callback of another type in the
			// list throws ClassCastException.
			AVMsgCB avCB = (AVMsgCB)msgCB;
	    	
	    	if (from == MsgModeEnum.SWMOD_USB) {
	    		switch (this.code) {
	    		case SWAV_USBDETACH:
	    			avCB.ProgPlay_SWAV_USBDetach();
	    			break;
	    		case SWAV_USBATTACH:
	    			avCB.ProgPlay_SWAV_USBAttach();
	    			break;
	    		}
	    		// USB messages never fall through to the AV-play switch below, even for codes with
	    		// no USB case.
	    		continue;
	    	}
	        
	    	switch (this.code) {
	    	
	    	case SWAV_PLAYFINISH:
	    		avCB.ProgPlay_SWAV_PLAYFINISH(arg1, arg2, arg3);//播放完成(主要指节目文件播放完成,点播)
	    		break;
			case SWAV_ISLOCKED:
				avCB.ProgPlay_SWAV_ISLOCKED(arg1, arg2, arg3, arg4);//收到节目加锁
				break;
			case SWAV_ISLOCKTIME:
				avCB.ProgPlay_SWAV_ISLOCKTIME(arg1, arg2, arg3);//现在时间进入了自动加锁时间
				break;
			case SWAV_OKSIGNAL:
				avCB.ProgPlay_SWAV_OKSIGNAL(arg1, arg2, arg3);//当前TP信号恢复
				break;
			case SWAV_NOSIGNAL:
				//当前TP无信号，通知APP现在播放的节目
				avCB.ProgPlay_SWAV_NOSIGNAL(arg1, arg2, arg3);
				break;
			}
		}
    }
}
