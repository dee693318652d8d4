/*
 * Links ALBC_SearchManager to SearchMfp: it clears earlier results and starts an automatic or
 * manual search. onFinish then hands the status and collected MibInfo list back to the manager and
 * drops the task reference. Every method except removeAll is synchronized on the instance, so
 * completion, cancel and release do not interleave.
 */
package jp.dalvolor.bt.kmLib.search.mibLib;

import java.util.List;

import jp.dalvolor.bt.kmLib.search.ALBC_SearchManager;

public class SearchFragment {
    private SearchMfpCallback mSearchCB = null;
    private SearchMfp mSearchMfp = null;
    private ALBC_SearchManager m_c_SearchManager = null;

    public SearchFragment(ALBC_SearchManager c_SearchManager) {
        mSearchCB = new SearchMfpCallback(this);
        mSearchMfp = new SearchMfp(mSearchCB);
        m_c_SearchManager = c_SearchManager;
    }

    public synchronized boolean execSearch(String c_Community) {
        boolean bl_Result = false;
        removeAll();
        bl_Result = mSearchMfp.searchAuto(c_Community);

        return bl_Result;
    }

    public synchronized boolean execSearch(String c_Ip, String c_Community) {
        boolean bl_Result = false;
        removeAll();
        bl_Result = mSearchMfp.searchManual(c_Ip, c_Community);

        return bl_Result;
    }

    public synchronized void cancelSearch() {
        mSearchMfp.cancel();
    }

    public void removeAll() {
        mSearchMfp.clearSearchedInfo();
    }

    /**
     * The null check skips completions that arrive after release. On STATUS_ERROR the manager
     * receives a null list; otherwise it receives SearchMfp's live list.
     */
    public synchronized void onFinish(int si_StatusCode) {
        if (mSearchMfp != null) {
            List<MibInfo> c_SearchedMibInfo = null;

            if (si_StatusCode != SearchMfp.STATUS_ERROR) {
                c_SearchedMibInfo = mSearchMfp.getMibInfoList();
            }

            if (m_c_SearchManager != null) {
                m_c_SearchManager.onFinish(c_SearchedMibInfo, si_StatusCode);
            }

            mSearchMfp.releaseTask();
        }
    }

    /**
     * SearchMfp releases its callback before its reference is dropped.
     */
    public synchronized void release() {
        mSearchMfp.release();
        mSearchMfp = null;
        m_c_SearchManager = null;
        mSearchCB = null;
    }
}
