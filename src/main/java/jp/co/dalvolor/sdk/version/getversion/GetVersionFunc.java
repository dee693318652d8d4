package jp.co.dalvolor.sdk.version.getversion;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Version取得(MFP Profile)機能クラスです.
 *
 */
public class GetVersionFunc {

	private static final String CLASS_NAME = "GetVersionFunc";

	/** 成功(SUCCESS) */
	public static final int SUCCESS     = 0;
	/** アクセス失敗(ERROR) */
	public static final int ERROR       = -6;
	/** パラメータ未設定 */
	public static final int ER_PARAM = -1;
	/** 未接続 */
	public static final int ER_CONNECT  = -3;

	/** 公共ユーザ ID */
	public static final String PUBLIC_USER_ID = "Public";
	/** 公共ユーザ パスワード */
	public static final String PUBLIC_USER_PASS = "";

	/**
	 * Version取得(同期)とMfpProfile取得
	 * Version を取得し MfpProfile を設定します
	 * @param context androidのcontext情報
	 * @param param MFPへのアクセスパラメータ
	 * @param mfpInfo MFP情報
	 * @return int 実行結果(SUCCESS：成功、ER_PARAM：パラメータ未設定 他)
	 */
	public static final int getVersion(Context context, GetVersionParam param,
	        MfpInfo mfpInfo) {
		AppLog.debug(CLASS_NAME, "getVersion(Synch)");
		// Any null argument gives ER_PARAM before any work starts. Otherwise mfpInfo is filled in
		// place and the lookup result is returned.
		if (context == null || param == null || mfpInfo == null)
			return ER_PARAM;

		GetVersionExecute task = new GetVersionExecute(context);
		return task.start(true, param, mfpInfo);
	}

	/**
	 * Version取得(非同期)とMfpProfile取得
	 * Version を取得し MfpProfile を設定します
	 * @param context androidのcontext情報
	 * @param param MFPへのアクセスパラメータ
	 * @param listener コールバックリスナー
	 * @return int 実行結果(SUCCESS：成功、ER_PARAM：パラメータ未設定 他)
	 */
	public static final int getVersion(Context context,
	        GetVersionParam param,
	        onGetVersionListener listener) {
		AppLog.debug(CLASS_NAME, "getVersion(ASynch)");
		// The return value reflects only this argument check. The outcome of the lookup, including
		// ER_PARAM for a missing productId, arrives through the listener on a worker thread.
		if (context == null || param == null || listener == null) {
			return ER_PARAM;
		}

		GetVersionExecute task = new GetVersionExecute(context);
		task.setListener(listener);
		// null is passed because the worker creates its own MfpInfo and hands it to the listener.
		return task.start(false, param, null);
	}

	/**
	 * Version取得のコールバックリスナー
	 */
	public interface onGetVersionListener {
		/**
		 * Version取得のコールバック
		 * @param result 実行結果(SUCCESS：成功、ER_PARAM：パラメータ未設定、ER_CONNECT：未接続 他)
		 * @param mfpInfo MFP情報
		 */
		void onGetVersion(int result, MfpInfo mfpInfo);
	}
}
