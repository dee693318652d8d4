package jp.co.dalvolor.sdk.util;

import android.content.Context;

/**
 * UserManagerHelperクラス
 * 
 */
public class UserManagerHelper {
	
	private final static String CLASS_NAME = UserManagerHelper.class.getSimpleName();
	/** コンテキスト */
	private Context mContext = null;

	/**
	 * コンストラクタ（ユーザー情報保持なし）
	 */
	public UserManagerHelper() {
		// Delegates with a null context so both constructors share one initialisation path.
		this(null);
	}
	
	/**
	 * コンストラクタ（ユーザー情報保持あり）
	 * @param context コンテキスト
	 */
	public UserManagerHelper(Context context) {
		AppLog.start(CLASS_NAME);
		mContext = context;
		AppLog.end(CLASS_NAME);
	}
	
	/**
	 * ユーザー作成（ユーザー情報保持なし）
	 * @return true: 成功、false: 失敗
	 */
	public boolean CreateUserManage() {
		AppLog.start(CLASS_NAME);
		boolean retData = true;
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * ユーザー作成（ユーザーID指定）
	 * @param userId ユーザーID
	 * @return true: 成功、false: 失敗
	 */
	public boolean CreateUserManage(String userId) {
		AppLog.start(CLASS_NAME);
		boolean retData = true;
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * ユーザーID取得
	 * @return ユーザーID
	 */
	public String getUserId() {
		// Returns the same fixed value on every call; the stored context is not read.
		AppLog.start(CLASS_NAME);
		String retData = "999";
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * ユーザー名取得
	 * @return ユーザー名
	 */
	public String getUserName() {
		AppLog.start(CLASS_NAME);
		String retData = "Public";
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * パスワード取得
	 * @return パスワード
	 */
	public String getUserPassword() {
		AppLog.start(CLASS_NAME);
		String retData = "";
		AppLog.end(CLASS_NAME);
		return retData;
	}
}
