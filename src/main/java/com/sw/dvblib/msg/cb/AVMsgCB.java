/*
 * Playback event callbacks on the MsgCB marker type; every handler here ignores its arguments and
 * returns 0, so a subclass overrides only the events it handles.
 */
package com.sw.dvblib.msg.cb;

public class AVMsgCB implements MsgCB {
	public int ProgPlay_SWAV_PLAYFINISH(int prog, int group, int audchnum){ return 0;};
	public int ProgPlay_SWAV_ISLOCKED(int id, int sat, int tsid, int servid){ return 0;};
	public int ProgPlay_SWAV_ISLOCKTIME(int type, int progno, int progindex){ return 0; };
	public int ProgPlay_SWAV_OKSIGNAL(int type, int progno, int progindex){ return 0; };	
	public int ProgPlay_SWAV_NOSIGNAL(int type, int progno, int progindex){ return 0; };
	public int ProgPlay_SWAV_USBAttach(){return 0;}; 
	public int ProgPlay_SWAV_USBDetach(){return 0;}; 
}
