/*
 * A singleton that forwards CI Plus high-level MMI and application-info requests to the object
 * obtained through DTVService.getService().getDtvCIPlusObj(). The open-session methods return the
 * service's int, or -1 when RemoteException is thrown. The send-command methods take no value from
 * the remote call: they return 0 once the call completes and -1 if it throws.
 */
package com.sw.dvblib;

import android.os.RemoteException;

import vendor.konka.hardware.dtvmanager.V1_0.HCIP_2CIP_APPL_INFO_PARAMS_UNION;
import vendor.konka.hardware.dtvmanager.V1_0.HCIP_2CIP_HIGH_MMI_PARAMS_UNION;

/**
 * description: Common Interface Plus 版本接口
 */
public class SWCIPlus {

    private static final String TAG = "framework_SWCIPlus_";
    /**
     * Created lazily by CreateInstance and cleared by Destroy. The class keeps no other state.
     */
    private static SWCIPlus INSTANCE = null;


    public static synchronized SWCIPlus CreateInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new SWCIPlus();
        }
        return INSTANCE;
    }

    public static SWCIPlus GetInstance()
    {
        return CreateInstance();
    }


    public static synchronized void Destroy()
    {
        INSTANCE = null;
    }


    /**
     * 打开高级对话框
     * @return  the service result, -1 on failure
     */
    public int cipHighMMIOpenSession(){
        int res = -1;
        try {
            // The CI Plus object is looked up again on every call, not cached in this class.
            res = DTVService.getService().getDtvCIPlusObj().HIDL_CIP_HighMMI_OpenSession();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 发动命令
     * @param cmdType 命令类型
     * @param highMMI_Host2CIPUnion 参数
     * @return 0 on success, -1 on failure
     */
    public int cipHighMMISendCommand(int cmdType, HCIP_2CIP_HIGH_MMI_PARAMS_UNION highMMI_Host2CIPUnion){
        try {
            // The remote call's result is not read, so a return of 0 only means no RemoteException
            // was raised.
            DTVService.getService().getDtvCIPlusObj().HIDL_CIP_HighMMI_SendCommand(cmdType,highMMI_Host2CIPUnion);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public int cipApplInfoOpenSession(){
        int res = -1;
        try {
            res = DTVService.getService().getDtvCIPlusObj().HIDL_CIP_ApplInfo_OpenSession();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Follows the same 0 or -1 pattern as cipHighMMISendCommand, carrying application-info
     * parameters.
     */
    public int cipApplInfoSendCommand(int cmdType, HCIP_2CIP_APPL_INFO_PARAMS_UNION applInfo_Host2CIPUnion){
        try {
            DTVService.getService().getDtvCIPlusObj().HIDL_CIP_ApplInfo_SendCommand(cmdType,applInfo_Host2CIPUnion);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }
}
