/*
 * Adapts an MfpPrintParam to the raw-port request base, supplying the target socket address, the
 * file to send, the driver job ID, the page selection and the PJL header. MfpPrintFunction builds
 * one per synchronous print, and MfpPrintExecute reads its file name to stream the data. Most
 * getters return null when the parameter object is null. getMfpInfo, doSetHeader and
 * getPageSelectData read it without a check, so in practice a non-null MfpPrintParam is required.
 */
package jp.co.dalvolor.sdk.print.print;

import java.net.InetSocketAddress;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.MfpPrintSettingPageSelect;
import jp.co.dalvolor.sdk.print.RawPortPrintRequestBase;
import jp.co.dalvolor.sdk.print.util.PrintUtil;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.PjlCommandBuilder;

public class MfpPrintRequest extends RawPortPrintRequestBase {
    private static final String CLASS_NAME = MfpPrintRequest.class.getSimpleName();

    /**
     * The only state, assigned once in the constructor. It may be null, in which case the checked
     * getters fall back to null.
     */
    private final MfpPrintParam mParam;

    public MfpPrintRequest(MfpPrintParam inParam) {
        AppLog.start(CLASS_NAME);
        mParam = inParam;
        AppLog.end(CLASS_NAME);
    }

    @Override
    public final InetSocketAddress getSocketAddress() {
        AppLog.start(CLASS_NAME);
        InetSocketAddress inetSoc = null;
        if (mParam != null) {
            inetSoc = mParam.getSocketAddress();
            AppLog.end(CLASS_NAME);
        } else {
            AppLog.end(CLASS_NAME);
        }
        return inetSoc;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.dalvolor.sdk.MfpRequestBase#getMfpInfo()
     */
    @Override
    public MfpInfo getMfpInfo() {
        // Reads the public field directly, with no null guard, unlike the getters around it.
        return mParam.mfpInfo;
    }

    /**
     * ファイル名を取得する.
     * 
     * @return ファイル名
     */
    public String getFileName() {
        AppLog.start(CLASS_NAME);
        String fileName = null;
        if (mParam != null) {
            fileName = mParam.getPrintFileName();
            AppLog.end(CLASS_NAME);
        } else {
            AppLog.end(CLASS_NAME);
        }
        return fileName;
    }

    /**
     * ドライバージョブIDを取得する.
     * 
     * @return 成功:ドライバージョブID
     *         失敗:null
     */
    @Override
    protected String getDriverJobId() {
        AppLog.start(CLASS_NAME);
        String retData = null;
        if (mParam != null) {
            retData = mParam.getDriverJobId();
            // Logs the ID even when it is null.
            AppLog.info(CLASS_NAME, "DRIVERJOBID[" + retData + "]");
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public final void doSetHeader(PjlCommandBuilder pjl) {
        AppLog.start(CLASS_NAME);
        // PrintUtil alone decides the PJL header content and writes it into the supplied builder.
        PrintUtil.createPjlCommandBuilder(mParam,pjl);
    }

    @Override
    protected MfpPrintSettingPageSelect getPageSelectData() {
        return mParam.getParamPageSelect();
    }
 
}
