/*
 * Runs a program search through the DTV service. Each search* entry point builds an SWPSConfig_t,
 * keeps it in the static SearchCp and passes it to searchInit. searchInit applies the settings
 * stored by config(), calls FtaH.resourceEnable(0), then sends search type, filters, NIT
 * parameters and transponder lists before startSearch. seatchStop ends the search:
 * resourceEnable(1), then either store or exit, then it drops SearchCp. The other public methods
 * each wrap one HIDL_Prog_* call and log its result. All state is static, so every caller shares
 * one current search.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import vendor.konka.hardware.dtvmanager.V1_0.PDPInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PSRNum_t;
import vendor.konka.hardware.dtvmanager.V1_0.PSSParam_t;

public class SWPSearch {
    private static final String TAG = "framework_SWPSearch_";
    private static SWPSearch INSTANCE = null;
    /**
     * Current search config. Each search* call replaces it, and seatchStop and Destory set it back
     * to null.
     */
    private static SWPSConfig_t SearchCp = null;
    private static SWFta FtaH = null;

    /**
     * Set only by config() and read by every later searchInit. At 0 they mean all program types,
     * all CA modes and NIT off, because PROG_ALLTYPE_SEARCH and PROG_ALLCA_SEARCH are both 0.
     */
    private static int scanMode = 0;
    private static int nitOpen = 0;
    private static int caFilter = 0;

    public enum E_PSMSGE {
        PROG_ONETSOK,
        PROG_ONETSTIMEOUT,
        PROG_ONETSFAIL,
        PROG_NITSENDFAIL,
        PROG_NITDATAOK,
        PROG_STARTSEARCH,
        PROG_SEARCHFINISH,
        PROG_NITLOCKFAIL,
        PROG_NITLOCKING,
        PROG_BATLOCKFAIL,
        PROG_ONETSLOCKFAIL,
    }

    /**
     * Caches SWFta in the static FtaH. Destory does not reset FtaH, so a rebuilt instance simply
     * reassigns it.
     */
    private SWPSearch() {
        FtaH = SWFta.GetInstance();
    }

    public synchronized static SWPSearch CreateInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SWPSearch();
        }

        return INSTANCE;
    }

    /**
     * Empties and releases the config lists, then nulls SearchCp and INSTANCE so the next
     * GetInstance builds a new object. It calls neither exitSearch nor resourceEnable, and the
     * scanMode, caFilter and nitOpen settings survive it.
     */
    public synchronized static void Destory() {
        if (SearchCp != null) {
            if (SearchCp.NitList != null) {
                SearchCp.NitList.clear();
                SearchCp.NitList = null;
            }

            if (SearchCp.PSList != null) {
                SearchCp.PSList.clear();
                SearchCp.PSList = null;
            }

            SearchCp = null;
        }
        INSTANCE = null;
    }

    /**
     * Delegates to CreateInstance, so the lookup is synchronized too.
     */
    public static SWPSearch GetInstance() {
        return CreateInstance();
    }

    /**
     * Builds a one-entry PSList that searchInit sends with list type 1. Returns searchInit's
     * result, which is 0 here because the config is never null.
     */
    public int searchByOneTS(int Sat, int Freq, int Symbol, int Qam) {
        SearchCp = new SWPSConfig_t();

        SearchCp.SearchType = SWPSConfig_t.PROG_SEARCHONETS;
        SearchCp.Sat = Sat;

        SearchCp.PSList = new ArrayList<PSSParam_t>();

        PSSParam_t oneTs = new PSSParam_t();
        oneTs.Sat = Sat;
        oneTs.Freq = Freq;
        oneTs.Rate = Symbol;
        oneTs.Qam = Qam;

        SearchCp.PSList.add(oneTs);

        return searchInit(SearchCp);
    }

    /**
     * Uses the same single-entry list and PROG_SEARCHONETS type as searchByOneTS, but turns on
     * three NIT switches. searchInit then also sends NIT_EVERYTS, NIT_FORCHANNELADD and
     * NIT_FORCHANNELINFO, each with value 1.
     */
    public int searchByNIT(int Sat, int Freq, int Symbol, int Qam) {
        SearchCp = new SWPSConfig_t();
        SearchCp.Sat = Sat;
        SearchCp.SearchType = SWPSConfig_t.PROG_SEARCHONETS;

        SearchCp.PSC_NIT_FORCHANNELADD = 1;
        SearchCp.PSC_NIT_EVERYTS = 1;
        SearchCp.PSC_NIT_FORCHANNELINFO = 1;

        SearchCp.PSList = new ArrayList<PSSParam_t>();

        PSSParam_t oneTs = new PSSParam_t();
        oneTs.Sat = Sat;
        oneTs.Freq = Freq;
        oneTs.Rate = Symbol;
        oneTs.Qam = Qam;

        SearchCp.PSList.add(oneTs);

        return searchInit(SearchCp);
    }

    /**
     * Only stores the values, which take effect at the next searchInit. A nonzero nit forces the
     * three NIT switches on. A zero nit leaves switches already set, for example by searchByNIT,
     * unchanged.
     */
    public int config(int smode, int cafilter, int nit) {
        scanMode = smode;
        caFilter = cafilter;
        nitOpen = nit;

        return 0;
    }

    /**
     * No transponder list is set, so searchInit sends only the search type, satellite, filters and
     * any NIT switches.
     */
    public int searchByNET(int Sat) {
        SearchCp = new SWPSConfig_t();
        SearchCp.SearchType = SWPSConfig_t.PROG_SEARCHBYNET;
        SearchCp.Sat = Sat;

        return searchInit(SearchCp);
    }

    /**
     * Keeps the caller's list by reference rather than copying it. seatchStop and Destory later
     * call clear() on it, which also empties the caller's list.
     */
    public int searchByNET(int sat, ArrayList<PSSParam_t> psList) {
        SearchCp = new SWPSConfig_t();
        SearchCp.SearchType = SWPSConfig_t.PROG_SEARCHBYNET;
        SearchCp.Sat = sat;

        SearchCp.PSList = psList;

        return searchInit(SearchCp);
    }

    /**
     * Returns 0 without touching the service when no search is active. A null storeProgram throws
     * NullPointerException when it is unboxed. The store or exit result is not passed back, so the
     * return value is always 0.
     */
    public int seatchStop(Boolean storeProgram) {
        if (SearchCp == null) {
            return 0;
        }
        else {
            // Pairs with the resourceEnable(0) call made in searchInit.
            FtaH.resourceEnable(1);
        }

        if (storeProgram) {
            storeSearchRes(SearchCp);
        }
        else {
            exitSearch();
        }

        // Clearing happens after store or exit, since storeSearchRes only reads the type fields.
        if (SearchCp.PSList != null) {
            SearchCp.PSList.clear();
        }

        if (SearchCp.NitList != null) {
            SearchCp.NitList.clear();
        }

        SearchCp = null;

        return 0;
    }

    /**
     * Returns 0 both for a null config and after sending; the results of the individual service
     * calls are ignored. Example: searchByNET(2) with nitOpen=1 sends SearchInit(PROG_SEARCHBYNET,
     * 2), both filters, the three NIT params with value 1, no lists, then StartSearch(0).
     */
    public int searchInit(SWPSConfig_t psc) {
        if (psc == null) {
            return 0;
        }

        Log.d(TAG, "searchInit use config params:scanMode=" + scanMode + ",caFilter=" + caFilter +",nitOpen" + nitOpen);

        {
            // Always overwrites any filters the caller set with the values stored by config().
            psc.PTypeFilter = scanMode;
            psc.PCAFilter = caFilter;

            if (nitOpen != 0) {
                psc.PSC_NIT_FORCHANNELADD = 1;
                psc.PSC_NIT_EVERYTS = 1;
                psc.PSC_NIT_FORCHANNELINFO = 1;
            }

            // Called before any search call to the service; seatchStop calls resourceEnable(1)
            // afterwards.
            FtaH.resourceEnable(0);

            // Search type and satellite go first, and StartSearch goes last, after every parameter
            // and list has been sent.
            searchInit(psc.SearchType, psc.Sat);

            setPSFilterParam(0, psc.PTypeFilter);
            setPSFilterParam(1, psc.PCAFilter);

            // -1 is the unset value for the rate, QAM and frequency fields.
            if (psc.PSC_RATE != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_RATE, psc.PSC_RATE);

            if (psc.PSC_QAM != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_QAM, psc.PSC_QAM);

            if (psc.PSC_FREQ0 != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_FREQ0, psc.PSC_FREQ0);

            if (psc.PSC_FREQ1 != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_FREQ1, psc.PSC_FREQ1);

            if (psc.PSC_FREQ2 != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_FREQ2, psc.PSC_FREQ2);

            if (psc.PSC_FREQ3 != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_FREQ3, psc.PSC_FREQ3);

            if (psc.PSC_FREQ4 != -1)
                setNITParam(SWPSConfig_t.PROG_SEARCH_FREQ4, psc.PSC_FREQ4);

            // For the NIT and BAT switches, 0 is the unset value.
            if (psc.PSC_NIT_EVERYTS != 0)
                setNITParam(SWPSConfig_t.PROG_SEAECH_NIT_EVERYTS, psc.PSC_NIT_EVERYTS);

            if (psc.PSC_BAT_STARTTS != 0)
                setNITParam(SWPSConfig_t.PROG_SEAECH_BAT_STARTTS, psc.PSC_BAT_STARTTS);

            if (psc.PSC_BAT_EVERYTS != 0)
                setNITParam(SWPSConfig_t.PROG_SEAECH_BAT_EVERYTS, psc.PSC_BAT_EVERYTS);

            if (psc.PSC_NIT_FORCHANNELADD != 0)
                setNITParam(SWPSConfig_t.PROG_SEAECH_NIT_FORCHANNELADD, psc.PSC_NIT_FORCHANNELADD);

            if (psc.PSC_NIT_FORCHANNELINFO != 0)
                setNITParam(SWPSConfig_t.PROG_SEAECH_NIT_FORCHANNELINFO, psc.PSC_NIT_FORCHANNELINFO);

            if (null != psc.NitList)
                setNITConfig(psc.NitList);

            if (null != psc.PSList)
                setSearchParams(psc.PSList);

            startSearch(0);
        }

        return 0;
    }

    /**
     * Returns 1 for a null config. Otherwise it returns the service result, or -1 on
     * RemoteException.
     */
    public int storeSearchRes(SWPSConfig_t psc) {
        if (psc != null) {
            return storeSearchRes(psc.SearchType, psc.StoreType, 0);
        }

        return 1;
    }

    /**
     * Sends the list as count, then each item by index, then finish with type 0 and the count. A
     * list of 3 gives SetSearchListNum(3), items 0, 1 and 2, then Finish(0,3). An empty list sends
     * Num(0) and Finish(0,0) only.
     */
    private int setNITConfig(ArrayList<PSSParam_t> pslist) {
        setSearchListNum(pslist.size());

        for (int cnt=0;cnt<pslist.size(); ++cnt){
            PSSParam_t psp = pslist.get(cnt);
            setSearchListItmeInfo(cnt,psp);
        }

        setSearchListFinish(0, pslist.size());
        return 0;
    }

    /**
     * Same sequence as setNITConfig, except the finish call uses list type 1 to mark the
     * transponder search list.
     */
    private int setSearchParams(ArrayList<PSSParam_t> pslist) {
        setSearchListNum(pslist.size());

        for (int cnt=0;cnt<pslist.size(); ++cnt){
            PSSParam_t psp = pslist.get(cnt);
            setSearchListItmeInfo(cnt,psp);
        }

        setSearchListFinish(1,pslist.size());
        return 0;
    }


    /**
     * From here on, each method makes one service call, logs it, and returns the service result,
     * or -1 on RemoteException.
     */
    public int searchInit(int searchtype, int Sat) {
        try {
            int result = DTVService.getService().HIDL_Prog_SearchInit(searchtype, Sat);
            Log.i(TAG +  "searchInit", "searchtype = " + searchtype + ", Sat = " + Sat + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    public int startSearch(int param) {
        try {
            int result = DTVService.getService().HIDL_Prog_StartSearch(param);
            Log.i(TAG + "startSearch", "param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    public int exitSearch() {
        try {
            int result = DTVService.getService().HIDL_Prog_ExitSearch();
            Log.i(TAG + "exitSearch", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    public int storeSearchRes(int searchtype, int storetype, int param) {
        try {
            int result = DTVService.getService().HIDL_Prog_StoreSearchRes(searchtype, storetype, param);
            Log.i(TAG + "storeSearchRes", "searchtype = " + searchtype
                    + ", storetype = " + storetype
                    + ", param = " + param
                    + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    /**
     * The log line prints param twice.
     */
    public int setNITParam(int param, int vaule) {
        try {
            int result = DTVService.getService().HIDL_Prog_SetNITParam(param, vaule);
            Log.i(TAG + "setNITParam", "param = " + param + ", vaule = " + vaule
                    + ", param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    /**
     * searchInit uses type 0 for the program-type filter and type 1 for the CA filter.
     */
    public int setPSFilterParam(int type, int mode) {
        try {
            int result = DTVService.getService().HIDL_Prog_SetPSFilterParam(type, mode);
            Log.i(TAG + "setPSFilterParam", "type = " + type + ", mode = " + mode + ", param = "
                    + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    /**
     * Methods returning objects give back null on RemoteException, so callers must check for null.
     */
    public PSRNum_t getProgNumOfSearch() {
        try {
            PSRNum_t result = DTVService.getService().HIDL_Prog_GetProgNumOfSearch();
            Log.i(TAG + "getProgNumOfSearch", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getNeedSearchProgNum(int param) {
        try {
            int result = DTVService.getService().HIDL_Prog_GetNeedSearchProgNum(param);
            Log.i(TAG + "getNeedSearchProgNum", "param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Looks up results by the same sat, freq, rate and qam values that a PSSParam_t entry carries.
     */
    public int getTsSearchResNum(int sat, int freq, int rate, int qam) {
        try {
            int result = DTVService.getService().HIDL_Prog_GetTsSearchResNum(sat, freq, rate, qam);
            Log.i(TAG + "getTsSearchResNum", "sat = " + sat + ", freq = " + freq
                    + ", rate = " + rate
                    + ", qam = " + qam
                    + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public ArrayList<PDPInfo_t> getTsSearchResInfo(int sat, int freq, int rate, int qam) {
        try {
            ArrayList<PDPInfo_t> result = DTVService.getService().HIDL_Prog_GetTsSearchResInfo(sat, freq, rate, qam);
            Log.i(TAG + "getTsSearchResInfo", "sat = " + sat + ", freq = " + freq
                    + ", rate = " + rate
                    + ", qam = " + qam
                    + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public PSRNum_t getProgNumOfThisSarch(int sat, int freq) {
        try {
            PSRNum_t result = DTVService.getService().HIDL_Prog_GetProgNumOfThisSarch(sat, freq);
            Log.i(TAG + "getProgNumOfThisSarch", "sat = " + sat + ", freq = " + freq + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The log shows the array reference, not its elements.
     */
    public PSRNum_t[] compareSearchRes(int searchtype) {
        try {
            PSRNum_t[] result = DTVService.getService().HIDL_Prog_CompareSearchRes(searchtype);
            Log.i(TAG + "compareSearchRes", "searchtype = " + searchtype + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Must be followed by the per-index item calls and then setSearchListFinish, in the order
     * setNITConfig uses.
     */
    public int setSearchListNum(int listnum) {
        try {
            int result = DTVService.getService().HIDL_Prog_SetSearchListNum(listnum);
            Log.i(TAG + "setSearchListNum", "listnum = " + listnum + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    /**
     * Index runs from 0 to listnum-1, as sent by setNITConfig and setSearchParams.
     */
    public int setSearchListItmeInfo(int index, PSSParam_t info) {
        try {
            int result = DTVService.getService().HIDL_Prog_SetSearchListItmeInfo(index, info);
            Log.i(TAG + "setSearchListItmeInfo", "index = " + index + ", info = " + info + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    public int setSearchListFinish(int type, int listnum) {
        try {
            int result = DTVService.getService().HIDL_Prog_SetSearchListFinish(type, listnum);
            Log.i(TAG + "setSearchListFinish", "type = " + type + ", listnum = " + listnum + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }

    /**
     * Returns -1 on RemoteException, otherwise the service's status value for the given type.
     */
    public int getSignalStatus(int type) {
        try {
            int result = DTVService.getService().HIDL_Prog_GetSignalStatus(type);
            Log.i(TAG + "getSignalStatus", "type = " + type + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            return  -1;
        }
    }
}
