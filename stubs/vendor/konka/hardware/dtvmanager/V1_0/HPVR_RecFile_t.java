package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class HPVR_RecFile_t {
    public String path;
    public String fname;
    public int durationMs;
}
