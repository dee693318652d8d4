/*
 * Sizes and drives the GLSurfaceView that shows received images. initArea fits the view into the
 * base layout after removing a key strip width and an LED strip height, and can force a 5:3 shape
 * by moving the leftover space into those strips. initGeometry sets the GL projection. drawRequest
 * limits render requests to one per 40 ms unless forced. Received-image requests are always sent,
 * but they wait until the renderer calls enableNextDecode after drawing the previous frame.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.app.Activity;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.geometry.AUIC_Geometry;

public class AUIC_ImageViewDraw
{
	/** GLのイメージView */
	private GLSurfaceView m_c_GlImageView = null;

	/** GLのベース画面 */
	private RelativeLayout m_c_RelativeLayout = null;

	/** Geometry */
	private AUIC_Geometry m_c_Geometry = null;

	/** 画像描画領域外のキー表示領域の幅 */
	private int m_si_OutsideKeyViewWidth = 0;

	/** 画像描画領域外のLED表示領域の高さ */
	private int m_si_LedViewHeight = 0;

	/** 前回の描画リクエスト時間：ミリ秒 */
	private long m_sl_OldDrawRequestTime = 0;

	/** 描画リクエスト時間の間隔：ミリ秒 UI優先 */
	static private final long TIME_DRAW_REQUEST_MILLIS = 40;

	/** WindowManager */
	private WindowManager m_c_WindowManager = null;

	/**
	 * Starts true so the first received image does not wait; it is cleared after each
	 * received-image request and set again by enableNextDecode.
	 */
	private boolean m_b_EnableNextDecodeFlg = true;

	/**
	 * Received-image requests are dropped while this is false.
	 */
	private boolean m_b_ConnectFlg = false;

	/**
	 * Width-to-height 5/3 and its inverse 3/5, so both adjusted dimensions keep the same shape.
	 */
	static private final double FACTOR_IMAGE_WIDTH = 1.6666666666666667;
	static private final double FACTOR_IMAGE_HEIGHT = 0.6;


	/**
	 * 本クラスのインスタンスの初期化。
	 */
	public AUIC_ImageViewDraw()
	{
		// Activity取得
		Activity c_Activity = AUIC_AppMng.getActivity();

		// 処理のオブジェクトを取得
		m_c_GlImageView = (GLSurfaceView)c_Activity.findViewById(R.id.ImageAreaView);

		// ベース画面のRelativeLayout
		m_c_RelativeLayout = (RelativeLayout)c_Activity.findViewById(R.id.BaseView);

		// Window
		m_c_WindowManager = AUIC_AppMng.getWindowMng();

		// 実体はシステム情報の取得後に作成されるため、シーケンス上PLMngでは未生成状態。
		m_c_GlImageView.setRenderer(AUIC_AppMng.getGLRenderer());
	}

	/**
	 * 画像描画のリソースを取得し、初期化する。
	 */
	public void init()
	{
		m_c_Geometry = AUIC_AppMng.getPLMng().getGeometry();

		m_c_GlImageView.setOnTouchListener(AUIC_AppMng.getEventMng().getImgViewTouchEvent());
	}

	/**
	 * 画像描画領域の計算、設定
	 * @param si_OutsideKeyViewWidth 画像描画領域外のキー表示領域の幅
	 * @param si_LedViewHeight 画像描画領域外のLED表示領域の高さ
	 * @param b_OutsideKeyViewFixed 画面サイズ/解像度より算出した幅/高さの固定比率の有無
	 */
	public void initArea(int si_OutsideKeyViewWidth, int si_LedViewHeight, boolean b_OutsideKeyViewFixed)
	{
		ViewGroup.LayoutParams c_BaseParams = m_c_RelativeLayout.getLayoutParams();
		int si_Width;
		int si_Height;

		Display c_Display = m_c_WindowManager.getDefaultDisplay();	
		Point c_DisplaySize = new Point();
		c_Display.getSize(c_DisplaySize);	
		si_Width = c_BaseParams.width - si_OutsideKeyViewWidth;
		// Layout widths such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) give a negative result, so
		// the display width is used instead; a result that is still negative becomes 0.
		if (si_Width < 0) {
			si_Width = c_DisplaySize.x - si_OutsideKeyViewWidth;
		}
		if (si_Width < 0) {
			si_Width = 0;
		}
		si_Height = c_BaseParams.height - si_LedViewHeight;
		if (si_Height < 0) {
			si_Height = c_DisplaySize.y - si_LedViewHeight;
		}
		if (si_Height < 0) {
			si_Height = 0;
		}

		if (b_OutsideKeyViewFixed) {
			// 画面サイズ/解像度より算出した幅/高さの固定比率を読み込んだ場合
			int si_AdjustWidth = (int)(si_Height * FACTOR_IMAGE_WIDTH);
			int si_AdjustHeight = (int)(si_Width * FACTOR_IMAGE_HEIGHT);

			// With 800 × 600 available, the adjusted height is 480 < 600, so the height becomes
			// 480 and 120 goes to the LED strip. With 1000 × 500, the adjusted height 600 is not
			// smaller, so the width becomes (int)833.33 = 833 and 167 goes to the key strip.
			if (si_AdjustHeight < si_Height) {
				// 描画可能な高さに余裕がある場合
				// スレーブライクにする為、幅はジャストサイズ、高さは余裕分に
				m_si_LedViewHeight = si_LedViewHeight + si_Height - si_AdjustHeight;
				si_Height = si_AdjustHeight;
				m_si_OutsideKeyViewWidth = si_OutsideKeyViewWidth;
				// The leftover height is added to the LED area; the checks below clamp the result to 0.
			} else {
				// 描画可能な幅に余裕がある場合
				// スレーブライクにする為、幅は余裕分、高さはジャストサイズに
				m_si_OutsideKeyViewWidth = si_OutsideKeyViewWidth + si_Width - si_AdjustWidth;
				si_Width = si_AdjustWidth;
				m_si_LedViewHeight = si_LedViewHeight;
			}

		} else {
			// 固定比率以外情報より画像描画領域の幅と高さを読み込んだ場合
			m_si_OutsideKeyViewWidth = si_OutsideKeyViewWidth;
			m_si_LedViewHeight = si_LedViewHeight;
		}

		if (0 > m_si_OutsideKeyViewWidth) {
			m_si_OutsideKeyViewWidth = 0;
		}
		if (0 > m_si_LedViewHeight) {
			m_si_LedViewHeight = 0;
		}

		// 画像描画領域の設定
		ViewGroup.LayoutParams c_ImageParams = m_c_GlImageView.getLayoutParams();
		c_ImageParams.width = si_Width;
		c_ImageParams.height = si_Height;
		// The new size needs a layout pass; the render mode is then set so frames are drawn only
		// when requestRender is called.
		m_c_GlImageView.requestLayout();

		// 描画モードとして手動をセット
		m_c_GlImageView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * 画像描画領域外のキー表示領域の幅を取得
	 * @return 画像描画領域外のキー表示領域の幅
	 */
	public int getDrawOutsideKeyViewWidth()
	{
		return m_si_OutsideKeyViewWidth;
	}

	/**
	 * 画像描画領域外のLED表示領域の高さを取得
	 * @return 画像描画領域外のLED表示領域の高さ
	 */
	public int getDrawLedViewHeight()
	{
		return m_si_LedViewHeight;
	}

	/**
	 * 歪や拡大縮小の操作率の初期化及びGeometoryの初期化をする。
	 * @param c_Gl GL10
	 * @param si_Width 画像の描画 X軸方向の幅
	 * @param si_Height 画像の描画 Y軸方向の幅
	 */
	public void initGeometry(GL10 c_Gl, int si_Width, int si_Height)
	{
		// 初期化
		c_Gl.glViewport(0, 0, si_Width, si_Height);
		// The projection maps window pixels 1:1 with the origin at bottom-left, matching the
		// left/bottom coordinates that draw uses.
		c_Gl.glMatrixMode(GL10.GL_PROJECTION);
		GLU.gluOrtho2D(c_Gl, 0, si_Width, 0, si_Height);

		m_c_Geometry.initialize(si_Width, si_Height, 800, 480);
	}

	/**
	 * 画像受信時の描画リクエスト
	 */
	public void drawRequestForRecImage()
	{
		drawRequestStart(true, true);
	}

	/**
	 * 描画リクエストを行う。
	 * ユーザのボタン/フリックイベント発生で毎回リクエストを行うと、描画領域からの描画オーダーが
	 * 大量発生しユーザの指示を反映しないケースがあるため、UI優先として定める時間間隔を下回る場合
	 * には以後の処理をおこなわない。（破棄）
	 * @param b_Force 時間制限強制の有無
	 */
	public void drawRequest(boolean b_Force)
	{
		drawRequestStart(b_Force, false);
	}

	/**
	 * 描画リクエストを行う。
	 * ユーザのボタン/フリックイベント発生で毎回リクエストを行うと、描画領域からの描画オーダーが
	 * 大量発生しユーザの指示を反映しないケースがあるため、UI優先として定める時間間隔を下回る場合
	 * には以後の処理をおこなわない。（破棄）
	 * @param b_Force 時間制限強制の有無
	 * @param b_PanelDraw パネル描画か
	 */
	private void drawRequestStart(boolean b_Force, boolean b_PanelDraw)
	{
		long sl_currentTime = System.currentTimeMillis();

		// Unforced requests within 40 ms of the last accepted one are discarded: last at 1000 ms
		// and now at 1030 ms gives 30 < 40, so nothing renders.
		if (b_Force || ((sl_currentTime - m_sl_OldDrawRequestTime) >= 
			TIME_DRAW_REQUEST_MILLIS)) {
			if (b_PanelDraw) {
				synchronized (this) {
					// While disconnected, received-image requests return without rendering or
					// touching the time or flag.
					if (m_b_ConnectFlg) {
						m_sl_OldDrawRequestTime = sl_currentTime;
						m_c_GlImageView.requestRender();
					} else {
						return;
					}
					// If the previous received image has not yet been drawn, the caller blocks
					// until enableNextDecode notifies; an interrupt is swallowed and the flow
					// continues as if notified.
					if (!m_b_EnableNextDecodeFlg) {					
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
					m_b_EnableNextDecodeFlg = false;
				}
			} else {
				m_sl_OldDrawRequestTime = sl_currentTime;
				m_c_GlImageView.requestRender();
			}
		}
	}

	/**
	 * Called by the renderer after each drawn frame; it shares this object's monitor with the wait
	 * in drawRequestStart.
	 */
	public synchronized void enableNextDecode() {
		m_b_EnableNextDecodeFlg = true;
		notify();
	}

	public synchronized void setConnect(boolean b_ConnectFlg) {
		m_b_ConnectFlg  = b_ConnectFlg;
	}

	/**
	 * 画像の描画
	 * @param c_Gl GL10
	 * @param si_ImageRect 画像データのクロップ領域
	 * @param si_DrawViewRect 描画領域の座標、幅、高さ(LEFT、BOTTOM、WIDTH、HEIGHT)
	 */
	public void draw(GL10 c_Gl, int[] si_ImageRect, int[] si_DrawViewRect)
	{
		// The crop rectangle is left, bottom, width and height in texels. glDrawTexiOES draws it
		// at x, y with depth 0 and the given size in window pixels, scaling as needed. The GL
		// object must implement GL11 and GL11Ext for these casts.
		c_Gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		((GL11)c_Gl).glTexParameteriv(GL10.GL_TEXTURE_2D,
					  GL11Ext.GL_TEXTURE_CROP_RECT_OES,
					  si_ImageRect, 0);

		((GL11Ext)c_Gl).glDrawTexiOES(si_DrawViewRect[0],
					      si_DrawViewRect[1],
					      0,
					      si_DrawViewRect[2],
					      si_DrawViewRect[3]);
	}
}
