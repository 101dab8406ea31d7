package com.sw.dvblib;

import android.view.Surface;

import java.util.ArrayList;

import vendor.konka.hardware.dtvmanager.V1_0.EpgEvent_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.SignalStatus_t;
import vendor.konka.hardware.dtvmanager.V1_0.UtcTime_t;

/**
 * Thin facade that chains the SWPDBase, SWFta and SWEpg singletons for UI playback and EPG calls.
 */
public class UIAPI {

	private UIAPI() {	}
	
	private static UIAPI INSTANCE = null;
	
	public synchronized static UIAPI CreateInstance() {
		if (null == INSTANCE)
			INSTANCE = new UIAPI();
		return INSTANCE;
	}
	
	public synchronized static void Destory() {
		INSTANCE = null;
	}
	
	/**
	 * get instance of UIAPI
	 * @return
	 */
	public static UIAPI GetInstance() {
		return CreateInstance();
	}
	
	
	/**
	 * 恢复出厂设置
	 * 
	 * @param position
	 *            0 频道和设置
	 * @return 0 在位
	 */
	public int factoryReset(int position) {
		return SWFta.GetInstance().factoryReset(position);
	}
	
	/**
	 * 仅用在直播，根据频道号，顺序播放上下节目程序
	 * 
	 * @param direction
	 *            切换节目的步长
	 * @return 0 在位
	 */
	public int startPlayNear(int direction) {
		// The step is applied to the current programme first, and playback starts only when it
		// returns 0; otherwise that error code is returned and nothing plays.
		int res = SWPDBase.GetInstance().stepProg(direction);
		if(res == 0){
			// Stepped playback always passes 1 as the play condition.
			res = SWFta.GetInstance().nowPlayCurrProg(1);
		}
		
		return res;

	}

	/**
	 * 仅用在直播，播放指定频道号的节目
	 * 
	 * @param value
	 *            频道号
	 * @param black
	 *            播放条件
	 * @return 0 在位
	 */
	public int startPlayProgNo(int value, int black) {
		// Playback starts only after the programme number has been accepted, so a failed set
		// leaves the current playback untouched.
		int res = SWPDBase.GetInstance().setCurrProgNo(value);
		if(res == 0){
			res = SWFta.GetInstance().nowPlayCurrProg(black);
		}
		return res;
	}

	/**
	 * 开始播放当前频道
	 * @param black
	 *            播放条件
	 * @return 0 在位
	 */
	public int startPlayCurrProg(int black) {
		return SWFta.GetInstance().nowPlayCurrProg(black);
	}
	
	/**
	 * 停止播放
	 * 
	 * @param value
	 *            是否黑屏
	 * @return 0 在位
	 */
	public int stopPlay(int value) {
		return SWFta.GetInstance().stopNewChannel(value);
	}
	
	/**
	 * 设置当前屏幕尺寸
	 * @param x      左边位置
	 * @param y      顶部位置
	 * @param w      宽度
	 * @param h      高度
	 */
	public int setWindowSize(int x, int y, int w, int h) {
		return SWFta.GetInstance().setWindowSize(x, y, w, h);
	}
	
	/**
	 * 设置显示在SurfaceView上
	 * @param surface 显示surface
	 * @return errorcode 错误代码
	 */
	public int setSurface(Surface surface) {
		return SWFta.GetInstance().setVideoSurface(surface);
	}
	
	
	
	/**
	 * @return 返回当前频道音轨号
	 */
	public int getCurrProgTrack() {
		return SWFta.GetInstance().getCurrProgParam(SWFta.OSDFTA_TRACK);
	}
	
	/**
	 * 设置当前频道音轨
	 * @param track
	 * @return
	 */
	public int setCurrProgTrack(int track) {
		return SWFta.GetInstance().setCurrProgParam(SWFta.OSDFTA_TRACK, track);
	}
	
	/**
	 * 获取当前频道的PF事件
	 * @return null表示获取失败
	 */
	public EpgEvent_t getCurrProgPFInfo(int event) {
		
		PDPMInfo_t pminfo = SWPDBase.GetInstance().getCurrProgMangInfo();
		if (pminfo != null) {
			return SWEpg.GetInstance().getPfEitOfServID(pminfo.Sat, pminfo.TsID, pminfo.ServID, event);
		}
		return null;
	}
	
	/**
	 * @param dayindex 天索引
	 * @return null失败
	 */
	public ArrayList<EpgEvent_t> getCurrProgSchInfo(int dayindex) {
		
		PDPMInfo_t pminfo = SWPDBase.GetInstance().getCurrProgMangInfo();
		if (pminfo == null)
			return null;
		
		// getNativeMjdTime returns a new object on each call, so moving its date by dayindex days
		// does not affect other callers.
		UtcTime_t tltime = SWTimer.GetInstance().getNativeMjdTime();
		
		if (tltime == null)
			return null;
		
		// Only the MJD day changes; the time of day stays at the current UTC time.
		tltime.utcdate = tltime.utcdate + dayindex;
		
		return SWEpg.GetInstance().getSchEitOfServID(pminfo.Sat, pminfo.TsID, pminfo.ServID, tltime);
	}
	
	
	/**
	 * 检查当前信号强度状态
	 */
	public SignalStatus_t checkSignalStatus() {
		return SWFta.GetInstance().checkSignalStatus();
	}
	
}
