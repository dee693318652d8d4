/*
 * Supplies the PJL header and footer strings for raw-port print jobs. getHeader is a fixed
 * template: it hands a fresh PjlCommandBuilder to the subclass's doSetHeader and returns the
 * builder's command text. getFooter needs no input from the subclass.
 */
package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.protocol.rawport.RawPortRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.PjlCommandBuilder;

public abstract class RawPortPrintRequestBase extends RawPortRequestBase {
    private static final String CLASS_NAME = RawPortPrintRequestBase.class.getSimpleName();

    public final String getHeader() {
        AppLog.start(CLASS_NAME);

        PjlCommandBuilder pjl = new PjlCommandBuilder();
        doSetHeader(pjl);

        AppLog.end(CLASS_NAME);
        return pjl.getCommand();
    }

    public final String getFooter() {
        AppLog.start(CLASS_NAME);

        PjlCommandBuilder pjl = new PjlCommandBuilder().setFooter();

        AppLog.end(CLASS_NAME);
        return pjl.getCommand();
    }

    /**
     * Receives an empty builder on each getHeader call, and whatever it adds becomes the header.
     */
    protected abstract void doSetHeader(PjlCommandBuilder pjl);

    protected abstract String getDriverJobId();

    protected abstract MfpPrintSettingPageSelect getPageSelectData();
}
