package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class ChannelNew_t {
    public int ChannelIndex;
    public int Freq;
    public int NetID;
    public int Qam;
    public int SatIndex;
    public int Symbol;
    public int TsID;
}
