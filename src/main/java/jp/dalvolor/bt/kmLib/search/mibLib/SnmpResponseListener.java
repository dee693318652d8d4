/*
 * Turns each SNMP response of a device search into a MibInfo record and passes it to
 * SearchMfpAsync.printerProgress. Bindings are read by index up to SearchMfpAsync.getOidLength().
 * A device is dropped if its object ID lacks the KM_MFP_ID prefix, or if no supported page format
 * is found within the first supportCheckCnt positions. Some missing values instead report
 * SearchMfp.STATUS_ERROR through onEnd. A poller reads isFinished and getFinishCnt. These count
 * null responses and, once addManualCnt has set a target, devices passed on.
 */
package jp.dalvolor.bt.kmLib.search.mibLib;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Vector;

import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;

import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;

/**
 * One instance serves every response of a search, so mFinished and mFinishCnt build up over its
 * lifetime and nothing resets them.
 */
class SnmpResponseListener implements ResponseListener {
    /**
     * Prefix the object-ID value must start with; any other value drops the response at once.
     */
    private final static String KM_MFP_ID = "1.3.6.1.4.1.18334.1";
    private static final String CLASS_NAME = SnmpResponseListener.class.getSimpleName();

    /* 検索コールバック */
    private SearchMfpCallback mCB;
    /* 検索処理クラス */
    private SearchMfpAsync mSearchAsync;
    /* ノーティファイ到着完了フラグ */
    private boolean mFinished;
    /**
     * Counts null responses plus, when a manual target is set, devices passed to printerProgress.
     */
    private int mFinishCnt;
    /**
     * Number of addManualCnt calls; 0 means no target, so device responses never set mFinished.
     */
    private int mMaxManualCnt;
    SnmpResponseListener(SearchMfpCallback cb, SearchMfpAsync async){
        mCB = cb;
        mSearchAsync = async;
        mFinished = false;
        mFinishCnt = 0;
        mMaxManualCnt = 0;
    }

    /**
     * Raises by one the number of counted responses after which mFinished is set; the check runs
     * at the end of each onResponse, so call it before responses arrive.
     */
    public void addManualCnt() {
        mMaxManualCnt++;
    }

    /**
     * Fills one MibInfo from the bindings by index; each return inside the loop drops the device
     * without calling printerProgress.
     */
    @Override
    public void onResponse(ResponseEvent re) {

        if (mCB == null || mSearchAsync == null) {
            return;
        }

        // In SNMP4J a null response means the request timed out; it marks the listener finished
        // and counts once.
        if (re.getResponse() == null) {
            mFinished = true;
            mFinishCnt++;
            return;
        }

        Vector<? extends VariableBinding> recVbs = re.getResponse()
                .getVariableBindings();
        MibInfo searchedInfo = new MibInfo();

        Object lock = new Object();

        // サポートしているかの判定用フラグ
        int supportCheckCnt = SearchMfpAsync.supportCheckCnt();
        boolean supportCheck = false;
        boolean otherCheck = false;

        // From index supportCheckCnt + 1 on, the device must already have a supported format or it
        // is dropped; with supportCheckCnt 5, index 6 is the first one checked.
        for (int i = 0; i < SearchMfpAsync.getOidLength(); i++) {
            if (i > supportCheckCnt && !supportCheck) {
                return;
            }

            String devStr = recVbs.elementAt(i).toString();

            // VariableBinding.toString gives "oid = value", so part[0] is the OID, part[1] is "="
            // and the value, cut at each space, runs from part[2] on.
            String[] part = devStr.split(" ");
            // A wrong prefix drops the device. Otherwise punch is cleared so that later bindings
            // decide it.
            if (part[0].equals("1.3.6.1.2.1.1.2.0")) {
                if (part[2].startsWith(KM_MFP_ID)) {
                    searchedInfo.sysObjectID = part[2];
                    searchedInfo.punch = false;
                } else {
                    return;
                }
                final UdpAddress udp = (UdpAddress) re.getPeerAddress();
                if(udp!=null){
                    final InetAddress inetAddr = udp.getInetAddress();
                    if(inetAddr!=null){
                        searchedInfo.ipAddr = inetAddr.getHostAddress();
                    }
                }
                // Without a peer host address the device cannot be reported, so an error is sent
                // instead.
                if(searchedInfo.ipAddr ==null){
                    mCB.onEnd(SearchMfp.STATUS_ERROR);
                    return;
                }
            } else if (part[0]
                    .startsWith("1.3.6.1.2.1.43.15.1.1.2")) {
                // Value 1 enables the later name check for XPS, DOCX, XLSX and PPTX; 54, 61 and 40
                // each append a format name and count as supported.
                if (part[2].equals("1")) {
                    otherCheck = true;
                } else if (part[2].equals("54") || part[2].equals("61")
                        || part[2].equals("40")) {
                    if (part[2].equals("54"))
                        searchedInfo.langFamily += ",PDF";
                    else if (part[2].equals("61"))
                        searchedInfo.langFamily += ",JPEG";
                    else if (part[2].equals("40"))
                        searchedInfo.langFamily += ",TIFF";
                    supportCheck = true;
                }
            } else if (part[0].equals("1.3.6.1.2.1.1.1.0")) {
                if (part.length >= 3) {
                    // Split tokens are joined back with single spaces: "oid = Model 123" gives
                    // part {oid, "=", "Model", "123"} and deviceName "Model 123".
                    searchedInfo.deviceName = part[2];
                    int count = 3;
                    while (count < part.length) {
                        searchedInfo.deviceName += " ";
                        searchedInfo.deviceName += part[count];
                        count++;
                    }
                }
            } else if (part[0].equals("1.3.6.1.2.1.1.6.0")) {
                if (part.length >= 3) {
                    // The device type comes from the object ID stored earlier in this loop, so
                    // that binding has to precede this one.
                    int deviceType = MfpBasicProfile.getDeviceType(searchedInfo.sysObjectID);
                    // A one-token value for device types 1 and 3 is decoded as colon-separated
                    // hex; every other value is rejoined like the device name.
                    if (part.length == 3 && (deviceType == 1 || deviceType == 3)) {
                        searchedInfo.locate = changeUTF8(part[2]);
                    } else {
                        searchedInfo.locate = part[2];
                        int count = 3;
                        while (count < part.length) {
                            searchedInfo.locate += " ";
                            searchedInfo.locate += part[count];
                            count++;
                        }
                    }
                }

            } else if (part[0].equals("1.3.6.1.2.1.25.3.5.1.1.1")) {
                // A missing value records status "Retry", which the following status branch turns
                // into error -1.
                searchedInfo.error = 0;
                if (part.length >= 3) {
                    searchedInfo.status = part[2];
                } else {
                    searchedInfo.status = "Retry";
                }
            } else if (part[0]
                    .equals("1.3.6.1.2.1.25.3.5.1.2.1")) {
                // 処理なし
            } else if (part[0]
                    .startsWith("1.3.6.1.2.1.25.3.2.1.5")) {
                // Error becomes -1 for a "Retry" status or a missing value. Value 5 gives 1 when
                // status is "1" and 0 otherwise. Other values leave error as it was.
                if (searchedInfo.status.equals("Retry")) {
                    searchedInfo.error = -1;
                } else if (part.length >= 3) {
                    if (part[2].equals("5")) {
                        if (searchedInfo.status.equals("1")) {
                            searchedInfo.error = 1;
                        } else {
                            searchedInfo.error = 0;
                        }
                    }
                } else {
                    searchedInfo.error = -1;
                }
            } else if (part[0]
                    .startsWith("1.3.6.1.4.1.18334.1.1.2.1.5.7.1.1.1.12")) {
                if (part.length >= 3) {
                    searchedInfo.dnsName = part[2];
                }
            } else if (part[0]
                    .startsWith("1.3.6.1.2.1.43.13.4.1.9.1")) {
                // Bindings under this prefix can repeat; once one reports 4 the rest are skipped,
                // so duplex ends true if any matched.
                if (!searchedInfo.duplex) {
                    if (part.length < 3) {
                        mCB.onEnd(SearchMfp.STATUS_ERROR);
                        return;
                    } else if (part[2].equals("4")) {
                        searchedInfo.duplex = true;
                    } else {
                        searchedInfo.duplex = false;
                    }
                }
            } else if (part[0].startsWith("1.3.6.1.4.1.18334.1.1.1.5.6.4.1.3")) {
                // Punch and staple are each taken from bits of the same integer value and, like
                // duplex, stay true once set.
                if (!searchedInfo.punch) {
                    if (part.length < 3) {
                        mCB.onEnd(SearchMfp.STATUS_ERROR);
                        return;
                    } else {
                        final int punch_oid = Integer.parseInt(part[2]);
                        if ((punch_oid & 0x180070) >= 1) {
                            searchedInfo.punch = true;
                        } else {
                            searchedInfo.punch = false;
                        }
                    }
                }
                if (!searchedInfo.staple) {
                    if (part.length < 3) {
                        mCB.onEnd(SearchMfp.STATUS_ERROR);
                        return;
                    } else {
                        final int punch_oid = Integer.parseInt(part[2]);
                        if ((punch_oid & 0x0000000C) >= 1) {
                            searchedInfo.staple = true;
                        } else {
                            searchedInfo.staple = false;
                        }
                    }
                }
            } else if (part[0]
                    .startsWith("1.3.6.1.2.1.43.11.1.1.5")) {
                // A value of 32 also sets staple, which the bit test above may already have set.
                if (!searchedInfo.staple) {
                    if (part.length < 3) {
                        mCB.onEnd(SearchMfp.STATUS_ERROR);
                        return;
                    } else if (part[2].equals("32")) {
                        searchedInfo.staple = true;
                    } else {
                        searchedInfo.staple = false;
                    }
                }
            } else if (part[0]
                    .startsWith("1.3.6.1.2.1.43.10.2.1.6.1.1")) {
                if (part.length < 3) {
                    mCB.onEnd(SearchMfp.STATUS_ERROR);
                    return;
                } else {
                    final int monochrome_oid = Integer.parseInt(part[2]);
                    // Values of 2 or more set color; 1 or less leave it false.
                    if (monochrome_oid >= 2) {
                        searchedInfo.color = true;
                    } else {
                        searchedInfo.color = false;
                    }
                }
            } else if (part[0]
                    .startsWith("1.3.6.1.2.1.43.15.1.1.5.1")) {
                // Only reached after value 1 was seen; each of the four names appends itself and
                // counts as supported.
                if (otherCheck) {
                    if (part[2].equals("XPS")) {
                        supportCheck = true;
                        searchedInfo.langFamily += ",XPS";
                    } else if (part[2].equals("DOCX")) {
                        supportCheck = true;
                        searchedInfo.langFamily += ",DOCX";
                    } else if (part[2].equals("XLSX")) {
                        supportCheck = true;
                        searchedInfo.langFamily += ",XLSX";
                    } else if (part[2].equals("PPTX")) {
                        supportCheck = true;
                        searchedInfo.langFamily += ",PPTX";
                    }
                } else {
                    // Without that flag, an already supported device ends the loop here, and any
                    // other is dropped.
                    if (supportCheck) {
                        // 対応フォーマット確認済みのためループを抜ける
                        break;
                    }
                    return;
                }
            } else {
                // An unrecognised OID drops an unsupported device. For a supported one, i jumps so
                // the loop resumes at supportCheckCnt + 1, e.g. from i = 3 with supportCheckCnt 8
                // to index 9.
                if (!supportCheck) {
                    return;
                } else {
                    if (i < supportCheckCnt) {
                        i = supportCheckCnt;
                    }
                }
            }
        }

        AppLog.debug(CLASS_NAME, "Find MFP / NAME : " + searchedInfo.deviceName);
        AppLog.debug(CLASS_NAME, "Find MFP / IP : " + searchedInfo.ipAddr);
        AppLog.debug(CLASS_NAME, "Find MFP / DNS : " + searchedInfo.dnsName);

        // Reached only when the loop ran to its end or broke early on a supported device.
        mSearchAsync.printerProgress(searchedInfo);
        // レコード番指定がある場合に処理を抜けるか判定する
        if (mMaxManualCnt !=0) {
            // mFinishCnt also holds null responses, so timeouts count toward the target; with two
            // addManualCnt calls, the second counted response sets mFinished.
            mFinishCnt++;
            if (mFinishCnt >= mMaxManualCnt) {
                mFinished = true;
            }
        }
    }

    public boolean isFinished(){
        return mFinished;
    }

    public int getFinishCnt(){
        return mFinishCnt;
    }

    /**
     * 「xx:xx:xx」形式の16進文字列をUTF-8の文字列に変換します。
     * 形式に合わない場合は元の文字列を返却します。
     */
    private String changeUTF8(String name) {
        // Reads the default-charset bytes in groups of two lowercase hex digits and a colon, the
        // last group without a colon. "41:42" gives bytes 65 and 66, which decode to "AB".
        // Uppercase digits, another separator or any other character return name unchanged.
        final byte[] nameBuffer = name.getBytes();
        final byte[] chgBuffer = new byte[nameBuffer.length];
        String str = null;
        int j = 0;
        // Shorter than five bytes, the length of two groups, means there is nothing to decode.
        if (nameBuffer.length < 5) {
            return name;
        }

        for (int i = 0; i < nameBuffer.length; i++, i++, i++) {
            // The colon is checked only while its position lies inside the buffer, which lets the
            // final pair end the string.
            if (i+2 < nameBuffer.length && nameBuffer[i + 2] != 0x3A) {
                return name;
            }

            byte tmpBuffer = 0;
            byte tmpBuffer2 = 0;

            if (nameBuffer[i] >= 0x30 && nameBuffer[i] <= 0x39) {
                tmpBuffer = (byte) ((nameBuffer[i] & 0x0FF) - 0x30);
            } else if (nameBuffer[i] >= 0x61 && nameBuffer[i] <= 0x66) {
                tmpBuffer = (byte) ((nameBuffer[i] & 0x0FF) - 0x61 + 0x0A);
            } else {
                return name;
            }

            if (nameBuffer[i + 1] >= 0x30 && nameBuffer[i + 1] <= 0x39) {
                tmpBuffer2 = (byte) ((nameBuffer[i + 1] & 0x0FF) - 0x30);
            } else if (nameBuffer[i + 1] >= 0x61 && nameBuffer[i + 1] <= 0x66) {
                tmpBuffer2 = (byte) ((nameBuffer[i + 1] & 0x0FF) - 0x61 + 0x0A);
            } else {
                return name;
            }

            // High digit times 16 plus low digit; "e3" gives 14 * 16 + 3 = 227, kept as a signed
            // byte.
            chgBuffer[j] = (byte) ((tmpBuffer * 16) + tmpBuffer2);

            j++;
        }

        // Only the j decoded bytes are kept, since chgBuffer was sized for the whole text.
        final byte[] strBuffer = new byte[j];

        for (int i = 0; i < j; i++) {
            strBuffer[i] = chgBuffer[i];
        }
        try {
            // The String constructor replaces malformed UTF-8 sequences rather than failing.
            str = new String(strBuffer, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }


}
