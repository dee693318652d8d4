package jp.co.dalvolor.sdk.common;

/**
 * bool値設定のクラス<BR>
 */
public class MfpSettingBoolean extends MfpSettingBase {

	/** 設定値 */
	boolean paramBoolean;

	/**
	 * コンストラクタ
	 */
	public MfpSettingBoolean() {
		
	}
	
	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		return EMfpSettingType.TYPEID_BOOLEAN;
	}

	/**
	 * 値を設定
	 * 
	 * @param setValue
	 *            設定値
	 */
	public void setValue(boolean setValue) {
		// The value starts false until this is called.
		paramBoolean = setValue;
	}

	/**
	 * 値を取得
	 * 
	 * @return 設定値
	 */
	public boolean getValue() {
		return paramBoolean;
	}
}
