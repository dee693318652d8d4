package jp.dalvolor.bt.kmpanel.draw;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 *
 *テキスト表示サイズ自動調整クラス<br>
 *<br>
 *説明　　　　　　：文字列表示サイズがviewサイズより大きい場合、viewに合わせた文字サイズを算出して設定する。<br>
 *
 */
public class AUIC_TextView extends TextView {
	/** 最小フォントサイズ */
	private static final float AUID_TextFontMinSize = 6.0f;
	/** Paintオブジェクト */
	private Paint m_c_Paint = new Paint();	

	/**
	 * 
	 *テキスト表示サイズ自動調整クラスコンストラクタ<br>
	 *<br>
	 *説明　　　　　　：コンストラクタ<br>
	 *
	 *@param   c_Context 	コンテキスト<br>
	 *@param   c_Attrs 	属性<br>
	 */	
	public AUIC_TextView(Context c_Context, AttributeSet c_Attrs) {
		super(c_Context, c_Attrs);
	}

	@Override
	protected void onMeasure( int si_WidthMeasureSpec, int si_HeightMeasureSpec ){
		// Runs after super.onMeasure, so the measured width used for fitting is already set.
		super.onMeasure( si_WidthMeasureSpec, si_HeightMeasureSpec );
		//文字数に従ってサイズの調整
		adjustTextFontSize();
	}

	/**
	 * 
	 *文字サイズ算出・設定メソッド<br>
	 *<br>
	 *説明　　　　　　：文字列表示サイズがviewサイズより大きい場合、viewに合わせた文字サイズを算出して設定する。<br>
	 */		
	private void adjustTextFontSize() {
		// テキスト文字列
		String c_Text = getText().toString();
		// テキストビューの幅
		int si_ViewWidth = getMeasuredWidth();
		// テキストフォントサイズ
		float f_TextSize = getTextSize();
		// 表示の長さ(ピクセル単位)算出
		float f_TextWidth = getTextWidth(c_Text, f_TextSize);
		
		// A width of 0 leaves the text size untouched.
		if (si_ViewWidth > 0) {
			// Starts from the current text size, so the size only ever shrinks, 1 px per step. For
			// example, 20 px text that is too wide is tried at 19, 18, and so on, until it fits or
			// reaches 6 px.
			while (si_ViewWidth < f_TextWidth) {
				// フォントサイズを一つ小さくする
				--f_TextSize;
				// 表示の長さ(ピクセル単位)算出
				f_TextWidth = getTextWidth(c_Text, f_TextSize);
				// 最小フォントサイズをクリアした場合
				if (f_TextSize <= AUID_TextFontMinSize) {
					// 最小フォントサイズを設定
					f_TextSize = AUID_TextFontMinSize;
					// At 6 px the loop stops even if the text is still wider than the view.
					break;
				}
			}
			// 計算されたフォントサイズを設定
			setTextSize(TypedValue.COMPLEX_UNIT_PX, f_TextSize);
		}
	}

	/**
	 * 
	 *表示の長さ(ピクセル単位)算出メソッド<br>
	 *<br>
	 *説明　　　　　　：表示の長さ(ピクセル単位)算出<br>
	 *@param   		 c_String 	 算出文字列<br>
	 *@param   		 f_TextSize  テキストフォントサイズ<br>
	 *@return 表示幅<br>
	 */		
	private float getTextWidth(String c_String, float f_TextSize) {
		// テキストフォントサイズ設定
		m_c_Paint.set(getPaint());
		m_c_Paint.setTextSize(f_TextSize);
		// 計算された表示幅
		// The shared Paint copies the view's paint, takes the given text size, and is overwritten on every call.
		return m_c_Paint.measureText(c_String);
	}

}
