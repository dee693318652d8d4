package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 取り込みエリアのクラス<BR>
 */
public class MfpSettingArea extends MfpSettingBase {

	/** ミリメートル */
	public static final int ID_MILLI_METRE = 0;
	/** 1/1000インチ */
	public static final int ID_INCH_1_1000 = 1;

	/**
	 * All four positions are read in the unit named by settingKind. A new instance holds zeros,
	 * and settingKind 0 is ID_MILLI_METRE.
	 */
	private static final String CLASS_NAME = MfpSettingArea.class.getSimpleName();

	/** 取り込みエリアの単位(ID_MILLI_METRE, ID_INCH_1_1000) */
	int settingKind;
	/** 左位置 */
	int positionLeft;
	/** 上位置 */
	int positionTop;
	/** 右位置 */
	int positionRight;
	/** 下位置 */
	int positionBottom;

	/**
	 * コンストラクタ
	 */
	public MfpSettingArea() {
		
	}

	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return EMfpSettingType.TYPEID_SETTING_AREA;
	}

	/**
	 * 取り込みエリア設定
	 * 
	 * @param settingKind
	 *            取り込みエリアの単位
	 * @param positionLeft
	 *            左位置
	 * @param positionTop
	 *            上位置
	 * @param positionRight
	 *            右位置
	 * @param positionBottom
	 *            下位置
	 */
	public void setValue(int settingKind, int positionLeft, int positionTop,
			int positionRight, int positionBottom) {
		AppLog.start(CLASS_NAME);
		// No range or order check is made, so left may exceed right. The values are stored exactly
		// as given.
		this.settingKind = settingKind;
		this.positionLeft = positionLeft;
		this.positionTop = positionTop;
		this.positionRight = positionRight;
		this.positionBottom = positionBottom;
		AppLog.end(CLASS_NAME);
	}

	/**
	 * 取り込みエリアの単位を取得
	 * 
	 * @return 取り込みエリアの単位(ID_MILLI_METRE, ID_INCH_1_1000)
	 */
	public int getSettingKind() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return settingKind;
	}

	/**
	 * 左位置を取得
	 * 
	 * @return 左位置
	 */
	public int getPositionLeft() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return positionLeft;
	}

	/**
	 * 上位置を取得
	 * 
	 * @return 上位置
	 */
	public int getPositionTop() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return positionTop;
	}

	/**
	 * 右位置を取得
	 * 
	 * @return 右位置
	 */
	public int getPositionRight() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return positionRight;
	}

	/**
	 * 下位置を取得
	 * 
	 * @return 下位置
	 */
	public int getPositionBottom() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return positionBottom;
	}
}
