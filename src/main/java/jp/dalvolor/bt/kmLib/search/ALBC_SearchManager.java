/*
 * Runs one device search at a time and reports its result to a listener through a Handler bound to
 * the looper of the thread that built the manager. A request passes through SearchFragment, which
 * later calls onFinish; onFinish posts a message, so conversion and the listener call happen in
 * handleMessage on the handler's thread. m_bl_ExecFlag blocks new requests while a search is
 * pending and gates delivery. m_si_CancelledCount discards one arriving result for each search
 * cancelled while it ran.
 */
package jp.dalvolor.bt.kmLib.search;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import jp.dalvolor.bt.kmLib.search.mibLib.MibInfo;
import jp.dalvolor.bt.kmLib.search.mibLib.SearchFragment;
import jp.dalvolor.bt.kmLib.search.mibLib.SearchMfp;

public class ALBC_SearchManager implements Handler.Callback {
    /**
     * Message code for search results; handleMessage returns false for any other code.
     */
    private final static int ALBD_SearchLibCallBack = 4096;
    private ALBC_DeviceFindListener m_c_DevFindListener = null;
    private SearchFragment m_c_SearchFragment = null;
    /**
     * True from an accepted request until its result is delivered or the search is cancelled.
     */
    private boolean m_bl_ExecFlag = false;
    private Handler m_c_Handler = null;
    private boolean m_bl_ManualFlag = false;
    /**
     * Number of arriving results still to be discarded; it is raised only when a pending search is
     * cancelled.
     */
    private int m_si_CancelledCount = 0;

    public ALBC_SearchManager(ALBC_DeviceFindListener c_DevFindListener) {
        m_c_SearchFragment = new SearchFragment(this);
        m_c_DevFindListener = c_DevFindListener;
        m_c_Handler = new Handler(this);
    }

    /**
     * Automatic search: the empty IP is never passed on, because SearchFragment's one-argument
     * execSearch ignores it.
     */
    public boolean reqSearch(String c_Community) {
        return execSearch("", c_Community, false);
    }

    public boolean reqSearch(String c_Ip, String c_Community) {
        return execSearch(c_Ip, c_Community, true);
    }

    /**
     * While a search is pending this returns true without starting another or touching the manual
     * flag. Otherwise the manual flag is set before the attempt, and the fragment's result becomes
     * the return value and the new pending state.
     */
    public boolean execSearch(String c_Ip, String c_Community, boolean bl_ManualFlag) {
        if (!m_bl_ExecFlag) {
            boolean bl_Result = false;
            m_bl_ManualFlag = bl_ManualFlag;
            if (bl_ManualFlag == true) {
                bl_Result = m_c_SearchFragment.execSearch(c_Ip, c_Community);
            } else {
                bl_Result = m_c_SearchFragment.execSearch(c_Community);
            }
            m_bl_ExecFlag = bl_Result;
        }

        return m_bl_ExecFlag;
    }

    public void cancelSearch() {
        // Forwarded even when idle, but the discard counter only rises if a search was pending.
        m_c_SearchFragment.cancelSearch();
        if (m_bl_ExecFlag) {
            m_si_CancelledCount++;
        }
        // The cancelled search's result is counted so handleMessage drops it even after a new
        // search has started.
        m_bl_ExecFlag = false;
        m_bl_ManualFlag = false;
    }

    /**
     * arg1 carries the status and obj the list. The list is SearchMfp's own list, not a copy.
     */
    public void onFinish(List<MibInfo> c_SearchedMibInfo, int si_StatusCode) {
        Message c_Message = m_c_Handler.obtainMessage(ALBD_SearchLibCallBack, si_StatusCode, 0, c_SearchedMibInfo);
        m_c_Handler.sendMessage(c_Message);
    }

    @Override
    public boolean handleMessage(Message c_Msg) {
        boolean bl_Success = false;

        // Example: cancel a running search, then start another. The count is 1, so the first
        // result to arrive is dropped and the count goes to 0, while the next one is delivered.
        // Results return true whether they are delivered or dropped.
        if (c_Msg.what == ALBD_SearchLibCallBack) {
            if (m_si_CancelledCount > 0) {
                m_si_CancelledCount--;
            } else if (m_bl_ExecFlag) {
                List<MibInfo> c_SearchedMibInfo = ALBC_SearchManager.<MibInfo>automaticCast(c_Msg.obj);
                int si_StatusCode = c_Msg.arg1;
                ALBE_SearchResult e_Result = convertResultCode(si_StatusCode);
                ALBC_DeviceInfo[] c_SearchedDeviceInfo = convertToDeviceInfoList(c_SearchedMibInfo, e_Result);

                // The manual flag stored at request time chooses which listener method receives
                // the result.
                if (m_bl_ManualFlag == false) {
                    m_c_DevFindListener.onDeviceFind(c_SearchedDeviceInfo, e_Result);
                } else {
                    m_c_DevFindListener.onDeviceFindManual(c_SearchedDeviceInfo, e_Result);
                    m_bl_ManualFlag = false;
                }

                // Cleared after the listener returns, so a request made inside the callback is
                // still refused.
                m_bl_ExecFlag = false;
            }

            bl_Success = true;
        }

        return bl_Success;
    }

    /**
     * Unchecked cast; the element type is not verified here, so a wrong element only fails when it
     * is used.
     */
    public static <T> List<T> automaticCast(final Object c_Src) {
        return (List<T>) c_Src;
    }

    /**
     * Maps SearchMfp codes: 0 to Ok, -1 to Cancel, and -2 or any other value to Ng.
     */
    private ALBE_SearchResult convertResultCode(int si_StatusCode) {
        ALBE_SearchResult e_Result = ALBE_SearchResult.ALBE_SearchNg;

        switch (si_StatusCode) {
            case SearchMfp.STATUS_OK:
                e_Result = ALBE_SearchResult.ALBE_SearchOk;
                break;

            case SearchMfp.STATUS_CANCEL:
                e_Result = ALBE_SearchResult.ALBE_SearchCancel;
                break;

            case SearchMfp.STATUS_ERROR:
            default:
                break;
        }

        return e_Result;
    }

    /**
     * Returns null for a null list, an Ng result, an empty list or a failure while building.
     * Otherwise it returns one wrapper per entry in list order, so a cancelled search can still
     * report devices.
     */
    private ALBC_DeviceInfo[] convertToDeviceInfoList(List<MibInfo> c_SearchedMibInfo,
                                                      ALBE_SearchResult e_Result) {
        ALBC_DeviceInfo[] c_SearchedDeviceInfo = null;

        if ((c_SearchedMibInfo == null) || (e_Result == ALBE_SearchResult.ALBE_SearchNg)) {
            return c_SearchedDeviceInfo;
        }

        int si_ListSize = c_SearchedMibInfo.size();

        if (si_ListSize == 0) {
            return c_SearchedDeviceInfo;
        }

        try {
            c_SearchedDeviceInfo = new ALBC_DeviceInfo[si_ListSize];

            for (int si_Idx = 0; si_Idx < si_ListSize; si_Idx++) {
                ALBC_DeviceInfo c_DeviceInfo = new ALBC_DeviceInfo(c_SearchedMibInfo.get(si_Idx));
                c_SearchedDeviceInfo[si_Idx] = c_DeviceInfo;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return c_SearchedDeviceInfo;
    }

    /**
     * cancelSearch must run while the fragment still exists. After this every field is null, so
     * later calls on the manager throw NullPointerException.
     */
    public void release() {
        cancelSearch();
        m_c_DevFindListener = null;
        m_c_SearchFragment.release();
        m_c_SearchFragment = null;
        m_c_Handler = null;
    }

    public static enum ALBE_SearchResult {
        ALBE_SearchOk,
        ALBE_SearchCancel,
        ALBE_SearchNg,
    }
}
