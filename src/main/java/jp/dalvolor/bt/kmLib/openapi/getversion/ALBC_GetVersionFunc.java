/*
 * Synchronous public entry point: it returns ER_PARAM if the context, parameters or result
 * container is null, and otherwise runs the collection on the caller's thread and returns its
 * code, which is also ER_PARAM for a missing productId.
 */
package jp.dalvolor.bt.kmLib.openapi.getversion;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.version.getversion.GetVersionParam;

/**
 * バージョン情報取得API
 */
public class ALBC_GetVersionFunc {

	/** パラメータエラー */
	public final static int ER_PARAM = -1;

	// ログ表記用
	private static final String CLASS_NAME = "GetVersionFunc";

	/**
	 * バージョン情報取得 - 同期
	 *
	 * @param c_Context 	コンテキスト
	 * @param c_Param 		実行パラメータ
	 * @param c_MfpInfo 	実行結果
	 * @return 実行結果
	 */
	public static int getVersion(Context c_Context, GetVersionParam c_Param, MfpInfo c_MfpInfo) {
		AppLog.debug(CLASS_NAME, "getVersion(Synch)");
		
		if (c_Context == null || c_Param == null || c_MfpInfo == null) {
			return ER_PARAM;
		}

		ALBC_GetVersionExecute c_Object = new ALBC_GetVersionExecute(c_Context);
		return c_Object.start(true, c_Param, c_MfpInfo);
	}
}
