package com.sw.dvblib;

import android.os.RemoteException;

import vendor.konka.hardware.dtvmanager.V1_0.IDTVManager;

public class DTVService {

    /**
     * volatile so the double-checked locking below sees a fully built instance from other threads.
     */
    private static volatile DTVService INSTANCE = null;

    /**
     * Set only in the constructor; stays null if IDTVManager.getService() throws, and then the
     * next getService() builds the instance again.
     */
    private static IDTVManager sRemoteService;

    private DTVService(){
        try {
            sRemoteService = IDTVManager.getService();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
    //单例获取DTVservice
    public static IDTVManager getService(){
        // Returns the remote manager, not this object; while the service cannot be reached,
        // callers get null and then fail with NullPointerException outside their RemoteException
        // handlers.
        if(INSTANCE == null || sRemoteService == null){
            synchronized (DTVService.class){
                if(INSTANCE == null || sRemoteService == null){
                    INSTANCE = new DTVService();
                }
            }
        }
        return sRemoteService;
    }


}
