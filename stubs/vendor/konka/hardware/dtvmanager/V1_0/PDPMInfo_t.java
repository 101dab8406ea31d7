package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class PDPMInfo_t {
    public int valid;
    public int Sat;
    public int TsID;
    public int ServID;
    public int ProgNo;
    public int ProgIndex;
}
