/*
 * Holds an auto/manual choice for one device setting, plus an integer that applies in manual mode,
 * and reports itself as TYPEID_AUTO_MANUAL. A new instance is auto with a manual value of 0, and
 * setValue always replaces both together.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * "自動" / "手動"のクラス<BR>
 */
public class MfpSettingAutoManual extends MfpSettingBase {

	private static final String CLASS_NAME = MfpSettingAutoManual.class.getSimpleName();

	/** true:自動、false:手動  */
	boolean isAuto;
	/** {@link #isAuto}がfalse時に有効  */
	int paramManual;

	/**
	 * コンストラクタ
	 */
	public MfpSettingAutoManual() {
		AppLog.start(CLASS_NAME);
		
		// デフォルト値を設定
		isAuto = true;
		// Zero is only a starting value; setValue stores paramManual even when isAuto is true.
		paramManual = 0;
		
		AppLog.end(CLASS_NAME);
	}

	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		return EMfpSettingType.TYPEID_AUTO_MANUAL;
	}

	/**
	 * 値設定
	 * 
	 * @param isAuto
	 *            自動
	 * @param paramManual
	 *            手動の値
	 */
	public void setValue(boolean isAuto, int paramManual) {
		AppLog.start(CLASS_NAME);
		this.isAuto = isAuto;
		this.paramManual = paramManual;
		AppLog.end(CLASS_NAME);
	}

	/**
	 * 手動、自動を判別する
	 * 
	 * @return true:自動、false:手動
	 */
	public boolean getIsAuto() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return isAuto;
	}

	/**
	 * 手動の値を取得する
	 * 
	 * @return 手動の値
	 */
	public int getParamManual() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return paramManual;
	}
}
