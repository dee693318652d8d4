package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 連続取り込み設定のクラス<BR>
 */
public class MfpSettingContinuousScan extends MfpSettingBase {

	private static final String CLASS_NAME = MfpSettingContinuousScan.class.getSimpleName();

	/** Continuous Scan(デフォルト値 false) */
	boolean isContinuousScan = false;
	/** 連続取り込み(デフォルト値 true) */
	boolean isContinuous = true;

	/**
	 * コンストラクタ
	 */
	public MfpSettingContinuousScan() {
		AppLog.start(CLASS_NAME);
		
		// デフォルト値を設定
		isContinuousScan = false;
		isContinuous = true;
		
		AppLog.end(CLASS_NAME);
	}

	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		return EMfpSettingType.TYPEID_CONTINUOUS_SCAN;
	}

	/**
	 * 値を設定
	 * 
	 * @param isContinuousScan
	 *            Continuous Scan
	 * @param isContinuous
	 *            連続取り込み
	 */
	public void setValue(boolean isContinuousScan, boolean isContinuous) {
		AppLog.start(CLASS_NAME);
		this.isContinuousScan = isContinuousScan;
		this.isContinuous = isContinuous;
		AppLog.end(CLASS_NAME);
	}

	/**
	 * Continuous Scanの値を取得
	 * 
	 * @return Continuous Scan(default : false)
	 */
	public boolean getIsContinuousScan() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return isContinuousScan;
	}

	/**
	 * 連続取り込みの値を取得
	 * 
	 * @return 連続取り込み(default : true)
	 */
	public boolean getIsContinuous() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return isContinuous;
	}
}
