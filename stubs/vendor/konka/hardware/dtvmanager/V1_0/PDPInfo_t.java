package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class PDPInfo_t {
    public int Sat;
    public int TsID;
    public int ServID;
    public int ServiceType;
    public String ServiceName;
    public int VideoPid;
    public int AudioPid;
    public int PcrPid;
}
