package com.sw.dvblib.msg.cb;

//! common msg CallBack 
public  interface MsgCB{
}
