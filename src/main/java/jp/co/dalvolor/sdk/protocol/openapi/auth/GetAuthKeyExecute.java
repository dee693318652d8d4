/*
 * Runs one login request against a device and yields its auth key, either returned on the caller's
 * thread or delivered to a listener from a new thread. The request builds the SOAP message, the
 * base class sends it, and the result object parses the reply; a failure at any step gives null.
 * setListener must be called before start(false), because run reads the listener only once the
 * thread is running.
 */
package jp.co.dalvolor.sdk.protocol.openapi.auth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * クラス説明<br>
 * 認証情報を取得するExecuteクラス。<br>
 *
 */
public class GetAuthKeyExecute extends LibOapExecuteBase {
	private static final String CLASS_NAME = "GetAuthKeyExecute";

	// リクエスト
	GetAuthKeyRequest mRequest;

	// リザルト
	GetAuthKeyResult mResult;

	// ASynchリスナ
	GetAuthKeyFunc.onGetAuthKeyListener mListener = null;


	/**
	 * コンストラクタ
	 *
	 * @param	request	リクエストクラス
	 * @param	result	リザルトクラス
	 * @param	version	バージョン
	 */
	GetAuthKeyExecute(GetAuthKeyRequest request, GetAuthKeyResult result,
			Version version) {

		super(version);

		this.mRequest = request;
		this.mResult = result;
	}

	/**
	 * ASynch時のリスナ保持処理<br>
	 *
	 * @param	listener	応答コールバック
	 */
	void setListener(GetAuthKeyFunc.onGetAuthKeyListener listener) {
		mListener = listener;
	}

	/**
	 * Exeute開始処理<br>
	 *
	 * @param	isSync	実行タイミング<br>
	 * 					true:同期<br>
	 * 					false:非同期<br>
	 *
	 * @return  認証情報<br>
	 */
	String start(boolean isSync) {
		String ret = null;

		// In async mode start returns null at once, and the key arrives only through the listener.
		if(isSync) {
			// Sync
			ret = execute();
		} else {
			// ASync
			super.start();
		}

		return ret;
	}

	/**
	 * 認証情報取得<br>
	 */
	@Override
	public void run() {
		String ret = execute();
		// Without a listener, the key fetched on the background thread is dropped.
		if(mListener != null){
			// ASync なのでコールバック呼び出し
			mListener.onGetAuthKey(ret);
		}
	}

	/**
	 * 認証情報取得<br>
	 *
	 * @return  認証情報<br>
	 */
	private String execute() {

		String ret = null;

		String oapMessage = mRequest.createRequestMessage();
		// A null message stops the call before anything is sent.
		if(oapMessage == null){
			// 終了
			return ret;
		}

		OapAbility oapAbility = mRequest.getAbility();
		// The send tries SSL first and retries without SSL only if SSL fails, each step depending
		// on the port's enable flags.
		int result = super.sendRequest(mRequest.getAddr(), oapAbility.setting.port, oapMessage,GetAuthKeyRequest.OAP_METHOD);
		if(result != LibOapFuncBase.SUCCESS){
			// 終了
			return ret;
		}
		
		String oapResult = super.getResponse();
		// 応答には認証情報が含まれるため内容は出力しない
		AppLog.debug(CLASS_NAME, "Receive Soap Message");
		// analyze gives SUCCESS only for an Ack reply that also carries an AuthKey tag, so any
		// other code maps to null here.
		result = mResult.analyze(oapResult);

		//リクエストの戻り値分岐
		if(result != LibOapFuncBase.SUCCESS){
			ret = null;
		} else {
			ret = mResult.getResult();
		}

		return ret;
	}
}
