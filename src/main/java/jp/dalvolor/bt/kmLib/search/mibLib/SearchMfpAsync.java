/*
 * Runs an SNMP v2c printer search on a background thread. doInBackground sends one GETBULK request
 * holding every OID in the table to a unicast or broadcast address. It then waits until the
 * response listener's finish count reaches mMultiNum or the task is cancelled. Replies pass
 * through printerProgress, which publishes them to the UI thread, where onProgressUpdate gives
 * them to SearchMfp if it accepts their sysObjectID. One of onPostExecute or onCancelled then
 * reports the status through the callback and drops the references.
 */
package jp.dalvolor.bt.kmLib.search.mibLib;

import android.database.CursorJoiner;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import jp.co.dalvolor.sdk.util.AppLog;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SearchMfpAsync extends AsyncTask<String, MibInfo, CursorJoiner.Result>
{
    /**
     * Used as the log tag for the trace written before each send.
     */
    private static final String CLASS_NAME = SearchMfpAsync.class.getSimpleName();

    /** UDPAdress / SNMPのインスタンス */
    private List<Snmp> mSnmp = new ArrayList<>();

    /** 複数のアドレスから取得するときの数 */
    private int mMultiNum = 0;

    /** MIB情報を処理するInterface */
    private SearchMfp mSearchMFP;

    /** 送信したPDU（キャンセル時に使用） */
    private PDU mPdu;

    /** 情報収集のリスナ */
    private SnmpResponseListener mListener;

    /** Dns検索のためのDnsName */
    private String mDnsName = null;

    /** コールバック */
    private SearchMfpCallback mCB;

    /**
    * コンストラクタ<br>
    * @param cb SearchMFPのコールバッククラス
    * @param c_SearchMFP SearchMFPクラス
    */
    public SearchMfpAsync(SearchMfpCallback cb, SearchMfp c_SearchMFP)
    {
        mCB = cb;
        mSearchMFP = c_SearchMFP;
        // Only one address/community pair is read from the execute arguments, so params must hold
        // at least two strings.
        mMultiNum = 1;
    }

    /**
     * サポート判定項目数を戻す<br>
     * @return サポート判定項目数
     */
    public static int supportCheckCnt()
    {
        // Fixed count handed to callers; nothing in this class reads it.
        return 41;
    }

    /**
     * oid の長さを戻す<br>
     * @return oidの長さ
     */
    public static int getOidLength()
    {
        // The table below has entries at indices 0 through 96, so this returns 97; every entry
        // goes into each request.
        return oid.length;
    }

    /**
     * プリンタ情報の取得状況の更新<br>
     * @param c_Data プリンタ情報の取得状態
     */
    public void printerProgress(MibInfo c_Data)
    {
        // DNS名で検索中は、その名前に一致する応答のみ通知する
        if (mDnsName == null || (c_Data.dnsName != null && c_Data.dnsName.equalsIgnoreCase(mDnsName))) {
            // publishProgress queues the value for onProgressUpdate on the UI thread. mDnsName is
            // cleared at the start of doInBackground, so an address search passes every reply. A
            // name search drops replies whose dnsName is null or differs, ignoring case.
            publishProgress(c_Data);
        }
    }

    /**
     * Each entry is sent as a GETBULK binding, so the agent answers with the first object after
     * each OID; that is why a prefix such as sysObjectID without a trailing .0 still returns a
     * value.
     */
    private static String[] oid =
    {
        "1.3.6.1.2.1.1.2",              // sysObjectID             [0]
        "1.3.6.1.2.1.43.15.1.1.2.1.0",  // [1]
        "1.3.6.1.2.1.43.15.1.1.2.1.1",  // [2]
        "1.3.6.1.2.1.43.15.1.1.2.1.2",  // [3]
        "1.3.6.1.2.1.43.15.1.1.2.1.3",  // [4]
        "1.3.6.1.2.1.43.15.1.1.2.1.4",  // [5]
        "1.3.6.1.2.1.43.15.1.1.2.1.5",  // [6]
        "1.3.6.1.2.1.43.15.1.1.2.1.6",  // [7]
        "1.3.6.1.2.1.43.15.1.1.2.1.7",  // [8]
        "1.3.6.1.2.1.43.15.1.1.2.1.8",  // [9]
        "1.3.6.1.2.1.43.15.1.1.2.1.9",  // [10]
        "1.3.6.1.2.1.43.15.1.1.2.1.10", // [11]
        "1.3.6.1.2.1.43.15.1.1.2.1.11", // [12]
        "1.3.6.1.2.1.43.15.1.1.2.1.12", // [13]
        "1.3.6.1.2.1.43.15.1.1.2.1.13", // [14]
        "1.3.6.1.2.1.43.15.1.1.2.1.14", // [15]
        "1.3.6.1.2.1.43.15.1.1.2.1.15", // [16]
        "1.3.6.1.2.1.43.15.1.1.2.1.16", // [17]
        "1.3.6.1.2.1.43.15.1.1.2.1.17", // [18]
        "1.3.6.1.2.1.43.15.1.1.2.1.18", // [19]
        "1.3.6.1.2.1.43.15.1.1.2.1.19", // [20]
        "1.3.6.1.2.1.43.15.1.1.2.1.20", // [21]
        "1.3.6.1.2.1.43.15.1.1.2.1.21", // [22]
        "1.3.6.1.2.1.43.15.1.1.2.1.22", // [23]
        "1.3.6.1.2.1.43.15.1.1.2.1.23", // [24]
        "1.3.6.1.2.1.43.15.1.1.2.1.24", // [25]
        "1.3.6.1.2.1.43.15.1.1.2.1.25", // [26]
        "1.3.6.1.2.1.43.15.1.1.2.1.26", // [27]
        "1.3.6.1.2.1.43.15.1.1.2.1.27", // [28]
        "1.3.6.1.2.1.43.15.1.1.2.1.28", // [29]
        "1.3.6.1.2.1.43.15.1.1.2.1.29", // [30]
        "1.3.6.1.2.1.43.15.1.1.2.1.30", // [31]
        "1.3.6.1.2.1.43.15.1.1.2.1.31", // [32]
        "1.3.6.1.2.1.43.15.1.1.2.1.32", // [33]
        "1.3.6.1.2.1.43.15.1.1.2.1.33", // [34]
        "1.3.6.1.2.1.43.15.1.1.2.1.34", // [35]
        "1.3.6.1.2.1.43.15.1.1.2.1.35", // [36]
        "1.3.6.1.2.1.43.15.1.1.2.1.36", // [37]
        "1.3.6.1.2.1.43.15.1.1.2.1.37", // [38]
        "1.3.6.1.2.1.43.15.1.1.2.1.38", // [39]
        "1.3.6.1.2.1.43.15.1.1.2.1.39", // [40]
        "1.3.6.1.2.1.43.15.1.1.2.1.40", // [41]
        "1.3.6.1.2.1.1.1",              // sysDescr                [42]
        "1.3.6.1.2.1.1.6",              // sysLocation             [43]
        "1.3.6.1.2.1.25.3.5.1",         // [44]
        "1.3.6.1.2.1.25.3.5.1.2",       // [45]
        "1.3.6.1.2.1.43.13.4.1.9.1.0",  // [46]
        "1.3.6.1.2.1.43.13.4.1.9.1.1",  // [47]
        "1.3.6.1.2.1.43.13.4.1.9.1.2",  // [48]
        "1.3.6.1.2.1.43.13.4.1.9.1.3",  // [49]
        "1.3.6.1.4.1.18334.1.1.1.5.6.4.1.2", // [50]
        "1.3.6.1.4.1.18334.1.1.1.5.6.4.1.3", // [51]
        "1.3.6.1.2.1.43.11.1.1.5.1.0",  // [52]
        "1.3.6.1.2.1.43.11.1.1.5.1.1",  // [53]
        "1.3.6.1.2.1.43.11.1.1.5.1.2",  // [54]
        "1.3.6.1.2.1.43.11.1.1.5.1.4",  // [55]
        "1.3.6.1.2.1.43.11.1.1.5.1.5",  // [56]
        "1.3.6.1.2.1.43.11.1.1.5.1.6",  // [57]
        "1.3.6.1.2.1.43.11.1.1.5.1.7",  // [58]
        "1.3.6.1.2.1.43.11.1.1.5.1.8",  // [59]
        "1.3.6.1.2.1.43.11.1.1.5.1.9",  // [60]
        "1.3.6.1.2.1.43.11.1.1.5.1.10", // [61]
        "1.3.6.1.2.1.43.11.1.1.5.1.11", // [62]
        "1.3.6.1.2.1.43.11.1.1.5.1.12", // [63]
        "1.3.6.1.2.1.43.11.1.1.5.1.13", // [64]
        "1.3.6.1.2.1.43.11.1.1.5.1.14", // [65]
        "1.3.6.1.2.1.43.11.1.1.5.1.15", // [66]
        "1.3.6.1.2.1.43.11.1.1.5.1.16", // [67]
        "1.3.6.1.2.1.43.11.1.1.5.1.17", // [68]
        "1.3.6.1.2.1.43.11.1.1.5.1.18", // [69]
        "1.3.6.1.2.1.43.11.1.1.5.1.19", // [70]
        "1.3.6.1.2.1.43.11.1.1.5.1.20", // [71]
        "1.3.6.1.2.1.43.10.2.1.6.1.0",  // [72]
        "1.3.6.1.2.1.25.3.2.1.5",       // hrDeviceStatus          [73]
        "1.3.6.1.2.1.43.15.1.1.5.1.0",  // [74]
        "1.3.6.1.2.1.43.15.1.1.5.1.1",  // [75]
        "1.3.6.1.2.1.43.15.1.1.5.1.2",  // [76]
        "1.3.6.1.2.1.43.15.1.1.5.1.3",  // [77]
        "1.3.6.1.2.1.43.15.1.1.5.1.4",  // [78]
        "1.3.6.1.2.1.43.15.1.1.5.1.5",  // [79]
        "1.3.6.1.2.1.43.15.1.1.5.1.6",  // [80]
        "1.3.6.1.2.1.43.15.1.1.5.1.7",  // [81]
        "1.3.6.1.2.1.43.15.1.1.5.1.8",  // [82]
        "1.3.6.1.2.1.43.15.1.1.5.1.9",  // [83]
        "1.3.6.1.2.1.43.15.1.1.5.1.10", // [84]
        "1.3.6.1.2.1.43.15.1.1.5.1.11", // [85]
        "1.3.6.1.2.1.43.15.1.1.5.1.12", // [86]
        "1.3.6.1.2.1.43.15.1.1.5.1.13", // [87]
        "1.3.6.1.2.1.43.15.1.1.5.1.14", // [88]
        "1.3.6.1.2.1.43.15.1.1.5.1.15", // [89]
        "1.3.6.1.2.1.43.15.1.1.5.1.16", // [90]
        "1.3.6.1.2.1.43.15.1.1.5.1.17", // [91]
        "1.3.6.1.2.1.43.15.1.1.5.1.18", // [92]
        "1.3.6.1.2.1.43.15.1.1.5.1.19", // [93]
        "1.3.6.1.2.1.43.15.1.1.5.1.20", // [94]
        "1.3.6.1.4.1.18334.1.1.2.1.5.7.1.1.1.12",   // [95]
        "1.3.6.1.4.1.18334.1.1.1.5.2.1.8" // [96]
    };

    /**
     * サーチ処理<br>
     * @see android.os.AsyncTask#doInBackground(Params)
     */
    @Override
    protected CursorJoiner.Result doInBackground(String... params)
    {
        Snmp snmp = null;
        TransportMapping transport = null;
        try
        {
            // A fresh listener per run counts finished and expected replies; onCancelled also
            // passes it to cancel.
            mListener = new SnmpResponseListener(mCB, this);
            // Cleared so a name left from an earlier search does not filter this run's results.
            mDnsName = null;

            for(int i = 0; i < mMultiNum; i++)
            {
                // ドットを含まない場合はDNS名としてブロードキャストで検索する
                String ip[] = params[i * 2].split("\\.");
                if (ip.length == 1) {
                    mDnsName = params[i * 2];
                    // This overwrites the caller's array, so afterwards that entry holds the
                    // broadcast address (or the search.address setting), not the name.
                    params[i * 2] = SearchMfp.broadcastAddress();
                }
                // Each pass opens its own UDP transport and Snmp session and records it in mSnmp,
                // so the finally block and onCancelled can reach every session.
                transport = new DefaultUdpTransportMapping();
                snmp = new Snmp(transport);
                mSnmp.add(snmp);
                // listen must start before send so that replies arriving on the transport are
                // dispatched to mListener.
                snmp.listen();

                CommunityTarget target = new CommunityTarget();
                target.setCommunity(new OctetString(params[i * 2 + 1]));
                target.setAddress(new UdpAddress(params[i * 2] + "/161"));
                // Port 161 is the standard SNMP agent port; one retry allows at most two attempts
                // per request.
                target.setRetries(1);
                // InetAddress.toString gives "host/address", so the suffix check looks at the
                // resolved address; a name that fails to resolve throws to the catch and skips the
                // send.
                String trimTxt = InetAddress.getByName(params[i * 2]).toString();
                // A unicast target waits 10 seconds and is counted through addManualCnt; the
                // limited broadcast address waits 5 seconds and adds no count.
                if (!trimTxt.endsWith("255.255.255.255")) {
                    target.setTimeout(10000);
                    mListener.addManualCnt();
                } else {
                    target.setTimeout(5000);
                }
                target.setVersion(SnmpConstants.version2c);

                PDU pdu = new PDU();
                // All 97 OIDs go into a single request.
                for (String currentOid : oid)
                {
                    pdu.add(new VariableBinding(new OID(currentOid)));
                }
                // With the default of zero non-repeaters and one repetition, each binding returns
                // exactly one successor object.
                pdu.setType(PDU.GETBULK);
                pdu.setMaxRepetitions(1);
                // Only the last PDU sent is kept; onCancelled passes it to every session's cancel.
                mPdu = pdu;
                AppLog.debug(CLASS_NAME, "Search MFP : " + trimTxt);
                // The send is asynchronous and replies go to mListener. The loop below keeps
                // checking the listener's finish count until it reaches mMultiNum or the task is
                // cancelled.
                snmp.send(pdu, target, null, mListener);
            }

            // 受信完了待ち
            while((isCancelled() == false)
                    && (mMultiNum > mListener.getFinishCnt()))
            {
            }
        }
        catch (OutOfMemoryError e)
        {
            // Both catches only print the stack trace, so a failed search still ends through
            // onPostExecute with STATUS_OK unless it was cancelled.
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Sessions are closed only when the last snmp and transport variables are set, which
            // holds once any pass got past the Snmp constructor.
            if((snmp != null) && (transport != null) && (mSnmp.size() >= 1))
            {
                for(int i = 0; i < mSnmp.size(); ++i)
                {
                    snmp = mSnmp.get(i);
                    if(snmp != null)
                    {
                        try
                        {
                            // Closing the session also closes its UDP transport, which ends
                            // listening.
                            snmp.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // Cleared so that onCancelled, if it runs afterwards, finds no sessions left to
                // cancel.
                mSnmp.clear();
            }
        }

        // The result is unused; completion is signalled only through the callback.
        return null;
    }

    /**
     * プリンタ情報の更新<br>
     * @see android.os.AsyncTask#onProgressUpdate(java.lang.Object[])
     */
    @Override
    protected void onProgressUpdate(MibInfo... values)
    {
        if((mSearchMFP != null)
                && (! isCancelled() ))
        {
            // Only the first value is read because printerProgress publishes one MibInfo per call;
            // entries whose sysObjectID SearchMfp rejects are dropped.
            if(mSearchMFP.hasScanner(values[0].sysObjectID))
            {
                mSearchMFP.addMibInfo(values[0]);
            }
        }
    }

    /**
     * 情報取得終了時の処理<br>
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(CursorJoiner.Result result)
    {
        if(mCB != null)
        {
            // AsyncTask runs this only when the task was not cancelled, so STATUS_OK means the
            // wait ended normally or after a caught error.
            mCB.onEnd(SearchMfp.STATUS_OK);
        }

        // References are dropped after the callback so that a finished task no longer holds the
        // search or callback objects.
        mSnmp        = null;
        mListener    = null;
        mSearchMFP   = null;
        mCB          = null;
    }

    /**
     * タスクキャンセル処理<br>
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled()
    {
        if(mSnmp.size() >= 1)
        {
            for(int i = 0; i < mSnmp.size(); ++i)
            {
                Snmp snmp = mSnmp.get(i);
                if(snmp != null)
                {
                    try
                    {
                        // Each session cancels the last sent PDU with the shared listener.
                        snmp.cancel(mPdu, mListener);
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        mSnmp.clear();

        if(mCB != null)
        {
            // Reported before the references are nulled, so the callback is still reachable here.
            mCB.onEnd(SearchMfp.STATUS_CANCEL);
        }

        mSnmp        = null;
        mListener    = null;
        mSearchMFP   = null;
        mCB          = null;
    }
}
