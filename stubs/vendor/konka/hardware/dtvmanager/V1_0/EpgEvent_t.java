package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class EpgEvent_t {
    public int Sat;
    public int TsID;
    public int ServID;
    public int EventID;
    public String EventName;
    public int utcStartData;
    public int utcStartTime;
    public int DurSeconds;
    public int sNextveit_index;
}
