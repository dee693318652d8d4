/*
 * Public entry points for reading the device's current error. One blocks and returns the number,
 * while the other runs ReadErrorExecute on its own thread and reports through a listener. Each
 * call builds a fresh request, result and executor.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * エラー取得Func
 */
public class ReadErrorFunc
{
    private static final String CLASS_NAME = "ReadErrorFunc";
	
	/**
	 * エラー取得(同期)
	 * @param mfpInfo MFP情報
	 * @return ErrorNumbers.NO_ERROR:エラーなし それ以外：エラー番号または負の処理エラー<br>
	 */
	public static int readCurrentError(MfpInfo mfpInfo) {
	    AppLog.debug(CLASS_NAME, "readCurrentError(Synch)");

	    int result;
		// パラメータのチェック
		if (mfpInfo == null) {
            // Only a null MfpInfo is caught here; ReadErrorExecute makes finer checks and also
            // returns -1.
            result = -1;
		}
		else {
			// Execute作成
			ReadErrorRequest req = new ReadErrorRequest();
			ReadErrorResult res = new ReadErrorResult();
			ReadErrorExecute exe = new ReadErrorExecute(req, res);
			// パラメータのセット
			exe.setParam(mfpInfo ,null);
			// 実行
			result = exe.execute();
		}

		return result;
	}

    /**
     * エラー取得(非同期)
     * @param mfpInfo MFP情報
     * @param listener 完了ハンドラ
     * @return 0:正常完了 ＜０以外＞：error<br>
     */
    public static int readCurrentError(MfpInfo mfpInfo, ReadCurrentErrorCompleteListener listener) {
        AppLog.debug(CLASS_NAME, "readCurrentError(Asynch)");

        int result = 0;
        // パラメータのチェック
        if (mfpInfo == null) {
            result = -1;
        }
        else {
            // Execute作成
            ReadErrorRequest req = new ReadErrorRequest();
            ReadErrorResult res = new ReadErrorResult();
            ReadErrorExecute exe = new ReadErrorExecute(req, res);
            // パラメータのセット
            exe.setParam(mfpInfo ,listener);
            // 非同期で実行
            exe.start();
        }

        // 0 only means the thread was started. The error number arrives later through the
        // listener, and with a null listener it is lost.
        return result;
    }

    /** エラー取得完了ハンドラ
     */
    public interface ReadCurrentErrorCompleteListener {
        /**
         * Receives the same values that the blocking form returns.
         */
        void completeReadCurrentError(int result);
    }
}
