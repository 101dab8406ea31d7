/*
 * Holds one process-wide session with the DTV service. Building it creates the companion
 * singletons, initialises and connects the session, registers a binder callback and starts a 400
 * ms heartbeat. Clients register message callbacks per callback id, and each callback is attached
 * to an event handler picked by its callback type. Those handlers live in a two-level map from
 * callback id to type to handler. Every message the service pushes through DTVListener is copied
 * to every handler in that map, and all changes and walks of the map happen under the SWDVB
 * monitor.
 */
package com.sw.dvblib;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.sw.dvblib.msg.AbstractEventHandler;
import com.sw.dvblib.msg.cb.AVMsgCB;
import com.sw.dvblib.msg.cb.EpgMsgCB;
import com.sw.dvblib.msg.cb.MsgCB;
import com.sw.dvblib.msg.cb.SearchMsgCB;
import com.sw.dvblib.msg.cb.TimeMsgCB;
import com.sw.dvblib.msg.factory.EventHandlerFactory;
import com.sw.dvblib.msg.factory.EventHandlerFactoryManager;
import com.sw.dvblib.msg.factory.FactoryConst;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import vendor.konka.hardware.dtvmanager.V1_0.DTVMsg_t;
import vendor.konka.hardware.dtvmanager.V1_0.HCIP_2HOST_APPL_INFO_PARAMS_UNION;
import vendor.konka.hardware.dtvmanager.V1_0.HCIP_2HOST_HIGH_MMI_PARAMS_UNION;
import vendor.konka.hardware.dtvmanager.V1_0.IDTVManagerCallback;

public class SWDVB {
    /**
     * Fixed session id passed as the first argument of every connect, disconnect and heartbeat
     * call, and the callback id used by the deprecated regMsgHandler.
     */
    private static final int SWDVB_ID = 1;
    private static final String TAG = "framework_SWDVB_";

    private static SWDVB INSTANCE;

    private DTVListener mMsgCallbackListener;

    /**
     * Maps a callback id to a map of factory type to handler. Linked maps keep insertion order, so
     * handlers receive pushed messages in the order their ids and types were first added.
     */
    private Map<Integer, Map<Integer, AbstractEventHandler>> mEventHandlerMaps = new LinkedHashMap<Integer, Map<Integer, AbstractEventHandler>>();

    private Timer mHeartBeatTimer;

    /**
     * Any nonzero value lets the timer task send heartbeats; zero pauses them without stopping the
     * timer.
     */
    private int mHeartBeatEnable = 1;

    private SWDVB() {
        SWTimer.CreateInstance();
        SWEpg.CreateInstance();
        SWFta.CreateInstance();
        SWPDBase.CreateInstance();
        SWPSearch.CreateInstance();
        UIAPI.CreateInstance();
        SWBooking.CreateInstance();
        SWCIPlus.CreateInstance();

        // The service session is set up only after the companion singletons exist; the callback is
        // registered after connecting, and heartbeats start last.
        init();
        connect(SWDVB_ID);
        registerMsgCallbackListener();
        startHeartBeatTimer();
    }

    /**
     * Every call, not just the first, runs reconnect, which is a connect with callback id 0, and
     * its result is discarded.
     */
    public synchronized static SWDVB GetInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SWDVB();
        }
        INSTANCE.reconnect();
        return INSTANCE;
    }

    /**
     * After this returns, the next GetInstance constructs and connects a new session.
     */
    public synchronized static void Destory() {
        INSTANCE.destroy();
    }

    /**
     * Teardown runs in reverse of setup. The callback is unregistered and then queued messages are
     * dropped before the session is disconnected and released, so handlers get nothing after
     * release. INSTANCE is cleared last, so the next GetInstance builds a fresh session.
     */
    private void destroy() {
        unregisterMsgCallbackListener();
        removeMessages();
        heartBeatTimerDestroy();

        SWTimer.Destory();
        SWEpg.Destory();
        SWFta.Destory();
        SWPDBase.Destory();
        SWPSearch.Destory();
        UIAPI.Destory();
        SWBooking.Destroy();
        SWCIPlus.Destroy();

        disconnect();
        release();

        INSTANCE = null;
    }

    /**
     * Keeps the listener in a field so destroy can unregister the same object.
     */
    private void registerMsgCallbackListener() {
        mMsgCallbackListener = new DTVListener(this);
        registerMsgCallbackListener(mMsgCallbackListener);
    }

    public void registerMsgCallbackListener(DTVListener msgCallback) {
        registerDTVEventListener(msgCallback);
    }

    private void unregisterMsgCallbackListener() {
        unregisterMsgCallbackListener(mMsgCallbackListener);
    }

    public void unregisterMsgCallbackListener(DTVListener msgCallback) {
        unRegisterDTVEventListener(msgCallback);
    }

    /**
     * Holds the monitor that DTVListener dispatch also takes, so a dispatch already in progress
     * finishes queueing before the queues are cleared.
     */
    private synchronized void removeMessages() {
        Collection<Map<Integer, AbstractEventHandler>> eventHandlerMaps = mEventHandlerMaps.values();
        for (Map<Integer, AbstractEventHandler> eventHandlerMap : eventHandlerMaps) {
            for (AbstractEventHandler eventHandler : eventHandlerMap.values()) {
                eventHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void setHeartbeatEnable(int enable) {
        mHeartBeatEnable = enable;
    }

    /**
     * Unlike reconnect, this passes SWDVB_ID as the callback id; both return the service result,
     * or -1 if the remote call threw.
     */
    public int connect() {
        return connect(SWDVB_ID);
    }

    public int reconnect() {
        return connect(0);
    }

    @Deprecated
    public int regMsgHandler(Looper looper, final MsgCB msgcb) {
        // A null looper means unregister: the callback is removed from callback id SWDVB_ID
        // instead of being added. Always returns 0.
        if (looper == null) {
            unregisterMsg(SWDVB_ID, msgcb);
        } else {
            regMsgHandler(SWDVB_ID, looper, msgcb);
        }
        return 0;
    }

    public synchronized int regMsgHandler(int callbackId, Looper looper, final MsgCB msgcb) {
        // factory types: 0 = AV, 1 = EPG, 2 = search, 3 = time
        int factoryType = -1;
        // The checks run in order and none returns early, so a callback implementing several
        // interfaces gets the last match; for example, one that is both AVMsgCB and TimeMsgCB is
        // filed under type 3. Any other MsgCB reaches the validity check with -1.
        if (msgcb instanceof AVMsgCB) {
            factoryType = 0;
        }
        if (msgcb instanceof EpgMsgCB) {
            factoryType = 1;
        }
        if (msgcb instanceof SearchMsgCB) {
            factoryType = 2;
        }
        if (msgcb instanceof TimeMsgCB) {
            factoryType = 3;
        }
        if (FactoryConst.isFactoryInvalid(factoryType)) {
            throw new IllegalArgumentException("factory type is invalid!");
        }

        EventHandlerFactory factory = EventHandlerFactoryManager.getInstance().getEventHandleFactory(factoryType);
        // Example: an EpgMsgCB for id 5 on an empty table creates {5: {1: epg handler}}; a later
        // AVMsgCB for id 5 adds {0: av handler} to that inner map.
        Map<Integer, AbstractEventHandler> eventHandlerMap = mEventHandlerMaps.get(callbackId);
        if (eventHandlerMap == null) {
            eventHandlerMap = new LinkedHashMap<Integer, AbstractEventHandler>();
            AbstractEventHandler eventHandler = factory.createEventHandler(looper);
            eventHandler.putMsgCB(msgcb);
            eventHandlerMap.put(factoryType, eventHandler);
            mEventHandlerMaps.put(callbackId, eventHandlerMap);
        } else {
            AbstractEventHandler eventHandler = eventHandlerMap.get(factoryType);
            // When a handler of this type already exists for the id, it is reused and the looper
            // argument is ignored, so its callbacks keep running on the looper given first.
            if (eventHandler == null) {
                eventHandler = factory.createEventHandler(looper);
            }
            eventHandler.putMsgCB(msgcb);
            eventHandlerMap.put(factoryType, eventHandler);
            mEventHandlerMaps.put(callbackId, eventHandlerMap);
        }
        return 0;
    }

    /**
     * Detaches one callback from the handler for its type but keeps the handler and map entries
     * even when no callback is left, so that handler still receives pushed messages. An unknown id
     * does nothing; an unknown callback type throws only when the id is registered.
     */
    public synchronized void unregisterMsg(int callbackId, MsgCB msgcb) {
        Map<Integer, AbstractEventHandler> eventHandlerMap = mEventHandlerMaps.get(callbackId);
        if (eventHandlerMap != null) {
            int factoryType = -1;
            if (msgcb instanceof AVMsgCB) {
                factoryType = 0;
            }
            if (msgcb instanceof EpgMsgCB) {
                factoryType = 1;
            }
            if (msgcb instanceof SearchMsgCB) {
                factoryType = 2;
            }
            if (msgcb instanceof TimeMsgCB) {
                factoryType = 3;
            }
            if (FactoryConst.isFactoryInvalid(factoryType)) {
                throw new IllegalArgumentException("factory type is invalid!");
            }

            AbstractEventHandler eventHandler = eventHandlerMap.get(factoryType);
            if (eventHandler != null) {
                eventHandler.removeMsgCBList(msgcb);
                eventHandlerMap.put(factoryType, eventHandler);
                mEventHandlerMaps.put(callbackId, eventHandlerMap);
            }
        }

    }

    /**
     * Drops every handler of the id at once; msgCB is not consulted, and messages already queued
     * on those handlers are not removed here.
     */
    public synchronized int unregisterMsgHandler(int callbackId, MsgCB msgCB) {
        Map<Integer, AbstractEventHandler> eventHandlerMap = mEventHandlerMaps.get(callbackId);
        if (eventHandlerMap != null) {
            mEventHandlerMaps.remove(callbackId);
        }
        return 0;
    }

    /**
     * Binder callback held by the service. The weak reference lets SWDVB be collected while the
     * service still holds the stub; once it is gone, pushed messages are ignored.
     */
    public static class DTVListener extends IDTVManagerCallback.Stub {
        private WeakReference<SWDVB> weakReference;

        public DTVListener(SWDVB swdvb) {
            weakReference = new WeakReference<>(swdvb);
        }

        @Override
        public void DTVMsgCallback(DTVMsg_t msg) throws RemoteException {
            SWDVB swdvb = weakReference.get();
            if (swdvb == null) {
                return;
            }
            // Runs on a binder thread; the handler table is walked under the lock that guards its
            // changes.
            synchronized (swdvb) {
                Collection<Map<Integer, AbstractEventHandler>> eventHandlerMaps = swdvb.mEventHandlerMaps.values();
                for (Map<Integer, AbstractEventHandler> eventHandlerMap : eventHandlerMaps) {
                    for (AbstractEventHandler eventHandler : eventHandlerMap.values()) {
                        // Each handler gets its own message: what is 0, arg1 is From_M, arg2 is
                        // To_M, and the five parameters go into a Bundle under param0 to param4.
                        // One push therefore yields one message per handler across all callback
                        // ids.
                        Message message = eventHandler.obtainMessage(0, msg.From_M, msg.To_M);
                        Bundle b = new Bundle();
                        b.putInt("param0", msg.param0);
                        b.putInt("param1", msg.param1);
                        b.putInt("param2", msg.param2);
                        b.putInt("param3", msg.param3);
                        b.putInt("param4", msg.param4);
                        message.setData(b);
                        eventHandler.sendMessage(message);
                    }
                }
            }
        }

        @Override
        public void DTVCIP_MsgCB_HighMMI(int eFlag, HCIP_2HOST_HIGH_MMI_PARAMS_UNION highMMI_CIP2HostUnion) throws RemoteException {
            // CI callbacks are only logged; nothing is forwarded to registered handlers.
            Log.i(TAG + "DTVCIP_MsgCB_HighMMI", "eFlag=" + eFlag + ", stMenuorListInfo=" + highMMI_CIP2HostUnion.stMenuorListInfo + ", stEnqInfo=" + highMMI_CIP2HostUnion.stEnqInfo + ", ui32HighMMIHandle=" + highMMI_CIP2HostUnion.ui32HighMMIHandle);
        }

        @Override
        public void DTVCIP_MsgCB_ApplInfo(int eFlag, HCIP_2HOST_APPL_INFO_PARAMS_UNION applInfo_CIP2HostUnion) throws RemoteException {
            Log.i(TAG + "DTVCIP_MsgCB_ApplInfo", "eFlag=" + eFlag + ", applType=" + applInfo_CIP2HostUnion.appInfo.applType + ", applManuf=" + applInfo_CIP2HostUnion.appInfo.applManuf + ", manufCode=" + applInfo_CIP2HostUnion.appInfo.manufCode + ", menuStr=" + applInfo_CIP2HostUnion.appInfo.menuStr + ", uhandle=" + applInfo_CIP2HostUnion.appInfo.uhandle);
        }
    }

    /**
     * Runs on the Timer's own thread, not on any looper.
     */
    private class HeartBeatTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mHeartBeatEnable != 0) {
                heartbeat();
            }
        }
    }

    private void startHeartBeatTimer() {
        if (mHeartBeatTimer == null) {
            mHeartBeatTimer = new Timer();
            // The first beat runs immediately, then every 400 ms with a fixed delay after each
            // run; the null check keeps a second call from starting another timer.
            mHeartBeatTimer.schedule(new HeartBeatTimerTask(), 0, 400);
        }
    }

    private void heartBeatTimerDestroy() {
        if (mHeartBeatTimer != null) {
            // cancel stops future runs but lets a run in progress finish; clearing the field lets
            // startHeartBeatTimer create a new timer later.
            mHeartBeatTimer.cancel();
            mHeartBeatTimer.purge();
            mHeartBeatTimer = null;
        }
    }

    /**
     * Remote failures here and in the wrappers below are only printed; the int-returning ones
     * report -1 instead.
     */
    private static void registerDTVEventListener(IDTVManagerCallback cb) {
        try {
            DTVService.getService().registerDTVEventListener(cb);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void unRegisterDTVEventListener(IDTVManagerCallback cb) {
        try {
            DTVService.getService().unRegisterDTVEventListener(cb);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static int init() {
        int ret = -1;
        try {
            ret = DTVService.getService().HIDL_SWDVB_Init();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static void release() {
        try {
            DTVService.getService().HIDL_SWDVB_Release();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static int connect(int callbackId) {
        int ret = -1;
        try {
            // The first argument is always SWDVB_ID; callbackId only changes the second, which is
            // 0 from reconnect and SWDVB_ID from connect and the constructor.
            ret = DTVService.getService().HIDL_SWDVB_Connect(SWDVB_ID, callbackId);
            Log.i(TAG + "connect", "result = " + ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static void disconnect() {
        try {
            DTVService.getService().HIDL_SWDVB_DisConnect(SWDVB_ID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void heartbeat() {
        try {
            DTVService.getService().HIDL_SWDVB_HeartBeat(SWDVB_ID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
