package com.sw.dvblib.msg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sw.dvblib.msg.cb.MsgCB;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the event handlers. handleMessage unpacks what SWDVB.DTVListener packed: the source
 * module from msg.arg1 (null when the id is unknown), the target from msg.arg2, and the code and
 * its four arguments from param0..param4 of the data bundle. Subclasses call it first, then
 * dispatch to every callback in mMsgCBList.
 */
public abstract class AbstractEventHandler extends Handler {

	/**
	 * Copy-on-write, so that dispatch can iterate while callbacks are added or removed on another
	 * thread without a ConcurrentModificationException.
	 */
	protected final List<MsgCB> mMsgCBList = new CopyOnWriteArrayList<MsgCB>();

	/**
	 * These hold the last message only and each handleMessage overwrites them, so read them on the
	 * looper thread right after super.handleMessage.
	 */
	protected MsgModeEnum from;
	protected int to;
	protected int code;
	protected int arg1;
	protected int arg2;
	protected int arg3;
	protected int arg4;

	public AbstractEventHandler(Looper looper) {
		super(looper);
	}

	/** Adds a callback once; adding it again changes nothing. */
	public void putMsgCB(MsgCB msgCB) {
		if (!mMsgCBList.contains(msgCB)) {
			mMsgCBList.add(msgCB);
		}
	}

	public void removeMsgCBList(MsgCB msgCB) {
		mMsgCBList.remove(msgCB);
	}

	@Override
	public void handleMessage(Message msg) {
		MsgModeEnum[] modes = MsgModeEnum.values();
		// An arg1 outside the enum's range leaves from null, and the subclasses' module check then
		// drops the message.
		from = (msg.arg1 >= 0 && msg.arg1 < modes.length) ? modes[msg.arg1] : null;
		to = msg.arg2;
		Bundle b = msg.getData();
		// getInt yields 0 for a missing key, so an absent param reads as code or argument 0.
		code = b.getInt("param0");
		arg1 = b.getInt("param1");
		arg2 = b.getInt("param2");
		arg3 = b.getInt("param3");
		arg4 = b.getInt("param4");
	}
}
