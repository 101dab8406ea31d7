/*
 * Wraps the DTV manager service's program, favourite, group, satellite and channel calls in a
 * process-wide single instance, and builds Java lists from the service's count-then-index reads.
 * Each wrapper gets the service from DTVService.getService(), logs its arguments and result, and
 * on RemoteException prints the stack trace and returns a fallback: -1 for ints, null for records,
 * an empty string for names and an empty array for PIDs. The list helpers ask for a count first,
 * return null when it is zero or negative, then read indices 0 to count-1 and drop null entries.
 * Group editing goes through a start, per-item, finish sequence that editGroupProgList drives.
 */
package com.sw.dvblib;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import vendor.konka.hardware.dtvmanager.V1_0.ChannelNew_t;
import vendor.konka.hardware.dtvmanager.V1_0.Channel_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPEdit_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PDPMInfo_t;
import vendor.konka.hardware.dtvmanager.V1_0.PGroupL1_t;
import vendor.konka.hardware.dtvmanager.V1_0.PGroupL2_t;
import vendor.konka.hardware.dtvmanager.V1_0.SatInfo_t;

/**
 * The class keeps no instance fields; every method's result comes from the remote service, so any
 * two instances behave the same.
 */
public class SWPDBase {
    
    /**
     * Each log call appends the method name to this prefix to form its tag, e.g. TAG + "stepProg"
     * gives "framework_SWPDBase_stepProg".
     */
    private static final String TAG = "framework_SWPDBase_";
    
    /**
     * Program type codes 0 to 6; this class does not check type arguments against them before
     * passing them on.
     */
    public static final int SW_TVPROG = 0;
    public static final int SW_GBPROG = 1;
    public static final int SW_REFNVOD = 2;
    public static final int SW_SHIFTNVOD = 3;
    public static final int SW_DBCPROG = 4;
    public static final int SW_MOSAIC = 5;
    public static final int SW_OTHER = 6;
    
    /**
     * Favourite slot numbers 0 to 7 for the fav argument of the favourite methods; values are
     * passed through unchecked.
     */
    public static final int SW_FAV0 = 0;
    public static final int SW_FAV1 = 1;
    public static final int SW_FAV2 = 2;
    public static final int SW_FAV3 = 3;
    public static final int SW_FAV4 = 4;
    public static final int SW_FAV5 = 5;
    public static final int SW_FAV6 = 6;
    public static final int SW_FAV7 = 7;
    
    //GROUP TYPE L1
    public static final int SW_WHOLE_GROUP = 0;
    /**
     * Level-one group codes; SW_SAT_GROUP is the group argument getProgSatList uses when counting
     * programs per satellite.
     */
    public static final int SW_FAV_GROUP = 1;
    public static final int SW_SAT_GROUP = 2;
    public static final int SW_PROVIDER_GROUP = 3;
    public static final int SW_CAS_GROUP = 4;
    public static final int SW_BATID_GROUP = 5;
    public static final int SW_TOTAL_GROUP = 6;
    
    
    /**
     * Program attribute codes 0 to 6, a numbering separate from the type and group codes above
     * even though it reuses the same values.
     */
    public static final int PROG_LOCK = 0;
    public static final int PROG_FAVOR = 1;
    public static final int PROG_TRACK = 2;
    public static final int PROG_VOLUE = 3;
    public static final int PROG_AUDIO = 4;
    public static final int PROG_AUDIO1 = 5;
    public static final int PROG_SUBTITLE = 6;
    
    /**
     * Sort codes 0 to 8 for setSortType; getSortType returns the service's current code, or -1
     * after a failed call.
     */
    public static final int PROG_NUMERIC_SORT = 0;
    public static final int PROG_ABC_SORT = 1;
    public static final int PROG_CBA_SORT = 2;
    public static final int PROG_FREECAS_SORT = 3;
    public static final int PROG_CASFREE_SORT = 4;
    public static final int PROG_TP_SORT = 5;
    public static final int PROG_SERVID_SORT = 6;
    public static final int PROG_LOGICINDEX_SORT = 7;
    public static final int PROG_PROVIDER_SORT = 8;
	
    /**
     * Created lazily by CreateInstance and cleared by Destory, and written only inside those two
     * synchronized methods.
     */
    private static SWPDBase INSTANCE = null;  
    /**
     * Private so that instances come only from CreateInstance or GetInstance.
     */
    private SWPDBase() {  
    }  
      
    /** 
     * 创建单例对象
     */  
    public synchronized static SWPDBase CreateInstance () {  
        // The null check and the creation both run under the class lock, so concurrent first calls
        // still produce a single instance.
        if(INSTANCE == null) {  
            INSTANCE = new SWPDBase();
        }  
        return INSTANCE;  
    } 
    /**
     * After this the next CreateInstance or GetInstance call makes a fresh instance; references
     * already handed out keep working because the class holds no per-instance state.
     */
    public synchronized static void Destory () {
    	INSTANCE = null;
    }
    
    /**
     * Not synchronized itself, but it delegates to the synchronized CreateInstance and so takes
     * the same lock.
     */
    public static SWPDBase GetInstance () {
    	return CreateInstance();
    }
    
    
    /**
     * Collects the valid management records of the current group and reports through lindex[0] the
     * list position of the record whose ProgNo matches the current program. Returns null when the
     * count is zero or negative, which includes -1 after a failed count call. Example: count 4,
     * index 1 invalid, current program at index 2: the list holds indices 0, 2 and 3, and
     * lindex[0] is 1. With no match lindex[0] stays 0; with several matches the last one wins.
     */
    public ArrayList<PDPMInfo_t> getCurrGroupProgList(int[] lindex) {
    	int num = getProgNumOfCurrGroup();
    	if (num <= 0)
    		return null;
    	
    	// Only reached when the count is positive; on the early null return lindex is left
    	// untouched, otherwise it is reset so no stale value survives when the current program is
    	// absent.
    	if(lindex != null){
    		lindex[0] = 0;
    	}    	
    	// Counts only records actually added, so it tracks positions in pList rather than service
    	// indices.
    	int currindex = 0;    	
    	ArrayList<PDPMInfo_t> pList = new ArrayList<>();
    	
    	// Fetched once before the loop; it is null when the call fails or the record is not valid,
    	// and then no position is reported.
    	PDPMInfo_t currpm = getCurrProgMangInfo();
    	for (int index = 0; index < num; index++) {
    		PDPMInfo_t pdpm = getProgMangInfo(index);
    		if (pdpm != null) {
    			pList.add(pdpm);
    			// Matched by ProgNo alone; the loop index plays no part in the match.
    			if (currpm != null && currpm.ProgNo == pdpm.ProgNo) {    				
    				if(lindex != null){
    					lindex[0] = currindex;
    				}    	
    			}    
    			currindex++;
    		}
    	}
    	
    	return pList;
    }

    /**
     * Uses the same count-then-index walk as getCurrGroupProgList but returns full program
     * records; any non-null entry is kept with no valid check, and null is returned when the count
     * is zero or negative.
     */
    public List<PDPInfo_t> getCurrGroupProgInfoList() {
    	int num = getProgNumOfCurrGroup();
    	if (num <= 0)
    		return null;
    	    	
    	List<PDPInfo_t> progList = new ArrayList<>();
    	for (int index = 0; index < num; index++) {
    	    PDPInfo_t progInfo = getProgInfoByIndex(index);
    	    if (progInfo != null) {
                progList.add(progInfo);
            }
    	}
    	
    	return progList;
    }
    
    /**
     * Lists the satellites that hold at least one program. It walks satellite indices 0 to
     * getSatNum(0)-1, counts each one's programs as an SW_SAT_GROUP group, and fetches the
     * satellite's info only when that count is non-zero. Returns an empty list, never null, when
     * there are no satellites or getSatNum returns -1.
     */
    public ArrayList<SatInfo_t> getProgSatList() {
    	ArrayList<SatInfo_t> sList = new ArrayList<>();
    	int satNum = getSatNum(0);
    	SatInfo_t satInfo;
    	int progNum;
    	
    	for(int i = 0 ; i < satNum ; i++){
    		progNum = getProgNumOfGroup(SW_SAT_GROUP, i);
    		// A satellite whose program count is 0 is skipped without fetching its info; a fetched
    		// info must also be non-null to be added.
    		if(progNum != 0){
    			satInfo = getSatInfo(i);
    			if(satInfo != null){
    				sList.add(satInfo);
    			}
    		}
    	}
    	
    	return sList;
    }
    
    
    /**
     * Works like getCurrGroupProgList, but each record is read with a condition type and index,
     * and repeats are collapsed so the first record for a ProgIndex is kept. Example: the reads
     * return ProgIndex 5, 7, 5, 9 and the current ProgNo belongs to the 9: the list holds 5, 7, 9
     * and lindex[0] is 2. The loop bound is the count of the whole current group, not a count for
     * the condition; null is returned when that count is zero or negative.
     */
    public ArrayList<PDPMInfo_t> getCurrGroupProgListByCond(int[] lindex, int condType, int condindex) {
    	int num = getProgNumOfCurrGroup();
    	if (num <= 0)
    		return null;
    	
    	if(lindex != null){
    		lindex[0] = 0;    		
    	}
    	
    	int currindex = 0;
    	PDPMInfo_t currpm = getCurrProgMangInfo();
    	
    	// Keyed by ProgIndex so that each program appears only once, in the order the service
    	// returned them
    	LinkedHashMap<Integer, PDPMInfo_t> map = new LinkedHashMap<>();
    	
    	for (int index = 0; index < num; index++) {
    		PDPMInfo_t pdpm = getProgMangInfoByCond(index, condType, condindex);
    		if (pdpm != null) {
    			// map.get is enough here in place of containsKey because null values are never
    			// stored.
    			if(map.get(pdpm.ProgIndex) == null){
    				map.put(pdpm.ProgIndex, pdpm);
	    			// The current-program match is tested only on a record's first appearance, so
	    			// a later duplicate cannot overwrite lindex.
	    			if (currpm != null && currpm.ProgNo == pdpm.ProgNo) {
	    				if(lindex != null){
	    					lindex[0] = currindex;
	    				}    	
	    			}    
	    			// Counts kept records only, so dropped duplicates do not move the position.
	    			currindex++;
    			}
    		}
    	}    	
    	
    	// Copies the values in insertion order into a new list that the caller may change freely.
    	return new ArrayList<PDPMInfo_t>(map.values());
    }

    /**
     * Asks the service to build a UI list for the given type and two group levels, then reads that
     * many entries by index. The build call comes first because its return value is the only count
     * used as the loop bound; null is returned when it is zero or negative, and entries whose
     * valid field is not 1 are dropped.
     */
    public ArrayList<PDPMInfo_t> getGroupUIProgMangInfoList(int type, int groupl1, int groupl2) {
    	int num = bluidGroupUIInfo(type, groupl1, groupl2);
    	
    	if (num <= 0) {
			return null;
		}
    	
    	ArrayList<PDPMInfo_t> infolist = new ArrayList<>();
    	
    	for (int index = 0; index < num; index++) {
    		PDPMInfo_t info = getGroupUIProgMangInfo(index);
    		if (info != null) {
    			infolist.add(info);
			}    		
		}
    	
    	return infolist;
    }
    
    
    /**
     * Overload taking only a slot: counts the slot's programs with getFavProgNum, then reads each
     * one through getFavProgInfo(fav, index) and skips invalid ones. Returns null for an empty
     * slot or a failed count, so callers must check for null rather than for an empty list.
     */
    public ArrayList<PDPMInfo_t> getFavProgInfo(int fav) {
    	int num =  getFavProgNum(fav);
    	if (num <= 0) 
    		return null;
    	
    	ArrayList<PDPMInfo_t> list = new ArrayList<>() ;
    	
    	for (int index = 0; index < num; index++) {
			PDPMInfo_t info =  getFavProgInfo(fav, index);
			if (info != null) {
				list.add(info);
			}
		}
    	
    	return list;
    }
    
    /**
     * Sends a whole edit list to the service in three phases: start with the item count, one call
     * per item, then finish. Return codes are 1 for a null list, 2 for an empty one, 3 when the
     * start call does not return 0, and 0 otherwise. The item and finish results are not checked,
     * so 0 only means the start call succeeded.
     */
    public int editGroupProgList(ArrayList<PDPEdit_t> editList) {
    	if (editList == null) {
			return 1;
		}
    	
    	if (editList.isEmpty()) {
			return 2;
		}
    	
    	if (editGroupProgListExStart(editList.size()) != 0) {
			return 3;
		}
    	
    	// Null entries are skipped but still use up their index, so item indices always match
    	// positions in editList; e.g. a list of three with a null at 1 sends items 0 and 2.
    	for (int index = 0; index < editList.size(); index++) {
			PDPEdit_t einfo = editList.get(index);
			if (einfo != null) {
				editGroupProgListExItem(index, einfo);
			}
		}
		
		// Finish is sent with uitype 0 and the full list size, null entries included.
		editGroupProgListExFinish(0, editList.size());
    	
    	return 0;
    }
    
    
	/**
	 * Builds a Channel_t from every field of newTp except ChannelIndex, which is passed instead as
	 * the target index of the two-argument overload; the service's result is returned as is.
	 */
	public int setSatChannelInfo(ChannelNew_t newTp){
		
		Channel_t chant = new Channel_t();
		chant.Freq = newTp.Freq;
		chant.NetID = newTp.NetID;
		chant.Qam = newTp.Qam;
		chant.SatIndex = newTp.SatIndex;
		chant.Symbol = newTp.Symbol;
		chant.TsID = newTp.TsID;
		return setSatChannelInfo(newTp.ChannelIndex, chant);
	}

	/**
	 * Lists the channels of satellite Sat by reading indices 0 to getSatChannelNum(Sat)-1. Returns
	 * an empty list, not null, when the count is zero or -1.
	 */
	public ArrayList<ChannelNew_t> getSatChannelInfo(int Sat){
		int maxChannelNum = getSatChannelNum(Sat);
		ArrayList<ChannelNew_t> list = new ArrayList<ChannelNew_t>();
		
		for(int index=0 ; index < maxChannelNum ; index++){
			ChannelNew_t chant = getChannelInfoBySat(Sat, index);
			if(chant != null){
                // Entries whose ChannelIndex is 0 or below are left out along with null ones.
                if(chant.ChannelIndex > 0){
                    // Each kept entry is copied field by field into a new ChannelNew_t, so the
                    // returned objects are separate from the ones the service call returned.
                    ChannelNew_t chanNewt = new ChannelNew_t();
                    chanNewt.ChannelIndex = chant.ChannelIndex;
                    chanNewt.Freq = chant.Freq;
                    chanNewt.NetID = chant.NetID;
                    chanNewt.Qam = chant.Qam;
                    chanNewt.SatIndex = chant.SatIndex;
                    chanNewt.Symbol = chant.Symbol;
                    chanNewt.TsID = chant.TsID;
                    list.add(chanNewt);
                }
			}
		}
		return list;
	}
	

    /*
    *************************************************************************
    * HIDL_Prog_GetCurrProgType
    *************************************************************************
    */
    public int getCurrProgType(){
        try {
            // Passes the service's value through; -1 is also the fallback after a RemoteException,
            // so a caller cannot tell that case from a service result of -1. The other int
            // wrappers below follow the same pattern.
            int result = DTVService.getService().HIDL_Prog_GetCurrProgType();
            Log.i(TAG + "getCurrProgType", "result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetCurrGroup
    *************************************************************************
    */
    public int getCurrGroup(){
        try {
            int result = DTVService.getService().HIDL_Prog_GetCurrGroup();
            Log.i(TAG + "getCurrGroup", "result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
        *************************************************************************
        * HIDL_Prog_GetCurrGroupParam
        *************************************************************************
        */
    public int getCurrGroupParam(){
        try {
            int result = DTVService.getService().HIDL_Prog_GetCurrGroupParam();
            Log.i(TAG + "getCurrGroupParam", "result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetCurrProgNo
    *************************************************************************
    */
    public int getCurrProgNo(){
        try {
            int result = DTVService.getService().HIDL_Prog_GetCurrProgNo();
            Log.i(TAG + "getCurrProgNo", "result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetLastProgNo
    *************************************************************************
    */
    public int getLastProgNo(){
        try {
            int result = DTVService.getService().HIDL_Prog_GetLastProgNo();
            Log.i(TAG + "getLastProgNo", "result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_SetCurrProgType
    *************************************************************************
    */
    public int setCurrProgType(int type, int param){
        try {
            int result = DTVService.getService().HIDL_Prog_SetCurrProgType(type, param);
            Log.i(TAG + "setCurrProgType", "type = " + type + ", param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_SetCurrGroup
    *************************************************************************
    */
    public int setCurrGroup(int group, int groupid){
        try {
            int result = DTVService.getService().HIDL_Prog_SetCurrGroup(group, groupid);
            Log.i(TAG + "setCurrGroup", "group = " + group + ", groupid = " + groupid + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_SetCurrProgNo
    *************************************************************************
    */
    public int setCurrProgNo(int index){
        try {
            int result = DTVService.getService().HIDL_Prog_SetCurrProgNo(index);
            Log.i(TAG + "setCurrGroup", "index = " + index + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProgNumOfCurrType
    *************************************************************************
    */
    public int getProgNumOfCurrType(){
        try {
            int result = DTVService.getService().HIDL_Prog_GetProgNumOfCurrType();
            Log.i(TAG + "getProgNumOfCurrType", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProgNumOfCurrGroup
    *************************************************************************
    */
    public int getProgNumOfCurrGroup() {
        try {
            // This count bounds the loops of getCurrGroupProgList, getCurrGroupProgInfoList and
            // getCurrGroupProgListByCond; its -1 failure value makes each of them return null.
            int result = DTVService.getService().HIDL_Prog_GetProgNumOfCurrGroup();
            Log.i(TAG + "getProgNumOfCurrGroup", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_StepProg
    *************************************************************************
    */
    public int stepProg(int step){
        try {
            int result = DTVService.getService().HIDL_Prog_StepProg(step);
            Log.i(TAG + "stepProg", "step = " + step + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_BluidGroupInfo
    *************************************************************************
    */
    public PGroupL1_t bluidGroupInfo(int groupl1, int groupl2){
        try {
            // Returns the service's record unchanged, with no valid check, or null after a
            // RemoteException.
            PGroupL1_t result = DTVService.getService().HIDL_Prog_BluidGroupInfo(groupl1, groupl2);
            Log.i(TAG + "bluidGroupInfo", "groupl1 = " + groupl1 + ", groupl2 = " + groupl2 + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetGroupL2Info
    *************************************************************************
    */
    public PGroupL2_t getGroupL2Info(int index){
        try {
            PGroupL2_t result = DTVService.getService().HIDL_Prog_GetGroupL2Info(index);
            Log.i(TAG + "getGroupL2Info", "index = " + index + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_BluidGroupUIInfo
    *************************************************************************
    */
    public int bluidGroupUIInfo(int type, int groupl1, int groupl2){
        try {
            // Its count is the loop bound in getGroupUIProgMangInfoList, which calls this before
            // reading entries with getGroupUIProgMangInfo.
            int result = DTVService.getService().HIDL_Prog_BluidGroupUIInfo(type, groupl1, groupl2);
            Log.i(TAG + "bluidGroupUIInfo", "type = " + type + ", groupl1 = " + groupl1 + ", groupl2 = " + groupl2 + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProgNumOfType
    *************************************************************************
    */
    public int getProgNumOfType(int type, int param){
        try {
            int result = DTVService.getService().HIDL_Prog_GetProgNumOfType(type, param);
            Log.i(TAG + "getProgNumOfType", "type = " + type + ", param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProgNumOfGroup
    *************************************************************************
    */
    public int getProgNumOfGroup(int group, int param){
        try {
            // getProgSatList calls this with SW_SAT_GROUP and a satellite index to decide which
            // satellites to list.
            int result = DTVService.getService().HIDL_Prog_GetProgNumOfGroup(group, param);
            Log.i(TAG + "getProgNumOfGroup", "group = " + group + ", param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_SetSortType
    *************************************************************************
    */
    public int setSortType(int sorttype) {
        try {
            int result = DTVService.getService().HIDL_Prog_SetSortType(sorttype);
            Log.i(TAG + "setSortType", "sorttype = " + sorttype + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetSortType
    *************************************************************************
    */
    public int getSortType() {
        try {
            int result = DTVService.getService().HIDL_Prog_GetSortType();
            Log.i(TAG + "getSortType", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetCurrProgMangInfo
    *************************************************************************
    */
    public PDPMInfo_t getCurrProgMangInfo() {
        try {
            PDPMInfo_t result = DTVService.getService().HIDL_Prog_GetCurrProgMangInfo();
            Log.i(TAG + "getCurrProgMangInfo", ", result = " + result);
            // A record whose valid field is not 1 is reported as null, the same value returned
            // after a RemoteException, so callers receive either null or a record with valid equal
            // to 1.
            if (result.valid != 1)
    			return null;

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetProgMangInfo
    *************************************************************************
    */
    public PDPMInfo_t getProgMangInfo(int index) {
        try {
            PDPMInfo_t result = DTVService.getService().HIDL_Prog_GetProgMangInfo(index);
            Log.i(TAG + "getProgMangInfo", ", result = " + result);
            // Same valid check as getCurrProgMangInfo; getCurrGroupProgList then drops these
            // entries through its null test.
            if (result.valid != 1)
                return null;

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProgMangInfoByCond
    *************************************************************************
    */
    public PDPMInfo_t getProgMangInfoByCond(int index, int condType, int condindex) {
        try {
            PDPMInfo_t result = DTVService.getService().HIDL_Prog_GetProgMangInfoByCond(index, condType, condindex);
            Log.i(TAG + "getProgMangInfoByCond", "index = " + index + ", condType = " + condType + ", condindex = " + condindex + ", result = " + result);
            // Invalid records become null here, and getCurrGroupProgListByCond skips them through
            // its null test before deduplicating.
            if (result.valid != 1)
                return null;

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetGroupUIProgMangInfo
    *************************************************************************
    */
    public PDPMInfo_t getGroupUIProgMangInfo(int index) {
        try {
            PDPMInfo_t result = DTVService.getService().HIDL_Prog_GetGroupUIProgMangInfo(index);
            Log.i(TAG + "getGroupUIProgMangInfo", "index = " + index + ", result = " + result);
            // Invalid entries become null and getGroupUIProgMangInfoList leaves them out of its
            // list.
            if (result.valid != 1)
                return null;

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProviderName
    *************************************************************************
    */
    public String getProviderName(int provider){
        try {
            // Falls back to an empty string after a RemoteException, so the caller cannot tell a
            // failed call from a service that returned an empty name.
            String result = DTVService.getService().HIDL_Prog_GetProviderName(provider);
            Log.i(TAG + "getProviderName", "provider = " + provider + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetFavProgNum
    *************************************************************************
    */
    public int getFavProgNum(int fav){
        try {
            // A zero or negative result, including the -1 fallback, makes getFavProgInfo(int)
            // return null.
            int result = DTVService.getService().HIDL_Prog_GetFavProgNum(fav);
            Log.i(TAG + "getFavProgNum", "fav = " + fav + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetFavName
    *************************************************************************
    */
    public String getFavName(int fav){
        try {
            // Uses the same empty-string fallback as getProviderName.
            String result = DTVService.getService().HIDL_Prog_GetFavName(fav);
            Log.i(TAG + "getFavName", "fav = " + fav + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    *************************************************************************
    * HIDL_Prog_SetFavName
    *************************************************************************
    */
    public int setFavName(int fav, String favname){
        try {
            // The name is passed to the service and logged exactly as given.
            int result = DTVService.getService().HIDL_Prog_SetFavName(fav, favname);
            Log.i(TAG + "setFavName", "fav = " + fav + ", favname = " + favname + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetFavProgInfo
    *************************************************************************
    */
    public PDPMInfo_t getFavProgInfo(int fav, int index){
        try {
            // Invalid records become null, as in the other management-record getters.
            PDPMInfo_t result = DTVService.getService().HIDL_Prog_GetFavProgInfo(fav, index);
            Log.i(TAG + "getFavProgInfo", "fav = " + fav + ", index = " + index + "result = " + result);
            if (result.valid != 1)
                return null;

            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    *************************************************************************
    * HIDL_Prog_EditFavProgList
    *************************************************************************
    */
    public int editFavProgList(int favType, int[] favlist, int favlistsize, int store){
        // Every element of favlist is copied into the boxed list the service call takes, whatever
        // favlistsize says; the size is passed on separately and not compared with the array
        // length.
        ArrayList<Integer> favProgIndexList = new ArrayList<>();
        for (int i : favlist) {
            favProgIndexList.add(i);
        }
        try {
            int result = DTVService.getService().HIDL_Prog_EditFavProgList(favType, favProgIndexList, favlistsize, store);
            Log.i(TAG + "editFavProgList", "favType = " + favType + ", favlist = " + favProgIndexList + ", favlistsize = " + favlistsize
                    + ", store = " + store + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_EditGroupProgListExStart
    *************************************************************************
    */
    public int editGroupProgListExStart(int max){
        try {
            // editGroupProgList calls this first and, on any result other than 0, sends neither
            // items nor a finish.
            int result = DTVService.getService().HIDL_Prog_EditGroupProgListExStart(max);
            Log.i(TAG + "editGroupProgListExStart", "max = " + max + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_EditGroupProgListExItem
    *************************************************************************
    */
    public int editGroupProgListExItem(int index, PDPEdit_t einfo){
        try {
            // editGroupProgList ignores this result, so a failed item does not stop the edit.
            int result = DTVService.getService().HIDL_Prog_EditGroupProgListExItem(index, einfo);
            Log.i(TAG + "editGroupProgListExItem", "index = " + index + ", einfo = " + einfo + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_EditGroupProgListExFinish
    *************************************************************************
    */
    public int editGroupProgListExFinish(int uitype, int num){
        try {
            // editGroupProgList passes uitype 0 and the full list size here.
            int result = DTVService.getService().HIDL_Prog_EditGroupProgListExFinish(uitype, num);
            Log.i(TAG + "editGroupProgListExFinish", "uitype = " + uitype + ", num = " + num + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_SetProgShowNoType
    *************************************************************************
    */
    public int setProgShowNoType(int type){
        try {
            int result = DTVService.getService().HIDL_Prog_SetProgShowNoType(type);
            Log.i(TAG + "setProgShowNoType", "type = " + type + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetProgInfoByIndex
    *************************************************************************
    */
    public PDPInfo_t getProgInfoByIndex(int index){
        try {
            // Unlike the management-record getters, the result is returned without a valid check.
            PDPInfo_t result = DTVService.getService().HIDL_Prog_GetProgInfoByIndex(index);
            Log.i(TAG + "getProgInfoByIndex", "index = " + index + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

        /* Prog fuction with CHANNEL info */

    
    /*
    *************************************************************************
    * HIDL_Prog_Get_MaxChannelNum
    *************************************************************************
    */
    public int getMaxChannelNum(){
        try {
            int result = DTVService.getService().HIDL_Prog_Get_MaxChannelNum();
            Log.i(TAG + "getMaxChannelNum", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetSat_ChannelNum
    *************************************************************************
    */
    public int getSatChannelNum(int Sat){
        try {
            // getSatChannelInfo uses this count as its loop bound; -1 leaves that list empty.
            int result = DTVService.getService().HIDL_Prog_GetSat_ChannelNum(Sat);
            Log.i(TAG + "getSatChannelNum", "Sat = " + Sat + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_SetSat_ChannelInfo
    *************************************************************************
    */
    public int setSatChannelInfo(int index, Channel_t Tp){
        try {
            // setSatChannelInfo(ChannelNew_t) calls this with the ChannelIndex taken from the new
            // record as the index.
            int result = DTVService.getService().HIDL_Prog_SetSat_ChannelInfo(index, Tp);
            Log.i(TAG + "setSatChannelInfo", "index = " + index + ", Tp = " + Tp + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_Get_ChannelInfo
    *************************************************************************
    */
    public Channel_t getChannelInfo(int index){
        try {
            Channel_t result = DTVService.getService().HIDL_Prog_Get_ChannelInfo(index);
            Log.i(TAG + "getChannelInfo", "index = " + index + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    *************************************************************************
    * HIDL_Prog_Get_ChannelInfoBySat
    *************************************************************************
    */
    public ChannelNew_t getChannelInfoBySat(int sat, int index){
        try {
            // Returned as the service gives it; getSatChannelInfo filters on ChannelIndex and
            // copies the fields.
            ChannelNew_t result = DTVService.getService().HIDL_Prog_Get_ChannelInfoBySat(sat, index);
            Log.i(TAG + "getChannelInfoBySat", "sat = " + sat + ", index = " + index + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    *************************************************************************
    * HIDL_Prog_Add_ChannelInfo
    *************************************************************************
    */
    public int addChannelInfo(Channel_t Tp){
        try {
            int result = DTVService.getService().HIDL_Prog_Add_ChannelInfo(Tp);
            Log.i(TAG + "addChannelInfo", "Tp = " + Tp + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_Del_ChannelInfo
    *************************************************************************
    */
    public int delChannelInfo(int index){
        try {
            int result = DTVService.getService().HIDL_Prog_Del_ChannelInfo(index);
            Log.i(TAG + "delChannelInfo", "index = " + index + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_Add_SatInfo
    *************************************************************************
    */
    public int addSatInfo(SatInfo_t satinfo){
        try {
            int result = DTVService.getService().HIDL_Prog_Add_SatInfo(satinfo);
            Log.i(TAG + "addSatInfo", "satinfo = " + satinfo + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_Del_SatInfo
    *************************************************************************
    */
    public int delSatInfo(int satindex){
        try {
            int result = DTVService.getService().HIDL_Prog_Del_SatInfo(satindex);
            Log.i(TAG + "delSatInfo", "satindex = " + satindex + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetSat_Num
    *************************************************************************
    */
    public int getSatNum(int param){
        try {
            // getProgSatList passes 0 as param and walks satellite indices below the returned
            // count.
            int result = DTVService.getService().HIDL_Prog_GetSat_Num(param);
            Log.i(TAG + "getSatNum", "param = " + param + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetSat_Info
    *************************************************************************
    */
    public SatInfo_t getSatInfo(int Sat){
        try {
            // getProgSatList adds the result only when it is non-null.
            SatInfo_t result = DTVService.getService().HIDL_Prog_GetSat_Info(Sat);
            Log.i(TAG + "getSatInfo", "Sat = " + Sat + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    *************************************************************************
    * HIDL_Prog_SetSat_Info
    *************************************************************************
    */
    public int setSatInfo(int Sat, SatInfo_t satinfo){
        try {
            int result = DTVService.getService().HIDL_Prog_SetSat_Info(Sat, satinfo);
            Log.i(TAG + "setSatInfo", "Sat = " + Sat + ", satinfo = " + satinfo + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
    *************************************************************************
    * HIDL_Prog_GetServicePID
    *************************************************************************
    */
    public int[] getServicePID(int index){
        try {
            ArrayList<Integer> pidList = DTVService.getService().HIDL_Prog_GetServicePID(index);
            int[] pids;
            // Unboxes the list into an int array; a null or empty list and a RemoteException all
            // give an empty array, never null, and only a non-empty result is logged.
            if(pidList != null && !pidList.isEmpty()) {
                pids = new int[pidList.size()];
                for(int i = 0; i < pidList.size(); i++) {
                    pids[i] = pidList.get(i);
                }
                Log.i(TAG + "getServicePID", "index = " + index + ", result = " + pidList);
                return pids;
            } else {
                return new int[0];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new int[0];
    }

    /*
    *************************************************************************
    * HIDL_Prog_SetServicePID
    *************************************************************************
    */
    public int setServicePID(int index, int vid, int aid, int prcid){
        try {
            int result = DTVService.getService().HIDL_Prog_SetServicePID(index, vid, aid, prcid);
            Log.i(TAG + "setServicePID", "index = " + index + ", vid = " + vid + ", aid = " + aid + ", prcid = " + prcid + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_ReBulit_ProgUI
    *************************************************************************
    */
    public int rebulitProgUI(){
        try {
            int result = DTVService.getService().HIDL_Prog_ReBulit_ProgUI();
            Log.i(TAG + "rebulitProgUI", ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    *************************************************************************
    * HIDL_Prog_GetProgInfoOfServiceID
    *************************************************************************
    */
    public PDPInfo_t getProgInfoOfServiceID(int serviceid, int tsid, int sat){
        try {
            // Looks up one program by service ID, transport stream ID and satellite together;
            // returns the service's record without a valid check, or null after a RemoteException.
            PDPInfo_t result = DTVService.getService().HIDL_Prog_GetProgInfoOfServiceID(serviceid, tsid, sat);
            Log.i(TAG + "getProgInfoOfServiceID", "serviceid = " + serviceid + ", tsid = " + tsid + ", sat = " + sat + ", result = " + result);
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
