package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;

/** Stand-in HIDL interface of the CI+ part of the box's DTV manager service. */
public interface IDtvCIPlus {
    int HIDL_CIP_HighMMI_OpenSession() throws RemoteException;

    void HIDL_CIP_HighMMI_SendCommand(int cmdType, HCIP_2CIP_HIGH_MMI_PARAMS_UNION params) throws RemoteException;

    int HIDL_CIP_ApplInfo_OpenSession() throws RemoteException;

    void HIDL_CIP_ApplInfo_SendCommand(int cmdType, HCIP_2CIP_APPL_INFO_PARAMS_UNION params) throws RemoteException;
}
