/*
 * EPG readiness callbacks; both default handlers ignore their arguments and return 0.
 */
package com.sw.dvblib.msg.cb;

public class EpgMsgCB implements MsgCB {
	public int Epg_PfInfoReady(int Total,int loop_index,int servid){ return 0;}
	public int Epg_SchInfoReady(int Total,int loop_index,int servid){ return 0;}
}
