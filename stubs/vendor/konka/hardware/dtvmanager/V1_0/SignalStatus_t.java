package vendor.konka.hardware.dtvmanager.V1_0;

/** Stand-in HIDL struct of the box's DTV manager service: only the fields that dvblib and the stand-in use. */
public final class SignalStatus_t {
    public int tunerStatus;
    public int avsignalStatus;
    public int strength;
    public int quality;
}
