/*
 * Channel search callbacks on the MsgCB marker type; every default handler ignores its arguments,
 * and the int ones return 0, so a subclass overrides only the events it handles.
 */
package com.sw.dvblib.msg.cb;

/**
 * 搜索消息回调函数
 *
 */
public class SearchMsgCB implements MsgCB{
	public int PSearch_PROG_STARTSEARCH(int AllNum, int Curr, int sat, int freq, int symbol, int qam){ return 0;}
	public int PSearch_PROG_SEARCHFINISH(int AllNum, int Curr){ return 0; };
	public int PSearch_PROG_NITDATAOK(int AllNum, int Curr){ return 0; };	
	public int PSearch_PROG_NITRECVTIMEOUT(int AllNum, int Curr) { return 0; };
	public int PSearch_PROG_ONETSFAIL(int pmt, int Curr, int sat, int freq, int symbol, int qam) { return 0; };
	public int PSearch_PROG_ONETSOK(int pmt, int Curr, int sat, int freq, int symbol, int qam) { return 0; };
	public int PSearch_PROG_NITLOCKING(int frequence, int symbol, int pol, int plp_id){ return 0; };
	public int PSearch_PROG_NITLOCKFAIL(int freq,int sym, int pol, int index){ return 0;};
	/**
	 * The blind-scan handlers return void, unlike the int handlers above, so they give back no
	 * status value.
	 */
	public void PSearch_BlindScanNewTP(int frequency, int symbolrate, int mode){}
	public void PSearch_BlindScanFinish(){}
	public void PSearch_BlindScanFail(){}
	public void PSearch_BlindScanProgress(int progress){}
}
