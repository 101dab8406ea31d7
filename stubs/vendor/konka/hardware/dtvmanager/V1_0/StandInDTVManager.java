package vendor.konka.hardware.dtvmanager.V1_0;

import android.os.RemoteException;
import android.view.Surface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ToIntFunction;

/**
 * Stand-in for the set-top box's DTV manager service, which is a device and is not rebuilt here.
 * It is a plain in-memory device: its state is the public fields below, which a caller (a test,
 * the example) fills as its input. Setters store and getters read back, counts are list sizes, an
 * index past the end answers null, -1 or a record with valid 0, and the device events that a real
 * box reports (search, blind scan, CI+ answers) go to every registered callback. Times are kept
 * in GMT, as the service keeps them. reset() empties it between tests.
 */
public final class StandInDTVManager implements IDTVManager, IDtvCIPlus {
    /** Module ids as the service numbers them (dvblib's MsgModeEnum ordinals). */
    public static final int MOD_AVPLAY = 0, MOD_EPG = 1, MOD_SEARCH = 2, MOD_TIMER = 3, MOD_TUNER = 4, MOD_USB = 5;
    private static final int ONETSOK = 0, ONETSFAIL = 2, STARTSEARCH = 10, SEARCHFINISH = 11;
    private static final int NEWTP = 0, STATUS = 1, PROGRESS = 2, SCAN_FINISH = 2;
    private static final int WHOLE_GROUP = 0, FAV_GROUP = 1, SAT_GROUP = 2, FAV_NUM = 8, TV = 0;
    private static final int MJD_1970 = 40587, DAY = 86400;

    private static final StandInDTVManager INSTANCE = new StandInDTVManager();

    // session
    public List<IDTVManagerCallback> callbacks = new CopyOnWriteArrayList<>();
    public boolean initialized, connected;
    public int callbackId = -1;
    public volatile int heartbeats;

    // programme database: programmes in group order, their infos by ProgIndex, favourites as ProgIndex lists
    public List<PDPMInfo_t> progs = new ArrayList<>();
    public Map<Integer, PDPInfo_t> infos = new HashMap<>();
    public Map<Integer, List<Integer>> favs = new HashMap<>();
    public Map<Integer, String> favNames = new HashMap<>();
    public List<String> providers = new ArrayList<>();
    public List<SatInfo_t> sats = new ArrayList<>();
    /** Transponders; ChannelIndex is the position here plus 1. */
    public List<Channel_t> channels = new ArrayList<>();
    /** What each frequency (MHz) carries on air. */
    public Map<Integer, List<PDPInfo_t>> onAir = new HashMap<>();
    public int currGroup = WHOLE_GROUP, currGroupParam, currProgType = TV, sortType, showNoType;
    public int currProgNo = -1, lastProgNo = -1;
    private List<PDPMInfo_t> uiList = new ArrayList<>();
    private List<PDPEdit_t> edits;
    private int builtGroupL1;

    // EPG, in chain order per service; event indexes are the position here plus 1
    public List<EpgEvent_t> events = new ArrayList<>();
    public String epgLanguage;

    // play
    public int playingProgNo = -1, volume, mute, videoOut;
    public int[] window;
    public Surface surface;
    public Map<Integer, Integer> progParams = new HashMap<>();
    public SignalStatus_t signal = new SignalStatus_t();
    public Map<Integer, List<HSubtitle_t>> subtitles = new HashMap<>();
    public Map<Integer, List<HTeletext_t>> teletexts = new HashMap<>();
    public int subtitlePid = -1, teletextPid = -1;

    // settings
    public Map<Integer, Integer> e2p = new HashMap<>();
    public Map<Integer, String> passwords = new HashMap<>();
    public int resource = 1;

    // tuner, blind scan and factory test
    public boolean locked;
    public int diseqcPort = -1;
    public int[] motorData, factoryPids;
    public List<PSSParam_t> blindFound = new ArrayList<>();
    public int blindProgress, blindStatus;

    // search
    public int searchType = -1, searchSat;
    public Map<Integer, Integer> searchFilters = new HashMap<>(), nitParams = new HashMap<>();
    public List<PSSParam_t> nitList, psList;
    private List<PSSParam_t> pendingList;
    /** Programmes found by the running search, by frequency. */
    public Map<Integer, List<PDPInfo_t>> found = new LinkedHashMap<>();

    // bookings, in GMT
    public List<HSubforProg_t> bookings = new ArrayList<>();

    // PVR
    public List<HPVR_RecFile_t> recFiles = new ArrayList<>();
    public String recordPath;
    public PDPMInfo_t recording;
    private long recordStart;
    public HPVR_RecFile_t playFile;
    public int playPos, playSpeed;
    public boolean paused, timeshift;

    // CI+: the module's menu and application info
    public String camMenu;
    public ApplInfo_t camInfo = new ApplInfo_t();
    private int ciSession;

    private StandInDTVManager() {
    }

    public static StandInDTVManager get() {
        return INSTANCE;
    }

    /** Gives every field the value of a new device. */
    public void reset() {
        StandInDTVManager fresh = new StandInDTVManager();
        try {
            for (Field f : StandInDTVManager.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.set(this, f.get(fresh));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers a message to every registered callback, as the device does. */
    public void send(int from, int to, int p0, int p1, int p2, int p3, int p4) throws RemoteException {
        DTVMsg_t msg = new DTVMsg_t();
        msg.From_M = from;
        msg.To_M = to;
        msg.param0 = p0;
        msg.param1 = p1;
        msg.param2 = p2;
        msg.param3 = p3;
        msg.param4 = p4;
        for (IDTVManagerCallback cb : callbacks) {
            cb.DTVMsgCallback(msg);
        }
    }

    private static <T> T at(List<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The service answers a struct, never null: valid 0 marks that there is none. */
    private static PDPMInfo_t orInvalid(PDPMInfo_t p) {
        return p != null ? p : new PDPMInfo_t();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long epoch(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second).toEpochSecond(ZoneOffset.UTC);
    }

    private static long start(HSubforProg_t b) {
        return epoch(b.year, b.month, b.day, b.hour, b.minute, b.second);
    }

    private static long start(EpgEvent_t e) {
        return (e.utcStartData - (long) MJD_1970) * DAY + e.utcStartTime;
    }

    // ---- session ----

    public IDtvCIPlus getDtvCIPlusObj() {
        return this;
    }

    public void registerDTVEventListener(IDTVManagerCallback cb) {
        callbacks.add(cb);
    }

    public void unRegisterDTVEventListener(IDTVManagerCallback cb) {
        callbacks.remove(cb);
    }

    public int HIDL_SWDVB_Init() {
        initialized = true;
        return 0;
    }

    public void HIDL_SWDVB_Release() {
        initialized = false;
    }

    public int HIDL_SWDVB_Connect(int id, int callbackId) {
        if (!initialized) {
            return -1;
        }
        connected = true;
        this.callbackId = callbackId;
        return 0;
    }

    public void HIDL_SWDVB_DisConnect(int id) {
        connected = false;
    }

    public void HIDL_SWDVB_HeartBeat(int id) {
        heartbeats++;
    }

    // ---- EPG ----

    private List<EpgEvent_t> eventsOf(int sat, int tsid, int serviceid) {
        List<EpgEvent_t> list = new ArrayList<>();
        for (EpgEvent_t e : events) {
            if (e.Sat == sat && e.TsID == tsid && e.ServID == serviceid) {
                list.add(e);
            }
        }
        return list;
    }

    /** Index of the service's first event at or after position from, 0 when there is none. */
    private int chain(int from, int sat, int tsid, int serviceid) {
        for (int i = from; i < events.size(); i++) {
            EpgEvent_t e = events.get(i);
            if (e.Sat == sat && e.TsID == tsid && e.ServID == serviceid) {
                return i + 1;
            }
        }
        return 0;
    }

    public int HIDL_Epg_SentDataReq(int sat, int tsid, int serviceid) {
        return eventsOf(sat, tsid, serviceid).size();
    }

    public int HIDL_Epg_SetLanguage(String language) {
        epgLanguage = language;
        return 0;
    }

    public int HIDL_Epg_GetEitNumOfServID(int sat, int tsid, int serviceid) {
        return eventsOf(sat, tsid, serviceid).size();
    }

    public int HIDL_Epg_GetEitHeaderOfServID(int sat, int tsid, int serviceid) {
        return chain(0, sat, tsid, serviceid);
    }

    public EpgEvent_t HIDL_Epg_GetNextEitOfService(int index) {
        EpgEvent_t e = at(events, index - 1);
        if (e != null) {
            e.sNextveit_index = chain(index, e.Sat, e.TsID, e.ServID);
        }
        return e;
    }

    /** Index 0 is the event on air now, 1 the next one to start. */
    public EpgEvent_t HIDL_Epg_GetPfEitOfServID(int sat, int tsid, int serviceid, int index) {
        long now = now();
        EpgEvent_t pf = null;
        for (EpgEvent_t e : eventsOf(sat, tsid, serviceid)) {
            long start = start(e);
            boolean onNow = start <= now && now < start + e.DurSeconds;
            boolean nextOne = start > now && (pf == null || start < start(pf));
            if (index == 0 ? onNow : index == 1 && nextOne) {
                pf = e;
            }
        }
        return pf;
    }

    public EpgEvent_t HIDL_Epg_GetEitOfServID(int sat, int tsid, int serviceid, int eventid) {
        for (EpgEvent_t e : eventsOf(sat, tsid, serviceid)) {
            if (e.EventID == eventid) {
                return e;
            }
        }
        return null;
    }

    // ---- settings ----

    public int HIDL_FTA_GetCommE2PInfo(int param) {
        return e2p.getOrDefault(param, 0);
    }

    public int HIDL_FTA_SetCommE2PInfo(int param, int value) {
        e2p.put(param, value);
        return 0;
    }

    public String HIDL_FTA_GetCommPWDInfo(int param) {
        return passwords.getOrDefault(param, "");
    }

    public int HIDL_FTA_SetCommPWDInfo(int param, String password) {
        passwords.put(param, password);
        return 0;
    }

    public int HIDL_FTA_ResourceEnable(int param) {
        resource = param;
        return 0;
    }

    /** Position 0 resets the channels and the settings. */
    public int HIDL_FTA_FactoryReset(int param) {
        e2p.clear();
        passwords.clear();
        return HIDL_FTA_DBaseReset(param);
    }

    public int HIDL_FTA_DBaseReset(int param) {
        progs.clear();
        infos.clear();
        favs.clear();
        currProgNo = lastProgNo = playingProgNo = -1;
        return 0;
    }

    // ---- tuner, blind scan, factory test ----

    /** Finds each frequency on air within the band and reports it, then the progress and the finish. */
    public int HIDL_FTA_BlindScanStart(int sat, int startMhz, int endMhz, int symbolRate, int qam, int stepFreqKhz, int timeOut) throws RemoteException {
        blindFound.clear();
        for (int freq : new TreeSet<>(onAir.keySet())) {
            if (freq >= startMhz && freq <= endMhz) {
                PSSParam_t tp = new PSSParam_t();
                tp.Sat = sat;
                tp.Freq = freq;
                tp.Rate = symbolRate;
                tp.Qam = qam;
                blindFound.add(tp);
                send(MOD_TUNER, 0, NEWTP, freq, symbolRate, qam, 0);
            }
        }
        blindProgress = 100;
        blindStatus = SCAN_FINISH;
        send(MOD_TUNER, 0, PROGRESS, blindProgress, 0, 0, 0);
        send(MOD_TUNER, 0, STATUS, blindStatus, 0, 0, 0);
        return 0;
    }

    public int HIDL_FTA_BlindScanStop() {
        return 0;
    }

    public ScanProgress_t HIDL_FTA_BlindScanProgress() {
        ScanProgress_t p = new ScanProgress_t();
        p.progress = blindProgress;
        p.status = blindStatus;
        return p;
    }

    public int HIDL_FTA_BlindScanChannelNum() {
        return blindFound.size();
    }

    public PSSParam_t HIDL_FTA_BlindScanGetChannel(int channelIndex) {
        return at(blindFound, channelIndex);
    }

    public FreqBand HIDL_FTA_BlindScanGetFreqBand(int sat) {
        SatInfo_t s = at(sats, sat);
        if (s == null) {
            return null;
        }
        FreqBand band = new FreqBand();
        band.startMhz = s.StartMhz;
        band.endMhz = s.EndMhz;
        return band;
    }

    /** Locks only on a frequency that carries a signal. */
    public int HIDL_FTA_TunerLockFreq(int sat, int freq, int rate, int qam, int must, int centiSec) {
        locked = onAir.containsKey(freq);
        return locked ? 0 : -1;
    }

    public int HIDL_FTA_SWTuner_LockFreq_DiSEqC(int sat, int freq, int rate, int qam, int port_index) {
        diseqcPort = port_index;
        return HIDL_FTA_TunerLockFreq(sat, freq, rate, qam, 1, 0);
    }

    public int HIDL_FTA_SWTuner_IsLocked() {
        return locked ? 1 : 0;
    }

    public int HIDL_FTA_SWTuner_MotorControl(int ctrl_code, int repeat, int[] data) {
        motorData = data.clone();
        return 0;
    }

    public int HIDL_FactoryTest_Tune(int freq_khz, int symbol_rate, int qam) {
        return HIDL_FTA_TunerLockFreq(0, freq_khz / 1000, symbol_rate, qam, 1, 0);
    }

    public int HIDL_FactoryTest_Play(int video_pid, int audio_pid, int pcr_pid, int video_type, int audio_type) {
        if (!locked) {
            return -1;
        }
        factoryPids = new int[]{video_pid, audio_pid, pcr_pid};
        return 0;
    }

    public int HIDL_FactoryTest_StopPlay(int param) {
        factoryPids = null;
        return 0;
    }

    // ---- play ----

    public int HIDL_ProgPlay_GetCurrProgParam(int type) {
        return progParams.getOrDefault(type, 0);
    }

    public int HIDL_ProgPlay_SetCurrProgParam(int type, int value) {
        progParams.put(type, value);
        return 0;
    }

    public int HIDL_ProgPlay_SetCurrVolume(int step) {
        volume = step;
        return 0;
    }

    public int HIDL_ProgPlay_NowPlayCurrProg(int home, int conditon) {
        if (prog(currProgNo) == null) {
            return -1;
        }
        playingProgNo = currProgNo;
        return 0;
    }

    /** Toggles the mute and answers the new state. */
    public int HIDL_ProgPlay_MuteKeyFunction() {
        mute ^= 1;
        return mute;
    }

    public int HIDL_ProgPlay_StopNewChannel(int black) {
        playingProgNo = -1;
        return 0;
    }

    public SignalStatus_t HIDL_ProgPlay_CheckSingalStatus() {
        SignalStatus_t s = new SignalStatus_t();
        s.tunerStatus = signal.tunerStatus;
        s.avsignalStatus = signal.avsignalStatus;
        s.strength = signal.strength;
        s.quality = signal.quality;
        return s;
    }

    public HPDPPlayInfo_t HIDL_ProgPlay_GetCurrPlayInfo(int param) {
        PDPMInfo_t p = prog(playingProgNo);
        if (p == null) {
            return null;
        }
        PDPInfo_t i = infos.get(p.ProgIndex);
        HPDPPlayInfo_t play = new HPDPPlayInfo_t();
        play.ProgNo = p.ProgNo;
        play.ServID = p.ServID;
        play.VideoPid = i.VideoPid;
        play.AudioPid = i.AudioPid;
        play.PcrPid = i.PcrPid;
        return play;
    }

    private static <T> T track(Collection<List<T>> lists, int pid, ToIntFunction<T> pidOf) {
        for (List<T> list : lists) {
            for (T t : list) {
                if (pidOf.applyAsInt(t) == pid) {
                    return t;
                }
            }
        }
        return null;
    }

    private List<HSubtitle_t> subtitlesOf(int serviceid) {
        return subtitles.getOrDefault(serviceid, List.of());
    }

    private List<HTeletext_t> teletextsOf(int serviceid) {
        return teletexts.getOrDefault(serviceid, List.of());
    }

    public int HIDL_ProgPlay_GetSubtitleNum(int serviceid) {
        return subtitlesOf(serviceid).size();
    }

    public int HIDL_ProgPlay_GetTeletxtNum(int serviceid) {
        return teletextsOf(serviceid).size();
    }

    public HSubtitle_t HIDL_ProgPlay_GetSubtitleInfo(int serviceid, int index) {
        return at(subtitlesOf(serviceid), index);
    }

    public HSubtitle_t HIDL_ProgPlay_GetCurSubtitleInfo(int serviceid) {
        return track(List.of(subtitlesOf(serviceid)), subtitlePid, s -> s.pid);
    }

    public HTeletext_t HIDL_ProgPlay_GetTeletextInfo(int serviceid, int index) {
        return at(teletextsOf(serviceid), index);
    }

    public HTeletext_t HIDL_ProgPlay_GetCurTeletextInfo(int serviceid) {
        return track(List.of(teletextsOf(serviceid)), teletextPid, t -> t.pid);
    }

    /** Opens the track with that PID and answers its language, or null when no service has it. */
    public String HIDL_ProgPlay_OpenSubtitle(int pid) {
        HSubtitle_t s = track(subtitles.values(), pid, t -> t.pid);
        if (s == null) {
            return null;
        }
        subtitlePid = pid;
        return s.language;
    }

    public String HIDL_ProgPlay_OpenTeletext(int pid) {
        HTeletext_t t = track(teletexts.values(), pid, x -> x.pid);
        if (t == null) {
            return null;
        }
        teletextPid = pid;
        return t.language;
    }

    public int HIDL_ProgPlay_CloseSubtitle() {
        subtitlePid = -1;
        return 0;
    }

    public int HIDL_SWAV_SetWindowSize(int x, int y, int w, int h) {
        window = new int[]{x, y, w, h};
        return 0;
    }

    public int HIDL_SWAV_SetVideoSurface(Surface surface) {
        this.surface = surface;
        return 0;
    }

    public int HIDL_SWAV_RGBtoCVBS(int param) {
        videoOut = param;
        return 0;
    }

    // ---- PVR ----

    /** Records the playing programme; stopping adds its record file. */
    public int HIDL_PVR_StartRecord(int delay) {
        if (prog(playingProgNo) == null || recording != null) {
            return -1;
        }
        recording = prog(playingProgNo);
        recordStart = System.currentTimeMillis();
        return 0;
    }

    public int HIDL_PVR_StopRecord() {
        if (recording == null) {
            return -1;
        }
        HPVR_RecFile_t f = new HPVR_RecFile_t();
        f.path = recordPath;
        f.fname = infos.get(recording.ProgIndex).ServiceName;
        f.durationMs = (int) (System.currentTimeMillis() - recordStart);
        recFiles.add(f);
        recording = null;
        return 0;
    }

    public int HIDL_PVR_GetRecordFileNum() {
        return recFiles.size();
    }

    public ArrayList<HPVR_RecFile_t> HIDL_PVR_GetRecordFileList(int begin, int limit) {
        if (begin < 0 || begin > recFiles.size()) {
            return null;
        }
        return new ArrayList<>(recFiles.subList(begin, Math.min(recFiles.size(), begin + limit)));
    }

    public int HIDL_PVR_StartPlay(String path, String fname, int loop) {
        for (HPVR_RecFile_t f : recFiles) {
            if (f.path.equals(path) && f.fname.equals(fname)) {
                playFile = f;
                playPos = 0;
                playSpeed = 1;
                paused = false;
                return 0;
            }
        }
        return -1;
    }

    public int HIDL_PVR_StopPlay() {
        if (playFile == null) {
            return -1;
        }
        playFile = null;
        return 0;
    }

    public HPVR_Progress_t HIDL_PVR_GetPlayProgress() {
        if (playFile == null) {
            return null;
        }
        HPVR_Progress_t p = new HPVR_Progress_t();
        p.currMs = playPos;
        p.totalMs = playFile.durationMs;
        return p;
    }

    public int HIDL_PVR_PlaySeek(int ms) {
        if (playFile == null || ms < 0 || ms > playFile.durationMs) {
            return -1;
        }
        playPos = ms;
        return 0;
    }

    public int HIDL_PVR_SetPlaySpeed(int speed) {
        if (playFile == null) {
            return -1;
        }
        playSpeed = speed;
        return 0;
    }

    public int HIDL_PVR_PlayPause() {
        if (playFile == null) {
            return -1;
        }
        paused = true;
        return 0;
    }

    public int HIDL_PVR_PlayResume() {
        if (playFile == null) {
            return -1;
        }
        paused = false;
        return 0;
    }

    public int HIDL_Timeshift_Begin() {
        if (prog(playingProgNo) == null) {
            return -1;
        }
        timeshift = true;
        return 0;
    }

    public int HIDL_Timeshift_Stop() {
        if (!timeshift) {
            return -1;
        }
        timeshift = false;
        return 0;
    }

    // ---- programme database ----

    /** The programmes of a group: the whole database, a favourite list or a satellite's. */
    private List<PDPMInfo_t> inGroup(int group, int param) {
        List<PDPMInfo_t> list = new ArrayList<>();
        for (PDPMInfo_t p : progs) {
            if (group == WHOLE_GROUP || group == SAT_GROUP && p.Sat == param
                    || group == FAV_GROUP && favs.getOrDefault(param, List.of()).contains(p.ProgIndex)) {
                list.add(p);
            }
        }
        return list;
    }

    private List<PDPMInfo_t> group() {
        return inGroup(currGroup, currGroupParam);
    }

    private PDPMInfo_t prog(int progNo) {
        for (PDPMInfo_t p : progs) {
            if (p.ProgNo == progNo) {
                return p;
            }
        }
        return null;
    }

    private PDPMInfo_t progOfIndex(int progIndex) {
        for (PDPMInfo_t p : progs) {
            if (p.ProgIndex == progIndex) {
                return p;
            }
        }
        return null;
    }

    private PDPInfo_t infoAt(int index) {
        PDPMInfo_t p = at(group(), index);
        return p == null ? null : infos.get(p.ProgIndex);
    }

    private void select(int progNo) {
        if (progNo != currProgNo) {
            lastProgNo = currProgNo;
            currProgNo = progNo;
        }
    }

    public int HIDL_Prog_GetCurrProgType() {
        return currProgType;
    }

    public int HIDL_Prog_GetCurrGroup() {
        return currGroup;
    }

    public int HIDL_Prog_GetCurrGroupParam() {
        return currGroupParam;
    }

    public int HIDL_Prog_GetCurrProgNo() {
        return currProgNo;
    }

    public int HIDL_Prog_GetLastProgNo() {
        return lastProgNo;
    }

    public int HIDL_Prog_SetCurrProgType(int type, int param) {
        currProgType = type;
        return 0;
    }

    public int HIDL_Prog_SetCurrGroup(int group, int groupid) {
        currGroup = group;
        currGroupParam = groupid;
        return 0;
    }

    /** Selects the programme of the current group with that number, -1 when there is none. */
    public int HIDL_Prog_SetCurrProgNo(int progNo) {
        for (PDPMInfo_t p : group()) {
            if (p.ProgNo == progNo) {
                select(progNo);
                return 0;
            }
        }
        return -1;
    }

    public int HIDL_Prog_GetProgNumOfCurrType() {
        return HIDL_Prog_GetProgNumOfType(currProgType, 0);
    }

    public int HIDL_Prog_GetProgNumOfCurrGroup() {
        return group().size();
    }

    /** Moves through the current group by step, wrapping at either end. */
    public int HIDL_Prog_StepProg(int step) {
        List<PDPMInfo_t> group = group();
        if (group.isEmpty()) {
            return -1;
        }
        int pos = group.indexOf(prog(currProgNo));
        select(group.get(Math.floorMod(pos + step, group.size())).ProgNo);
        return 0;
    }

    private int groupL2Num(int groupl1) {
        return groupl1 == SAT_GROUP ? sats.size() : groupl1 == FAV_GROUP ? FAV_NUM : groupl1 == WHOLE_GROUP ? 1 : 0;
    }

    public PGroupL1_t HIDL_Prog_BluidGroupInfo(int groupl1, int groupl2) {
        builtGroupL1 = groupl1;
        PGroupL1_t g = new PGroupL1_t();
        g.GroupL1 = groupl1;
        g.L2Num = groupL2Num(groupl1);
        return g;
    }

    public PGroupL2_t HIDL_Prog_GetGroupL2Info(int index) {
        if (index < 0 || index >= groupL2Num(builtGroupL1)) {
            return null;
        }
        PGroupL2_t g = new PGroupL2_t();
        g.ProgNum = inGroup(builtGroupL1, index).size();
        return g;
    }

    /** Builds the UI list: the group's programmes of that service type. */
    public int HIDL_Prog_BluidGroupUIInfo(int type, int groupl1, int groupl2) {
        uiList = inGroup(groupl1, groupl2);
        uiList.removeIf(p -> infos.get(p.ProgIndex).ServiceType != type);
        return uiList.size();
    }

    public int HIDL_Prog_GetProgNumOfType(int type, int param) {
        int num = 0;
        for (PDPMInfo_t p : progs) {
            if (infos.get(p.ProgIndex).ServiceType == type) {
                num++;
            }
        }
        return num;
    }

    public int HIDL_Prog_GetProgNumOfGroup(int group, int param) {
        return inGroup(group, param).size();
    }

    public int HIDL_Prog_SetSortType(int sorttype) {
        sortType = sorttype;
        return 0;
    }

    public int HIDL_Prog_GetSortType() {
        return sortType;
    }

    public PDPMInfo_t HIDL_Prog_GetCurrProgMangInfo() {
        return orInvalid(prog(currProgNo));
    }

    public PDPMInfo_t HIDL_Prog_GetProgMangInfo(int index) {
        return orInvalid(at(group(), index));
    }

    public PDPMInfo_t HIDL_Prog_GetProgMangInfoByCond(int index, int condType, int condindex) {
        return orInvalid(at(inGroup(condType, condindex), index));
    }

    public PDPMInfo_t HIDL_Prog_GetGroupUIProgMangInfo(int index) {
        return orInvalid(at(uiList, index));
    }

    public String HIDL_Prog_GetProviderName(int provider) {
        return at(providers, provider);
    }

    private List<Integer> fav(int fav) {
        return favs.getOrDefault(fav, List.of());
    }

    public int HIDL_Prog_GetFavProgNum(int fav) {
        return fav(fav).size();
    }

    public String HIDL_Prog_GetFavName(int fav) {
        return favNames.get(fav);
    }

    public int HIDL_Prog_SetFavName(int fav, String favname) {
        favNames.put(fav, favname);
        return 0;
    }

    public PDPMInfo_t HIDL_Prog_GetFavProgInfo(int fav, int index) {
        Integer progIndex = at(fav(fav), index);
        return orInvalid(progIndex == null ? null : progOfIndex(progIndex));
    }

    /** Keeps the first favlistsize programme indexes of the list. */
    public int HIDL_Prog_EditFavProgList(int favType, ArrayList<Integer> favlist, int favlistsize, int store) {
        favs.put(favType, new ArrayList<>(favlist.subList(0, Math.min(favlistsize, favlist.size()))));
        return 0;
    }

    /** Refuses an edit of more items than the current group holds. */
    public int HIDL_Prog_EditGroupProgListExStart(int max) {
        if (max > group().size()) {
            return -1;
        }
        edits = new ArrayList<>();
        return 0;
    }

    public int HIDL_Prog_EditGroupProgListExItem(int index, PDPEdit_t einfo) {
        if (edits == null) {
            return -1;
        }
        edits.add(einfo);
        return 0;
    }

    /** The edited programmes come first, in the order given; those marked Del are removed. */
    public int HIDL_Prog_EditGroupProgListExFinish(int uitype, int num) {
        if (edits == null) {
            return -1;
        }
        List<PDPMInfo_t> kept = new ArrayList<>();
        for (PDPEdit_t e : edits) {
            PDPMInfo_t p = progOfIndex(e.ProgIndex);
            if (p != null) {
                progs.remove(p);
                if (e.Del == 0) {
                    kept.add(p);
                } else {
                    infos.remove(p.ProgIndex);
                }
            }
        }
        progs.addAll(0, kept);
        edits = null;
        return 0;
    }

    public int HIDL_Prog_SetProgShowNoType(int type) {
        showNoType = type;
        return 0;
    }

    public PDPInfo_t HIDL_Prog_GetProgInfoByIndex(int index) {
        return infoAt(index);
    }

    public int HIDL_Prog_Get_MaxChannelNum() {
        return channels.size();
    }

    private List<Channel_t> channelsOf(int sat) {
        List<Channel_t> list = new ArrayList<>();
        for (Channel_t c : channels) {
            if (c.SatIndex == sat) {
                list.add(c);
            }
        }
        return list;
    }

    public int HIDL_Prog_GetSat_ChannelNum(int sat) {
        return channelsOf(sat).size();
    }

    public int HIDL_Prog_SetSat_ChannelInfo(int index, Channel_t tp) {
        if (at(channels, index - 1) == null) {
            return -1;
        }
        channels.set(index - 1, tp);
        return 0;
    }

    public Channel_t HIDL_Prog_Get_ChannelInfo(int index) {
        return at(channels, index - 1);
    }

    public ChannelNew_t HIDL_Prog_Get_ChannelInfoBySat(int sat, int index) {
        Channel_t c = at(channelsOf(sat), index);
        if (c == null) {
            return null;
        }
        ChannelNew_t n = new ChannelNew_t();
        n.ChannelIndex = channels.indexOf(c) + 1;
        n.Freq = c.Freq;
        n.NetID = c.NetID;
        n.Qam = c.Qam;
        n.SatIndex = c.SatIndex;
        n.Symbol = c.Symbol;
        n.TsID = c.TsID;
        return n;
    }

    /** Answers the new transponder's ChannelIndex. */
    public int HIDL_Prog_Add_ChannelInfo(Channel_t tp) {
        channels.add(tp);
        return channels.size();
    }

    public int HIDL_Prog_Del_ChannelInfo(int index) {
        if (at(channels, index - 1) == null) {
            return -1;
        }
        channels.remove(index - 1);
        return 0;
    }

    /** Answers the new satellite's index. */
    public int HIDL_Prog_Add_SatInfo(SatInfo_t satinfo) {
        sats.add(satinfo);
        return sats.size() - 1;
    }

    public int HIDL_Prog_Del_SatInfo(int satindex) {
        if (at(sats, satindex) == null) {
            return -1;
        }
        sats.remove(satindex);
        return 0;
    }

    public int HIDL_Prog_GetSat_Num(int param) {
        return sats.size();
    }

    public SatInfo_t HIDL_Prog_GetSat_Info(int sat) {
        return at(sats, sat);
    }

    public int HIDL_Prog_SetSat_Info(int sat, SatInfo_t satinfo) {
        if (at(sats, sat) == null) {
            return -1;
        }
        sats.set(sat, satinfo);
        return 0;
    }

    /** Video, audio and PCR PID of the programme at that position of the current group. */
    public ArrayList<Integer> HIDL_Prog_GetServicePID(int index) {
        PDPInfo_t i = infoAt(index);
        return i == null ? new ArrayList<>() : new ArrayList<>(List.of(i.VideoPid, i.AudioPid, i.PcrPid));
    }

    public int HIDL_Prog_SetServicePID(int index, int vid, int aid, int prcid) {
        PDPInfo_t i = infoAt(index);
        if (i == null) {
            return -1;
        }
        i.VideoPid = vid;
        i.AudioPid = aid;
        i.PcrPid = prcid;
        return 0;
    }

    public int HIDL_Prog_ReBulit_ProgUI() {
        uiList = group();
        return 0;
    }

    public PDPInfo_t HIDL_Prog_GetProgInfoOfServiceID(int serviceid, int tsid, int sat) {
        for (PDPInfo_t i : infos.values()) {
            if (i.ServID == serviceid && i.TsID == tsid && i.Sat == sat) {
                return i;
            }
        }
        return null;
    }

    // ---- search ----

    public int HIDL_Prog_SearchInit(int searchtype, int sat) {
        searchType = searchtype;
        searchSat = sat;
        searchFilters.clear();
        nitParams.clear();
        nitList = psList = null;
        found.clear();
        return 0;
    }

    /**
     * Searches each transponder of the list, or the satellite's stored ones when no list was
     * given, reporting STARTSEARCH, ONETSOK or ONETSFAIL for each and SEARCHFINISH.
     */
    public int HIDL_Prog_StartSearch(int param) throws RemoteException {
        List<PSSParam_t> tps = psList;
        if (tps == null) {
            tps = new ArrayList<>();
            for (Channel_t c : channelsOf(searchSat)) {
                PSSParam_t tp = new PSSParam_t();
                tp.Sat = searchSat;
                tp.Freq = c.Freq;
                tp.Rate = c.Symbol;
                tp.Qam = c.Qam;
                tps.add(tp);
            }
        }
        send(MOD_SEARCH, 0, STARTSEARCH, tps.size(), 0, searchSat << 16, 0);
        for (int i = 0; i < tps.size(); i++) {
            PSSParam_t tp = tps.get(i);
            List<PDPInfo_t> on = onAir.get(tp.Freq);
            if (on != null) {
                found.put(tp.Freq, new ArrayList<>(on));
            }
            send(MOD_SEARCH, 0, on != null ? ONETSOK : ONETSFAIL, on != null ? on.size() : 0, i,
                    tp.Sat << 16 | tp.Freq & 0xffff, tp.Rate << 16 | tp.Qam & 0xffff);
        }
        send(MOD_SEARCH, 0, SEARCHFINISH, allFound().size(), tps.size(), 0, 0);
        return 0;
    }

    private List<PDPInfo_t> allFound() {
        List<PDPInfo_t> all = new ArrayList<>();
        for (List<PDPInfo_t> list : found.values()) {
            all.addAll(list);
        }
        return all;
    }

    public int HIDL_Prog_ExitSearch() {
        found.clear();
        return 0;
    }

    /** Adds the found programmes that the database lacks to the end of it. */
    public int HIDL_Prog_StoreSearchRes(int searchtype, int storetype, int param) {
        for (PDPInfo_t i : allFound()) {
            if (HIDL_Prog_GetProgInfoOfServiceID(i.ServID, i.TsID, i.Sat) == null) {
                PDPMInfo_t p = new PDPMInfo_t();
                p.valid = 1;
                p.Sat = i.Sat;
                p.TsID = i.TsID;
                p.ServID = i.ServID;
                for (PDPMInfo_t q : progs) {
                    p.ProgNo = Math.max(p.ProgNo, q.ProgNo);
                    p.ProgIndex = Math.max(p.ProgIndex, q.ProgIndex);
                }
                p.ProgNo++;
                p.ProgIndex++;
                progs.add(p);
                infos.put(p.ProgIndex, i);
            }
        }
        found.clear();
        return 0;
    }

    public int HIDL_Prog_SetNITParam(int param, int value) {
        nitParams.put(param, value);
        return 0;
    }

    public int HIDL_Prog_SetPSFilterParam(int type, int mode) {
        searchFilters.put(type, mode);
        return 0;
    }

    private static PSRNum_t count(List<PDPInfo_t> list) {
        PSRNum_t n = new PSRNum_t();
        for (PDPInfo_t i : list) {
            if (i.ServiceType == TV) {
                n.TvNum++;
            } else {
                n.RadioNum++;
            }
        }
        return n;
    }

    public PSRNum_t HIDL_Prog_GetProgNumOfSearch() {
        return count(allFound());
    }

    /** The number of transponders the search covers. */
    public int HIDL_Prog_GetNeedSearchProgNum(int param) {
        return psList != null ? psList.size() : channelsOf(searchSat).size();
    }

    public int HIDL_Prog_GetTsSearchResNum(int sat, int freq, int rate, int qam) {
        return found.getOrDefault(freq, List.of()).size();
    }

    public ArrayList<PDPInfo_t> HIDL_Prog_GetTsSearchResInfo(int sat, int freq, int rate, int qam) {
        return new ArrayList<>(found.getOrDefault(freq, List.of()));
    }

    public PSRNum_t HIDL_Prog_GetProgNumOfThisSarch(int sat, int freq) {
        return count(found.getOrDefault(freq, List.of()));
    }

    /** The programmes found, then those of them that the database lacks. */
    public PSRNum_t[] HIDL_Prog_CompareSearchRes(int searchtype) {
        List<PDPInfo_t> fresh = allFound();
        fresh.removeIf(i -> HIDL_Prog_GetProgInfoOfServiceID(i.ServID, i.TsID, i.Sat) != null);
        return new PSRNum_t[]{count(allFound()), count(fresh)};
    }

    public int HIDL_Prog_SetSearchListNum(int listnum) {
        pendingList = new ArrayList<>();
        return 0;
    }

    public int HIDL_Prog_SetSearchListItmeInfo(int index, PSSParam_t info) {
        pendingList.add(info);
        return 0;
    }

    /** List type 0 is the NIT list, 1 the transponders to search. */
    public int HIDL_Prog_SetSearchListFinish(int type, int listnum) {
        if (type == 0) {
            nitList = pendingList;
        } else {
            psList = pendingList;
        }
        return pendingList.size() == listnum ? 0 : -1;
    }

    /** Type 0 is the signal strength, any other the quality. */
    public int HIDL_Prog_GetSignalStatus(int type) {
        return type == 0 ? signal.strength : signal.quality;
    }

    // ---- bookings ----

    private int find(int sat, int tsid, int servid, int eventid, long start) {
        for (int i = 0; i < bookings.size(); i++) {
            HSubforProg_t b = bookings.get(i);
            if (b.sat == sat && b.tsid == tsid && b.servid == servid && b.eventid == eventid && start(b) == start) {
                return i;
            }
        }
        return -1;
    }

    private int find(HSubforProg_t p) {
        return find(p.sat, p.tsid, p.servid, p.eventid, start(p));
    }

    public int HIDL_SWSubFor_GetProgNum() {
        return bookings.size();
    }

    public HSubforProg_t HIDL_SWSubFor_GetProgInfo(int index) {
        return at(bookings, index);
    }

    public int HIDL_SWSubFor_AddProg(HSubforProg_t prog) {
        bookings.add(prog);
        return 0;
    }

    public int HIDL_SWSubFor_ReplaceProg(HSubforProg_t oldProg, HSubforProg_t newProg) {
        int i = find(oldProg);
        if (i < 0) {
            return -1;
        }
        bookings.set(i, newProg);
        return 0;
    }

    public int HIDL_SWSubFor_DelleteProg(HSubforProg_t prog) {
        int i = find(prog);
        if (i < 0) {
            return -1;
        }
        bookings.remove(i);
        return 0;
    }

    public HSubforProg_t HIDL_SWSubFor_ProgIsSubFored(int sat, int tsid, int servid, int eventid) {
        for (HSubforProg_t b : bookings) {
            if (b.sat == sat && b.tsid == tsid && b.servid == servid && b.eventid == eventid) {
                return b;
            }
        }
        return null;
    }

    /** Drops the bookings whose service the database no longer holds; answers how many stay. */
    public int HIDL_SWSubFor_UpdateDBase(int backupServId) {
        bookings.removeIf(b -> HIDL_Prog_GetProgInfoOfServiceID(b.servid, b.tsid, b.sat) == null);
        return bookings.size();
    }

    /** Answers the record with used 1 when it is booked already, 2 when it overlaps a booking, else 0. */
    public HSubforProg_t HIDL_SWSubFor_ConflictCheck(HSubforProg_t prog, int judgeType) {
        prog.used = 0;
        for (HSubforProg_t b : bookings) {
            if (start(b) < start(prog) + prog.lasttime && start(prog) < start(b) + b.lasttime) {
                prog.used = 2;
            }
        }
        if (find(prog) >= 0) {
            prog.used = 1;
        }
        return prog;
    }

    public int HIDL_SWSubFor_CancelSubForPlay(int cancelFlag, HForplayprog_t prog) {
        int i = find(prog.sat, prog.tsid, prog.servid, prog.eventid,
                epoch(prog.year, prog.month, prog.day, prog.hour, prog.minute, prog.second));
        if (i < 0) {
            return -1;
        }
        bookings.remove(i);
        return 0;
    }

    /** The next booking to start. */
    public HSubforProg_t HIDL_SWSubFor_GetReadyProgInfo() {
        HSubforProg_t ready = null;
        for (HSubforProg_t b : bookings) {
            if (start(b) > now() && (ready == null || start(b) < start(ready))) {
                ready = b;
            }
        }
        return ready;
    }

    /** The booking on now, as a play record. */
    public HForplayprog_t HIDL_SWSubFor_GetCurrSubForPlay() {
        for (HSubforProg_t b : bookings) {
            if (start(b) <= now() && now() < start(b) + b.lasttime) {
                HForplayprog_t p = new HForplayprog_t();
                p.used = b.used;
                p.type = b.type;
                p.schtype = b.schtype;
                p.sat = b.sat;
                p.tsid = b.tsid;
                p.servid = b.servid;
                p.eventid = b.eventid;
                p.refservid = b.refservid;
                p.refeventid = b.refeventid;
                p.lasttime = b.lasttime;
                p.weekday = b.weekday;
                p.markiddate = b.markiddate;
                p.markidtime = b.markidtime;
                p.year = b.year;
                p.month = b.month;
                p.day = b.day;
                p.hour = b.hour;
                p.minute = b.minute;
                p.second = b.second;
                return p;
            }
        }
        return null;
    }

    // ---- time ----

    public long HIDL_Timer_GetCurrentMs() {
        return System.currentTimeMillis();
    }

    /** The machine's offset from GMT in seconds. */
    public int HIDL_Timer_GetLocalTimeShift(int icountry) {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /** The machine clock as MJD date and seconds of the day. */
    public UtcTime_t HIDL_Timer_GetSysUTCTime() {
        long now = now();
        UtcTime_t t = new UtcTime_t();
        t.utcdate = (int) (now / DAY + MJD_1970);
        t.utctime = (int) (now % DAY);
        return t;
    }

    // ---- CI+ ----

    public int HIDL_CIP_HighMMI_OpenSession() {
        return ++ciSession;
    }

    /** The module answers with its menu and the command's answer on the same handle. */
    public void HIDL_CIP_HighMMI_SendCommand(int cmdType, HCIP_2CIP_HIGH_MMI_PARAMS_UNION params) throws RemoteException {
        HCIP_2HOST_HIGH_MMI_PARAMS_UNION answer = new HCIP_2HOST_HIGH_MMI_PARAMS_UNION();
        answer.ui32HighMMIHandle = params.ui32HighMMIHandle;
        answer.stMenuorListInfo = camMenu;
        answer.stEnqInfo = params.answer;
        for (IDTVManagerCallback cb : callbacks) {
            cb.DTVCIP_MsgCB_HighMMI(cmdType, answer);
        }
    }

    public int HIDL_CIP_ApplInfo_OpenSession() {
        return ++ciSession;
    }

    /** The module answers with its application info on the same handle. */
    public void HIDL_CIP_ApplInfo_SendCommand(int cmdType, HCIP_2CIP_APPL_INFO_PARAMS_UNION params) throws RemoteException {
        HCIP_2HOST_APPL_INFO_PARAMS_UNION answer = new HCIP_2HOST_APPL_INFO_PARAMS_UNION();
        camInfo.uhandle = params.uhandle;
        answer.appInfo = camInfo;
        for (IDTVManagerCallback cb : callbacks) {
            cb.DTVCIP_MsgCB_ApplInfo(cmdType, answer);
        }
    }
}
