/*
 * A Button that sizes its text to fit: on layout it finds a pixel text size at which the label's
 * measured width is at most 45% of the button width, never going below 10 px, and applies it with
 * setTextSize in pixel units. The size is cached in a static field, so once it is nonzero every
 * instance and every later layout reuses it without measuring again.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class AUIC_BtnFontFit extends Button
{
	static private final float AUID_MinTxtSize  = 10.0f;           // 最小フォントサイズ

	static private final float AUID_TxtRateModeSelDlg = 0.45f;          // モード選択ダイアログ用ボタンテキスト幅の領域に対する割合

	/**
	 * Shared by all instances; 0 means not yet computed, and calcSize only measures when it is
	 * passed 0.
	 */
	static private float m_f_TxtSizeModeSelDlgBtn  = 0;  // モード選択ダイアログ用ボタン文字列サイズ
    
  	public AUIC_BtnFontFit(Context c_Context)
	{
		super(c_Context);

	}
	/**
	 * コンストラクタ
	 *
	 * @param c_Context コンテキスト
	 * @param c_Attrs 属性
	 */

	public AUIC_BtnFontFit(Context c_Context, AttributeSet c_Attrs)
	{
		super(c_Context, c_Attrs);

	}

	protected void onLayout(boolean bl_Changed, int si_Left, int si_Top, int si_Right, int si_Bottom)
	{
		super.onLayout(bl_Changed, si_Left, si_Top, si_Right, si_Bottom);
			
		m_f_TxtSizeModeSelDlgBtn = calcSize(this, m_f_TxtSizeModeSelDlgBtn, AUID_TxtRateModeSelDlg, AUID_MinTxtSize);
		
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_f_TxtSizeModeSelDlgBtn);

	}
	
	
    /**
     * ボタンの文字列がボタンの幅に対してギリギリになるフォントサイズを取得
     * 
     * @param c_Btn                     フォントサイズを算出するボタンのオブジェクト
     * @param f_TxtSize                及び戻り値
     *                                 ＊本引数は計算値をキャッシュするために用意した。
     *                                 ＊テキストの内容を更新する場合、本メソッドに渡す引数を0に
     *                                 　することで、フォントサイズの再計算を行なう。
     * @param f_TxtRate                 ボタンの幅に対する、文字列のピクセル幅の最大割合
     * @param f_MinTxtSize              最小フォントサイズ
     *                                 （このフォントサイズ未満を指示された場合でもこのサイズを返却す
     *                                  る。
     * @return                          フォントサイズ
     */
    private float calcSize(Button c_Btn, float f_TxtSize, float f_TxtRate, float f_MinTxtSize)
	{
		if ((c_Btn != null) && (f_TxtSize == 0))
		{
			// 検出用コンポーネントおよびピクセル幅
			Paint   c_TxtPaint;                         // テキスト描画検出用
			int     si_ViewWidth;                       // ボタンのピクセル幅
			float   f_TxtWidth;                         // 文字列のピクセル幅
			
			c_TxtPaint = new Paint();
			
			si_ViewWidth = c_Btn.getWidth();
			// Target width is a fraction of the button width, truncated: a 200 px button with rate
			// 0.45 gives 90 px.
			si_ViewWidth = (int)(si_ViewWidth * f_TxtRate);
			// ボタンのフォントサイズ取得
			f_TxtSize = c_Btn.getTextSize();
			
			c_TxtPaint.setTextSize(f_TxtSize);
			
			f_TxtWidth = c_TxtPaint.measureText(c_Btn.getText().toString());
			
			// Shrinks by 1 px per pass and remeasures each time until the text fits or the size
			// reaches the minimum. Empty text measures 0 and skips the loop, while a button width
			// of 0 runs the size down to the minimum.
			while (si_ViewWidth < f_TxtWidth)
			{
				if (f_TxtSize <= f_MinTxtSize)
				{
					f_TxtSize = f_MinTxtSize;
					break;
				}
				
				f_TxtSize--;
				
				c_TxtPaint.setTextSize(f_TxtSize);
				f_TxtWidth = c_TxtPaint.measureText(c_Btn.getText().toString());
			}
		}
		
		return f_TxtSize;
    }
}
