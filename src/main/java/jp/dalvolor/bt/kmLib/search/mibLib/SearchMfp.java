/*
 * Holds one search task at a time and the list of MibInfo entries collected for it. searchManual
 * cancels any earlier task, builds a new SearchMfpAsync with the callback and this object, clears
 * the list and runs the task with the address and community. searchAuto does the same with the
 * broadcast address. The status constants are the codes the search layers pass on when a search
 * ends.
 */
package jp.dalvolor.bt.kmLib.search.mibLib;

import java.util.ArrayList;
import java.util.List;

public class SearchMfp {
    public final static int STATUS_OK = 0;
    public final static int STATUS_CANCEL = -1;
    public final static int STATUS_ERROR = -2;
    private SearchMfpCallback mCB = null;
    private SearchMfpAsync mSearchAsync = null;
    private List<MibInfo> mSearchedMibInfo = new ArrayList<MibInfo>();

    public SearchMfp(SearchMfpCallback psCb) {
        mCB = psCb;
    }

    public boolean searchAuto(String community) {
        // The limited broadcast address reaches devices on the local subnet only. The setting
        // search.address (a system property) points the search at one address instead.
        return searchManual(broadcastAddress(), community);
    }

    static String broadcastAddress() {
        return System.getProperty("search.address", "255.255.255.255");
    }

    /**
     * Returns false only when building the task throws. Otherwise it returns true at once, and the
     * outcome arrives later.
     */
    public synchronized boolean searchManual(String c_Ip, String c_Community) {
        boolean bl_Result = true;

        // Any earlier task is cancelled before its reference is overwritten.
        cancel();
        try {
            // A new task is built for each search.
            mSearchAsync = new SearchMfpAsync(mCB, this);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        String c_Param[] = {c_Ip, c_Community};
        // The same list object is cleared and reused, so any reference handed out earlier also
        // becomes empty.
        clearSearchedInfo();
        mSearchAsync.execute(c_Param);

        return bl_Result;
    }

    public void cancel() {
        // A task already marked cancelled keeps its reference; otherwise it is interrupted and
        // then forgotten.
        if ((mSearchAsync != null) && !mSearchAsync.isCancelled()) {
            mSearchAsync.cancel(true);
            mSearchAsync = null;
        }
    }

    public void clearSearchedInfo() {
        mSearchedMibInfo.clear();
    }

    public void addMibInfo(MibInfo info) {
        if (info != null) {
            mSearchedMibInfo.add(info);
        }
    }

    public List<MibInfo> getMibInfoList() {
        return mSearchedMibInfo;
    }

    /**
     * Returns true for every argument.
     */
    public boolean hasScanner(String sysObjectID) {
        return true;
    }

    public void releaseTask() {
        mSearchAsync = null;
    }

    /**
     * The list becomes null here, so later calls to addMibInfo, clearSearchedInfo or searchManual
     * throw NullPointerException.
     */
    public void release() {
        mSearchAsync = null;
        mSearchedMibInfo = null;
        mCB.release();
        mCB = null;
    }
}
