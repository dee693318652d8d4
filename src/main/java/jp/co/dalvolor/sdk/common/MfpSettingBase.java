package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

/**
 * 各種設定値追加時の基底クラス(抽象クラス)<BR>
 * サブクラス一覧<BR>
 * {@link MfpSettingBoolean}<BR>
 * {@link MfpSettingInteger}<BR>
 * {@link MfpSettingString}<BR>
 * {@link MfpSettingArea}<BR>
 * {@link MfpSettingAutoManual}<BR>
 * {@link MfpSettingContinuousScan}<BR>
 * {@link MfpSettingBookContinuousShoot}<BR>
 */
public abstract class MfpSettingBase implements Serializable {

	/**
	 * Enable/Disable
	 */
	boolean isEnabled;

	/**
	 * True - サポートしている
	 * @param data
	 */
	public void setIsEnable(boolean data) {
		// isEnabled starts false, so every setting reports unsupported until this is called with
		// true.
		isEnabled = data;
	}

	/**
	 * サポート状況
	 * @return サポートしているかの真偽値
	 */
	public boolean isIsEnable() {
		return isEnabled;
	}

	/**
	 * オブジェクトの型IDを取得するための抽象メソッド
	 * @return 型ID
	 */
	abstract public EMfpSettingType getTypeId();

}
