package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;

/** Stand-in HIDL callback interface of the box's DTV manager service, as dvblib implements it. */
public interface IDTVManagerCallback {
    void DTVMsgCallback(DTVMsg_t msg) throws RemoteException;

    void DTVCIP_MsgCB_HighMMI(int eFlag, HCIP_2HOST_HIGH_MMI_PARAMS_UNION highMMI_CIP2HostUnion) throws RemoteException;

    void DTVCIP_MsgCB_ApplInfo(int eFlag, HCIP_2HOST_APPL_INFO_PARAMS_UNION applInfo_CIP2HostUnion) throws RemoteException;

    abstract class Stub implements IDTVManagerCallback {
    }
}
