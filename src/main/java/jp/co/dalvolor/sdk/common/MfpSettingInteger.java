/*
 * Wraps one int setting that starts at 0 and reports itself as TYPEID_INTEGER.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 整数型の設定値設定用<BR>
 */
public class MfpSettingInteger extends MfpSettingBase {
	
	private static final String CLASS_NAME = MfpSettingInteger.class.getSimpleName();

	/** 設定値 */
	int paramInteger = 0;
	
	/**
	 * コンストラクタ
	 */
	public MfpSettingInteger() {
		
	}

	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		return EMfpSettingType.TYPEID_INTEGER;
	}
	
	/**
	 * 値を取得
	 * @return 設定値
	 */
	public int getValue() {
		// Every read writes an info log line with the current value, while setValue stores without
		// logging.
		AppLog.info(CLASS_NAME, "paramInteger:" + paramInteger);
		return paramInteger;
	}
	
	/**
	 * 値を設定
	 * @param setValue 設定値
	 */
	public void setValue(int setValue){
		paramInteger = setValue;
	}
}
