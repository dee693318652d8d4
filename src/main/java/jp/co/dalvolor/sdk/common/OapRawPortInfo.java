package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

/**
 * RAWポート設定
 */
public class OapRawPortInfo implements Serializable {

	/**
	 *RAWポート設定（有効/無効）
	 */
	public boolean isEnabled;
	/**
	 * RAWポート番号
	 */
	public int portNo;

	/**
	 * コンストラクタ
	 */
	public OapRawPortInfo() {
		isEnabled = false;
		// -1 marks that no port number has been set. The port starts disabled.
		portNo = -1;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param enable
	 *            : RAWポート設定（有効/無効）
	 * @param port
	 *            : RAWポート番号
	 */
	public OapRawPortInfo(boolean enable, int port) {
		isEnabled = enable;
		portNo = port;
	}

}
