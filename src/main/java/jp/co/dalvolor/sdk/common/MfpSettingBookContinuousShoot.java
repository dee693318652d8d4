/*
 * Groups the settings for continuous book shooting: a book type, two MfpSettingArea erase widths
 * (frame and fold) and a binding start position, reported as TYPEID_BOOK_CONTINUOUS_SHOOT. The
 * constructor gives both areas empty instances, so the getters return non-null areas until
 * setValue replaces them. setValue keeps the caller's area objects by reference, so later changes
 * to those objects show through getFrameErase and getFoldErase.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 製本連写エリアのクラス<BR>
 */
public class MfpSettingBookContinuousShoot extends MfpSettingBase {

	private static final String CLASS_NAME = MfpSettingBookContinuousShoot.class.getSimpleName();

	/** 製本種別 */
	int bookType;
	/** フレーム消し幅 */
	MfpSettingArea frameErase;
	/** 折り目消し幅 */
	MfpSettingArea foldErase;
	/** 開始位置 */
	int binding;

	/**
	 * コンストラクタ
	 */
	public MfpSettingBookContinuousShoot() {
		AppLog.start(CLASS_NAME);

		// デフォルト値を設定
		bookType = 0;
		// A fresh area has unit 0 (ID_MILLI_METRE) and all positions 0, since MfpSettingArea's
		// constructor assigns nothing.
		frameErase = new MfpSettingArea();
		foldErase = new MfpSettingArea();
		binding = 0;

		AppLog.end(CLASS_NAME);
	}

	/* 親クラスのメソッド */
	@Override
	public EMfpSettingType getTypeId() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return EMfpSettingType.TYPEID_BOOK_CONTINUOUS_SHOOT;
	}

	/**
	 * 値設定
	 * 
	 * @param bookType
	 *            製本種別
	 * @param frameErase
	 *            フレーム消し幅
	 * @param foldErase
	 *            折り目消し幅
	 * @param binding
	 *            開始位置
	 */
	public void setValue(int bookType, MfpSettingArea frameErase,
			MfpSettingArea foldErase, int binding) {
		AppLog.start(CLASS_NAME);
		this.bookType = bookType;
		// A null area is stored as given, after which the matching getter returns null.
		this.frameErase = frameErase;
		this.foldErase = foldErase;
		this.binding = binding;
		AppLog.end(CLASS_NAME);
	}

	/**
	 * 製本種別を取得
	 * 
	 * @return 製本種別
	 */
	public int getBookType() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return bookType;
	}

	/**
	 * フレーム消し幅を取得
	 * 
	 * @return フレーム消し幅
	 */
	public MfpSettingArea getFrameErase() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return frameErase;
	}

	/**
	 * 折り目消し幅を取得
	 * 
	 * @return 折り目消し幅
	 */
	public MfpSettingArea getFoldErase() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return foldErase;
	}

	/**
	 * 開始位置を取得
	 * 
	 * @return 開始位置
	 */
	public int getBinding() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
		return binding;
	}
}
