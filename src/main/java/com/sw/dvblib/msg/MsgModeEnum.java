package com.sw.dvblib.msg;

/**
 * The service's modules, in the order of their ids: the ordinal is the From_M that the service
 * sends.
 */
public enum MsgModeEnum {
	/**
	 * Reordering or inserting constants changes which module each incoming id maps to.
	 */
	SWMOD_AVPLAY,
	SWMOD_EPG,
	SWMOD_SEARCH,
	SWMOD_TIMER,
	SWMOD_TUNER,
	SWMOD_USB,
}
