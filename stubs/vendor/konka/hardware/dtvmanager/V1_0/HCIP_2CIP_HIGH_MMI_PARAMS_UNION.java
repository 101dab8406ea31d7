package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class HCIP_2CIP_HIGH_MMI_PARAMS_UNION {
    public int ui32HighMMIHandle;
    public String answer;
}
