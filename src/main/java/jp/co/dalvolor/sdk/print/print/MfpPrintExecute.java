/*
 * Streams the raw bytes of a print file onto an already open output stream and reports the outcome
 * as a numeric code. sendData reads the file named by the MfpPrintRequest in chunks, writes each
 * chunk unchanged and turns any failure into a result code instead of throwing.
 */
package jp.co.dalvolor.sdk.print.print;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.print.RawPortPrintExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 印刷実行クラス.
 * 
 */
public class MfpPrintExecute extends RawPortPrintExecuteBase {
    private static final String CLASS_NAME = MfpPrintExecute.class.getSimpleName();

    /**
     * Chunk size is 2 * 1024 * 1024 = 2,097,152 bytes. Each sendData call allocates the whole
     * buffer, and a smaller file simply fills part of it.
     */
    private static final int MAX_BUF_DATA_SIZE = 2 * 1024 * 1024;

    /**
     * コンストラクタ
     */
    public MfpPrintExecute() {
        super();
    }

    @Override
    protected MfpPrintResult sendData(MfpRequestBase request,OutputStream os) throws IOException {
        AppLog.start(CLASS_NAME);

        MfpPrintResult ret = new MfpPrintResult();

        int result = 0;
        try {
            MfpPrintRequest printReq = (MfpPrintRequest) request;
            
            BufferedInputStream fileBufferedInputStream = new BufferedInputStream(
                    new FileInputStream(printReq.getFileName()));
            try {
                byte[] bufData = new byte[MAX_BUF_DATA_SIZE];

                // read returns up to a full buffer, and -1 at end of file. Only the first len
                // bytes are written, so a final partial chunk (for example 500,000 bytes of a
                // 2,597,152-byte file) is not padded. An empty file writes nothing and reports 0.
                for (int len = 0; (len = fileBufferedInputStream.read(bufData, 0, bufData.length)) != -1;) {
                    os.write(bufData, 0, len);
                    System.err.println("while "+len);
                }
            } finally {
                // Closes the file even when a write fails; the output stream is left open for the
                // caller.
                fileBufferedInputStream.close();
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException has to be caught before the general handler, which would
            // otherwise absorb it. -2 means the file could not be opened. -6 covers everything
            // else, including a request that is not an MfpPrintRequest and a failed write.
            result = -2;
            e.printStackTrace();
        } catch(Exception e){
            result = -6;
            e.printStackTrace();
        } finally{
            // Runs on every path, so the result always carries 0, -2 or -6.
            ret.setResult(result);
        }
        AppLog.end(CLASS_NAME);

        return ret;
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.dalvolor.sdk.print.RawPortPrintExecuteBase#cancel()
     */
    @Override
    public boolean cancel() {
        // Always reports failure; this executor gives no way to stop a transfer in progress.
        return false;
    }

}
