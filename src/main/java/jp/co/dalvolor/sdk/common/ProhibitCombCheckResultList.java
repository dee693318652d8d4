/*
 * Collects prohibited-combination check results as pairs of prohibit ID and message ID, kept in
 * insertion order with exact duplicates dropped. Index-based getters return null or 0 for an
 * out-of-range index instead of throwing. Every accessor copes with results having been set to
 * null.
 */
package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;
import java.util.List;

import jp.co.dalvolor.sdk.util.AppLog;

public class ProhibitCombCheckResultList {

    private static final String CLASS_NAME = "ProhibitCombCheckResultList";

    public class ProhibitCombCheckResult {
        public int prohibitID;
        public int pcMsg;
        
        public ProhibitCombCheckResult(int prohibit_id, int pc_msg) {
            prohibitID = prohibit_id;
            pcMsg = pc_msg;
        }
    }
    
    public List<ProhibitCombCheckResult> results;

    public ProhibitCombCheckResultList() {
        results = new ArrayList<ProhibitCombCheckResult>();
    }

    public void add(int prohibitID, int pcMsg) {
        if (results == null) { results = new ArrayList<ProhibitCombCheckResult>(); }
        // Duplicate check is a linear scan, and a pair counts as a duplicate only when both IDs
        // match; adding (5, 2) after (5, 1) keeps both.
        for (ProhibitCombCheckResult tmp : results) {
            if (tmp.prohibitID == prohibitID && tmp.pcMsg == pcMsg) {
                AppLog.debug(CLASS_NAME, "duplication prohibitID=" + prohibitID + ", pcMsg=" + pcMsg);
                return;
            }
        } 
        AppLog.debug(CLASS_NAME, "add prohibitID=" + prohibitID + ", pcMsg=" + pcMsg);
        results.add(new ProhibitCombCheckResult(prohibitID, pcMsg));
    }

    public int size() {
        return ((results != null) ? results.size() : 0);
    }

    public ProhibitCombCheckResult get(int index) {
        return ((index >= 0 && index < size()) ? results.get(index) : null);
    }

    public int getProhibitID(int index) {
        ProhibitCombCheckResult tmp = get(index);
        // A return of 0 cannot be told apart from a stored ID of 0, so compare index with size()
        // when 0 is a valid ID.
        return ((tmp != null) ? tmp.prohibitID : 0);
    }
    public int getPcMsgID(int index) {
        ProhibitCombCheckResult tmp = get(index);
        return ((tmp != null) ? tmp.pcMsg : 0);
    }
}
