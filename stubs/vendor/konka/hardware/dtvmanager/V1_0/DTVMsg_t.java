package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class DTVMsg_t {
    public int From_M;
    public int To_M;
    public int param0;
    public int param1;
    public int param2;
    public int param3;
    public int param4;
}
