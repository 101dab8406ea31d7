package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class HCIP_2HOST_APPL_INFO_PARAMS_UNION {
    public ApplInfo_t appInfo = new ApplInfo_t();
}
