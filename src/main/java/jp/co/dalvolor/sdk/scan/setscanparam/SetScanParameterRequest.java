/*
 * Builds the command bytes for one of five request modes. createCommand joins an ASCII header with
 * a binary body: the header is a prefix, the body length in decimal and a mode letter. It passes
 * the result through buildCommand. Every body starts with the 24-byte common block. Mode 1 adds 3
 * bytes, mode 2 adds those plus a 267-byte block of PDF options, and the two POD modes add a
 * 10-byte or 4-byte block. The length in the header must equal the body length, so the size
 * constants and the put sequences must change together.
 */
package jp.co.dalvolor.sdk.scan.setscanparam;

import java.nio.ByteBuffer;
import java.util.Arrays;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;
import jp.co.dalvolor.sdk.scan.scan.MfpScanRequest;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class SetScanParameterRequest extends LibTcpRequestBase {
    private static final String SET_SCAN_PARAMETER_MESSAGE_PREFIX = "*z";
    private static final String SET_SCAN_PARAMETER_POD_MESSAGE_PREFIX = "*p";
    private static final String SET_SCAN_PARAMETER_DATA_SEPARATOR = "G";
    private static final String SET_SCAN_PARAMETER2_DATA_SEPARATOR = "H";
    private static final String SET_SCAN_PARAMETER3_DATA_SEPARATOR = "J";
    private static final String SET_SCAN_PARAMETER_POD_DATA_SEPARATOR = "A";
    private static final String SET_SCAN_PARAMETER2_POD_DATA_SEPARATOR = "B";

    /**
     * Room for the twelve fields written by createScanParamData, two bytes each.
     */
    private static final int SET_SCAN_PARAMETER_DATA_SIZE = 24;
    private static final int SET_SCAN_PARAMETER2_EXTENDED_DATA_SIZE = 3;
    /**
     * 267 = 2 single bytes + two 128-byte password fields + 9 single bytes, in the order
     * createScanParam3ExtendData writes them.
     */
    private static final int SET_SCAN_PARAMETER3_EXTENDED_DATA_SIZE = 267;
    /**
     * 10 = the 4-byte block from createScanParam2PodExtendData plus three two-byte fields.
     */
    private static final int SET_SCAN_PARAMETER_POD_EXTENDED_DATA_SIZE = 10;
    private static final int SET_SCAN_PARAMETER2_POD_EXTENDED_DATA_SIZE = 4;

    private static final int SCAN_PARAM_PLACE = 0;            // 配置　奥行き
    private static final int SCAN_PARAM_MIXED_ORIGINAL = 0;     // 混載原稿 なし
    /**
     * Fixed width of each password field; getPdfPass always leaves the last byte zero.
     */
    private static final int PDF_PASS_SIZE = 128;

    /**
     * Stays at mode 0 until setRequestMode is called. An unknown mode makes both header and body
     * null, so createCommand returns null.
     */
    private int mMode = SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER;
    private MfpScanRequest mScanRequest = null;

    //@formatter:on
    @Override
    public byte[] createCommand() {
        byte[] ret = null;

        // Execute treats a null command as error -1 and closes the socket without sending
        // anything.
        if (mScanRequest == null) {
            // Not Initialized Error
            return ret;
        }

        byte[] prefixData = createMessageHeader(mMode);

        byte[] messageData = createMessageData(mMode, mScanRequest);

        if (prefixData == null || messageData == null) {
            return ret;
        }

        // Header and body are copied back to back; the mode letter ending the header is the only
        // separator.
        int messageSize = prefixData.length + messageData.length;
        ByteBuffer buff = ByteBuffer.allocate(messageSize);
        buff.put(prefixData);
        buff.put(messageData);

        ret = buildCommand(buff.array());

        return ret;
    }

    /*-----------------------------------------------------------------------------------------*/
    /* Set Message Header Area                                                                 */
    /*-----------------------------------------------------------------------------------------*/
    private byte[] createMessageHeader(int mode) {
        byte[] ret = null;

        switch (mode) {
        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER:
            ret = createScanParamPrefix();
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2:
            ret = createScanParam2Prefix();
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER3:
            ret = createScanParam3Prefix();
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER_POD:
            ret = createScanParamPodPrefix();
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2_POD:
            ret = createScanParam2PodPrefix();
            break;

        default:
            break;
        }

        return ret;
    }

    private byte[] createScanParamPrefix() {
        int dataSize = SET_SCAN_PARAMETER_DATA_SIZE;
        // Example: "*z" + 24 + "G" gives the header "*z24G".
        String prefix = SET_SCAN_PARAMETER_MESSAGE_PREFIX + dataSize + SET_SCAN_PARAMETER_DATA_SEPARATOR;

        return prefix.getBytes();
    }

    private byte[] createScanParam2Prefix() {
        // 24 + 3 = 27, so the header is "*z27H".
        int dataSize = SET_SCAN_PARAMETER_DATA_SIZE + SET_SCAN_PARAMETER2_EXTENDED_DATA_SIZE;
        String prefix = SET_SCAN_PARAMETER_MESSAGE_PREFIX + dataSize + SET_SCAN_PARAMETER2_DATA_SEPARATOR;

        return prefix.getBytes();
    }

    private byte[] createScanParam3Prefix() {
        // 24 + 3 + 267 = 294, so the header is "*z294J".
        int dataSize = SET_SCAN_PARAMETER_DATA_SIZE
                + SET_SCAN_PARAMETER2_EXTENDED_DATA_SIZE + SET_SCAN_PARAMETER3_EXTENDED_DATA_SIZE;
        String prefix = SET_SCAN_PARAMETER_MESSAGE_PREFIX + dataSize + SET_SCAN_PARAMETER3_DATA_SEPARATOR;

        return prefix.getBytes();
    }

    private byte[] createScanParamPodPrefix() {
        // 24 + 10 = 34, so the header is "*p34A".
        int dataSize = SET_SCAN_PARAMETER_DATA_SIZE + SET_SCAN_PARAMETER_POD_EXTENDED_DATA_SIZE;
        String prefix = SET_SCAN_PARAMETER_POD_MESSAGE_PREFIX + dataSize + SET_SCAN_PARAMETER_POD_DATA_SEPARATOR;

        return prefix.getBytes();
    }

    private byte[] createScanParam2PodPrefix() {
        // 24 + 4 = 28, so the header is "*p28B".
        int dataSize = SET_SCAN_PARAMETER_DATA_SIZE + SET_SCAN_PARAMETER2_POD_EXTENDED_DATA_SIZE;
        String prefix = SET_SCAN_PARAMETER_POD_MESSAGE_PREFIX + dataSize + SET_SCAN_PARAMETER2_POD_DATA_SEPARATOR;

        return prefix.getBytes();
    }

    /*-----------------------------------------------------------------------------------------*/
    /* Set Message Data Area                                                                   */
    /*-----------------------------------------------------------------------------------------*/
    private byte[] createMessageData(int mode, MfpScanRequest scanRequest) {
        byte[] ret = null;
        switch (mode) {
        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER:
            ret = createScanParamData(mode, scanRequest);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2:
            ret = createScanParam2Data(mode, scanRequest);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER3:
            ret = createScanParam3Data(mode, scanRequest);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER_POD:
            ret = createScanParamPodData(mode, scanRequest);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2_POD:
            ret = createScanParam2PodData(mode, scanRequest);
            break;

        default:
            break;
        }

        return ret;
    }

    /**
     * Each put advances the buffer position, so the fields land at fixed offsets. The two
     * passwords occupy bytes 2–129 and 130–257, and the nine single bytes fill 258–266. Each
     * (byte) cast keeps only the low 8 bits of the int.
     */
    private byte[] createScanParam3ExtendData(MfpScanRequest scanRequest) {
        ByteBuffer buff = ByteBuffer.allocate(SET_SCAN_PARAMETER3_EXTENDED_DATA_SIZE);

        buff.put((byte) scanRequest.getPdfEncryption());
        buff.put((byte) scanRequest.getPdfEncryptionLevel());
        buff.put(getPdfPass(scanRequest.getEncryptedPdfPass()));
        buff.put(getPdfPass(scanRequest.getEncryptedPdfAuthPass()));
        buff.put((byte) scanRequest.getEncryptPdfPrintingLevel());
        buff.put((byte) scanRequest.getEncryptPdfImageExtSetting());
        buff.put((byte) scanRequest.getEncryptPdfChanging());
        buff.put((byte) scanRequest.getOutlinePdf());
        buff.put((byte) scanRequest.getSpdf());
        buff.put((byte) scanRequest.getSpdfLang());
        buff.put((byte) scanRequest.getSpdfSpin());
        buff.put((byte) scanRequest.getLpdf());
        buff.put((byte) scanRequest.getPdfA());

        return buff.array();
    }

    private byte[] createScanParamPodExtendData(MfpScanRequest scanRequest) {
        byte[] ret = null;
        // The 4-byte block comes first, followed by density, sharpness and text discrimination.
        byte[] data = createScanParam2PodExtendData(scanRequest);
        if (data == null) {
            return ret;
        }
        ByteBuffer buff = ByteBuffer.allocate(SET_SCAN_PARAMETER_POD_EXTENDED_DATA_SIZE);

        buff.put(data);
        buff.put(TcpHelper.convertShortValue(scanRequest.getImageDensity()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getSharpness()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getTextDiscrimination()));

        ret = buff.array();

        return ret;
    }

    private byte[] createScanParam2PodExtendData(MfpScanRequest scanRequest) {
        ByteBuffer buff = ByteBuffer.allocate(SET_SCAN_PARAMETER2_POD_EXTENDED_DATA_SIZE);

        // Both fields are the constant 0, not values taken from the request.
        buff.put(TcpHelper.convertShortValue(SCAN_PARAM_PLACE));
        buff.put(TcpHelper.convertShortValue(SCAN_PARAM_MIXED_ORIGINAL));

        return buff.array();
    }

    /**
     * The mode 1 body is 24 + 3 = 27 bytes, matching its header. The same 27 bytes also open the
     * mode 2 body.
     */
    private byte[] createScanParam2Data(int mode, MfpScanRequest scanRequest) {
        byte[] ret = null;

        byte[] comData = createScanParamData(mode, scanRequest);
        if (comData == null) {
            return ret;
        }
        byte[] extData = createScanParamExtendData(scanRequest);
        if (extData == null) {
            return ret;
        }

        int buffSize = comData.length + extData.length;
        ByteBuffer buff = ByteBuffer.allocate(buffSize);

        buff.put(comData);
        buff.put(extData);

        ret = buff.array();

        return ret;
    }

    private byte[] createScanParam3Data(int mode, MfpScanRequest scanRequest) {
        byte[] ret = null;

        // Reuses the mode 1 layout but passes mode 2 on, so getCompression keeps PDF compression
        // values here.
        byte[] comData = createScanParam2Data(mode, scanRequest);
        if (comData == null) {
            return ret;
        }
        byte[] extData = createScanParam3ExtendData(scanRequest);
        if (extData == null) {
            return ret;
        }

        int buffSize = comData.length + extData.length;
        ByteBuffer buff = ByteBuffer.allocate(buffSize);

        buff.put(comData);
        buff.put(extData);

        ret = buff.array();

        return ret;
    }

    /**
     * 24 + 10 = 34 bytes, matching the "*p34A" header.
     */
    private byte[] createScanParamPodData(int mode, MfpScanRequest scanRequest) {
        byte[] ret = null;
        byte[] comData = createScanParamData(mode, scanRequest);
        if (comData == null) {
            return ret;
        }

        byte[] extData = createScanParamPodExtendData(scanRequest);
        if (extData == null) {
            return ret;
        }

        int buffSize = comData.length + extData.length;
        ByteBuffer buff = ByteBuffer.allocate(buffSize);

        buff.put(comData);
        buff.put(extData);

        ret = buff.array();

        return ret;
    }

    /**
     * 24 + 4 = 28 bytes, matching the "*p28B" header.
     */
    private byte[] createScanParam2PodData(int mode, MfpScanRequest scanRequest) {
        byte[] ret = null;
        byte[] comData = createScanParamData(mode, scanRequest);
        if (comData == null) {
            return ret;
        }

        byte[] extData = createScanParam2PodExtendData(scanRequest);
        if (extData == null) {
            return ret;
        }

        int buffSize = comData.length + extData.length;
        ByteBuffer buff = ByteBuffer.allocate(buffSize);

        buff.put(comData);
        buff.put(extData);

        ret = buff.array();

        return ret;
    }


    private byte[] createScanParamData(int mode, MfpScanRequest scanRequest) {
        ByteBuffer buff = ByteBuffer.allocate(SET_SCAN_PARAMETER_DATA_SIZE);

        // The mode argument affects only the compression field, the fifth of the twelve.
        buff.put(TcpHelper.convertShortValue(scanRequest.getXResolution()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getYResolution()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getOutputDataType()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getDataWidth()));
        buff.put(TcpHelper.convertShortValue(getCompression(mode, scanRequest)));
        buff.put(TcpHelper.convertShortValue(scanRequest.getDuplex()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getLowDensityAdjustment()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getFeedDirection()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getBindingDirection()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getScanType()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getScanMode()));
        buff.put(TcpHelper.convertShortValue(scanRequest.getScanPaperSize()));

        return buff.array();
    }

    /**
     * Example: compression 131 is sent as 129 in mode 0 but as 131 in mode 2. The same holds for
     * 132. Any other value passes through unchanged.
     */
    private int getCompression(int mode, MfpScanRequest scanRequest) {
        int compression = scanRequest.getCompression();

        if ((compression == 131)
                || (compression == 132)) {
            // Param3以外の場合はPDF指定をマスク
            if (mode != SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER3) {
                compression = 129;
            }

        }

        return compression;
    }

    /**
     * One two-byte field followed by one byte narrowed from an int gives 3 bytes.
     */
    private byte[] createScanParamExtendData(MfpScanRequest scanRequest) {
        ByteBuffer buff = ByteBuffer.allocate(SET_SCAN_PARAMETER2_EXTENDED_DATA_SIZE);

        buff.put(TcpHelper.convertShortValue(scanRequest.getColorLowDensityAdjustment()));
        buff.put((byte)scanRequest.getLowDensityAdjustmentPriority());

        return buff.array();
    }

    /**
     * Example: a 200-byte password is cut to 127 bytes and byte 127 stays 0. A null password
     * yields 128 zero bytes. The string is encoded with the platform default charset, so the limit
     * counts bytes, not characters.
     */
    private byte[] getPdfPass(String pass) {
        byte[] ret = new byte[PDF_PASS_SIZE];

        //nullを含む128バイトとして
        Arrays.fill(ret, (byte) 0);

        if (pass == null) {
            return ret;
        }

        byte[] pswd = pass.getBytes();
        int passLen = pswd.length;

        // 127バイトまで
        if (pswd.length >= (PDF_PASS_SIZE - 1)) {
            passLen = (PDF_PASS_SIZE - 1);
        }

        System.arraycopy(pswd, 0, ret, 0, passLen);

        return ret;
    }

    void setScanRequest(MfpScanRequest scanParam) {
        mScanRequest = scanParam;
    }

    void setRequestMode(int mode) {
        mMode = mode;
    }

    //@formatter:off
}
