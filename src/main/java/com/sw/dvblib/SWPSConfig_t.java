/*
 * Holds the settings for one program search: search and store type, satellite, program-type and CA
 * filters, optional tuning values and two lists of transponder entries. SWPSearch.searchInit reads
 * the fields and forwards only the ones that are set to the DTV service. Rate, QAM and frequency
 * fields count as unset at -1. The NIT and BAT switches count as unset at 0. The constants fall
 * into groups: search types, store types, filter modes, and parameter ids for setNITParam.
 */
package com.sw.dvblib;

import java.util.ArrayList;

import vendor.konka.hardware.dtvmanager.V1_0.PSSParam_t;

/**
 * Plain mutable holder with public fields. SWPSearch.searchInit may overwrite PTypeFilter,
 * PCAFilter and the NIT switches from its static config before sending anything.
 */
public class SWPSConfig_t {
    //search type
    public static final int PROG_SEARCHONETS = 0x00;
    /**
     * Search type values are passed straight to HIDL_Prog_SearchInit.
     */
    public static final int PROG_SEARCHBYNIT = 0x01;
    /**
     * searchByNET uses PROG_SEARCHBYNET, searchByOneTS and searchByNIT use PROG_SEARCHONETS, and
     * the constructor defaults to PROG_SEARCHBYNIT.
     */
    public static final int PROG_SEARCHBYNET = 0x02;
    public static final int PROG_SEARCHBYLIST = 0x03;
    public static final int PROG_SEARCHBYNETNIT = 0x04;

    //store type
    public static final int PROG_STOREONLYADD = 0x00;
    /**
     * Store type reaches HIDL_Prog_StoreSearchRes unchanged through
     * SWPSearch.storeSearchRes(SWPSConfig_t).
     */
    public static final int PROG_STOREBYSERVID = 0x01;
    public static final int PROG_STOREBYLOGICNUM = 0x02;

    //program type, program ca filter
    public static final int PROG_ALLTYPE_SEARCH = 0x00;
    /**
     * Program-type filter, sent as setPSFilterParam(0, mode).
     */
    public static final int PROG_TVTYPE_SEARCH = 0x01;
    public static final int PROG_RADIOTYPE_SEARCH = 0x02;

    /**
     * CA filter, sent as setPSFilterParam(1, mode).
     */
    public static final int PROG_ALLCA_SEARCH = 0x00;
    public static final int PROG_FREECA_SEARCH = 0x01;
    public static final int PROG_ONLYCA_SEARCH = 0x02;

    /**
     * Parameter ids for setNITParam. searchInit sends only RATE, QAM, FREQ0 to FREQ4, NIT_EVERYTS,
     * BAT_STARTTS, BAT_EVERYTS, NIT_FORCHANNELADD and NIT_FORCHANNELINFO, each only when its field
     * is set.
     */
    public static final int PROG_SEARCH_RATE = 0x00;
    public static final int PROG_SEARCH_QAM = 0x01;
    public static final int PROG_SEARCH_FREQ0 = 0x02;
    public static final int PROG_SEARCH_FREQ1 = 0x03;
    public static final int PROG_SEARCH_FREQ2 = 0x04;
    public static final int PROG_SEARCH_FREQ3 = 0x05;
    public static final int PROG_SEARCH_FREQ4 = 0x06;
    public static final int PROG_SEARCH_SETNIT0 = 0x07;
    public static final int PROG_SEARCH_SETNIT1 = 0x08;
    public static final int PROG_SEARCH_SETNIT2 = 0x09;
    public static final int PROG_SEARCH_SETNIT3 = 0x0A;
    public static final int PROG_SEARCH_SETNIT4 = 0x0B;
    public static final int PROG_SEAECH_NIT_STARTTS = 0x0C;
    public static final int PROG_SEAECH_NIT_EVERYTS = 0x0D;
    public static final int PROG_SEAECH_ONIT_STARTTS = 0x0E;
    public static final int PROG_SEAECH_ONIT_EVERYTS = 0x0F;
    public static final int PROG_SEAECH_ONITID_STARTTS = 0x10;
    public static final int PROG_SEAECH_ONITID_EVERYTS = 0x11;
    public static final int PROG_SEAECH_BAT_STARTTS = 0x12;
    public static final int PROG_SEAECH_BAT_EVERYTS = 0x13;
    public static final int PROG_SEAECH_BATID_STARTTS = 0x14;
    public static final int PROG_SEAECH_BATID_EVERYTS = 0x15;
    public static final int PROG_SEAECH_NIT_FORCHANNELADD = 0x16;
    public static final int PROG_SEAECH_NIT_FORCHANNELINFO = 0x17;
    public static final int PROG_SEARCH_USED_PAT = 0x18;
    public static final int PROG_SEARCH_USED_PMT = 0x19;
    public static final int PROG_SEARCH_USED_SDT = 0x1A;
    public static final int PROG_SEARCH_USED_OSDT = 0x1B;
    public static final int PROG_SEAECH_OSDTID_EVERYTS = 0x1C;
    public static final int PROG_SEARCH_TIMEOUT_SDT0 = 0x1D;
    public static final int PROG_SEARCH_TIMEOUT_SDT1 = 0x1E;
    public static final int PROG_SEARCH_TIMEOUT_NIT0 = 0x1F;
    public static final int PROG_SEARCH_TIMEOUT_NIT1 = 0x20;
    public static final int PROG_SEARCH_TIMEOUT_ONIT0 = 0x21;
    public static final int PROG_SEARCH_TIMEOUT_ONIT1 = 0x22;
    public static final int PROG_SEARCH_TIMEOUT_BAT0 = 0x23;
    public static final int PROG_SEARCH_TIMEOUT_BAT1 = 0x24;

    /**
     * Store-check ids continue the same numbering from 0x25, right after PROG_SEARCH_TIMEOUT_BAT1.
     */
    public static final int PROG_STORE_CHECK_SERVTYPE = 0x25;
    public static final int PROG_STORE_CHECK_INSERVLIST = 0x26;
    public static final int PROG_STORE_CHECK_NOSDTSTORE = 0x27;
    public static final int PROG_STORE_CHECK_NOAVPIDSTORE = 0x28;
    public static final int PROG_STORE_CHECK_NOPMT = 0x29;
    public static final int PROG_STORE_CHECK_NOLCNSTORE = 0x2A;

    //search params
    public int SearchType;
    public int StoreType;
    /**
     * Satellite index, passed together with SearchType to HIDL_Prog_SearchInit.
     */
    public int Sat;
    public int PTypeFilter;
    public int PCAFilter;

    /**
     * -1 means "not set", so searchInit skips setNITParam for this value.
     */
    public int PSC_RATE;
    public int PSC_QAM;

    public int PSC_FREQ0;
    public int PSC_FREQ1;
    public int PSC_FREQ2;
    public int PSC_FREQ3;
    public int PSC_FREQ4;

    /**
     * These switches are not set by the constructor and so start at Java's default 0, meaning off.
     * searchByNIT, or a nonzero nitOpen in SWPSearch, sets the NIT ones to 1.
     */
    public int PSC_NIT_EVERYTS;
    public int PSC_BAT_STARTTS;
    public int PSC_BAT_EVERYTS;
    public int PSC_NIT_FORCHANNELADD;
    public int PSC_NIT_FORCHANNELINFO;

   /**
    * Neither list is created by the constructor, and a null list is skipped by searchInit. NitList
    * is sent with list type 0 and PSList with list type 1.
    */
   public ArrayList<PSSParam_t> NitList;
   public ArrayList<PSSParam_t> PSList;

    /**
     * Defaults: search by NIT, store by service id, no type or CA filtering, and every tuning
     * value unset.
     */
    public SWPSConfig_t() {
        SearchType = PROG_SEARCHBYNIT;
        StoreType = PROG_STOREBYSERVID;

        PTypeFilter = PROG_ALLTYPE_SEARCH;
        PCAFilter = PROG_ALLCA_SEARCH;

        PSC_RATE = -1;
        PSC_QAM = -1;
        PSC_FREQ0 = -1;
        PSC_FREQ1 = -1;
        PSC_FREQ2 = -1;
        PSC_FREQ3 = -1;
        PSC_FREQ4 = -1;

    }

}
