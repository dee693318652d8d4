/*
 * Wraps one String setting that reports itself as TYPEID_STRING and starts as an empty string
 * rather than null. getValue and setValue both write the value to the debug log, so the setting
 * appears in debug output each time it is read or written.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * String型設定のクラス<BR>
 */
public class MfpSettingString extends MfpSettingBase {

	private static final String CLASS_NAME = MfpSettingString.class
			.getSimpleName();

	/** 設定値 */
	String paramString;

	/**
	 * コンストラクタ
	 */
	public MfpSettingString() {
		AppLog.start(CLASS_NAME);
		
		// デフォルト値を設定
		paramString = "";
		
		AppLog.end(CLASS_NAME);
	}

	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		AppLog.start(CLASS_NAME);
		
		AppLog.end(CLASS_NAME);
		return EMfpSettingType.TYPEID_STRING;
	}

	/**
	 * 値を取得
	 * 
	 * @return String型設定値
	 */
	public String getValue() {
		AppLog.start(CLASS_NAME);
		
		AppLog.debug(CLASS_NAME, "value:" + paramString);
		
		AppLog.end(CLASS_NAME);
		return paramString;
	}

	/**
	 * 値を設定
	 * 
	 * @param setValue
	 *            String設定値
	 */
	public void setValue(String setValue) {
		AppLog.start(CLASS_NAME);
		
		AppLog.debug(CLASS_NAME, "value:" + setValue);
		
		AppLog.end(CLASS_NAME);
		// The value is assigned only after the log calls, and a null argument is stored as is, so
		// getValue can return null afterwards.
		paramString = setValue;
	}
}
