/*
 * Renders received images through GLSurfaceView callbacks, using the draw, texture and geometry
 * objects fetched from the application manager. init must run before the surface callbacks, and it
 * enables them only when all four objects are non-null; otherwise each callback does nothing. Each
 * frame uploads any pending texture, draws the geometry's crop rectangle into its view rectangle,
 * and then calls enableNextDecode to release a waiting received-image request.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.opengl.GLSurfaceView;
import android.widget.ImageView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.geometry.AUIC_Geometry;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;

public class AUIC_ImageViewGLRenderer implements GLSurfaceView.Renderer
{
	/** 画像描画処理 */
	private AUIC_ImageViewDraw m_c_ImageViewDraw = null;

	/** テクスチャ処理 */
	private AUIC_ImageTexture m_c_ImageTexture = null;

	/** 描画領域制御 */
	private AUIC_Geometry m_c_Geometry = null;

	/** 実機Log出力 */
	private ALBC_KMPanelLog m_c_KMPanelLog = null;

	private boolean m_bl_InitEnd = false;

	private ImageView m_imageView;

	/**
	 * 初期化。
	 */
	public void init()
	{
		// 実機Log出力 
		m_c_KMPanelLog = AUIC_AppMng.getKMPanelLog();

		// 描画Classを取得
		m_c_ImageViewDraw = AUIC_AppMng.getPLMng().getImageViewDraw();

		// テクスチャを取得
		m_c_ImageTexture = AUIC_AppMng.getPLMng().getImageTexture();

		// Geometoryを取得
		m_c_Geometry = AUIC_AppMng.getPLMng().getGeometry();

		// A missing collaborator leaves the flag false, so no texture is created and nothing is
		// drawn.
		if (m_c_KMPanelLog == null ||
			m_c_ImageViewDraw == null ||
			m_c_ImageTexture == null ||
			m_c_Geometry == null)
		{
		} else
		{
			m_bl_InitEnd = true;
		}
	}

		/**
	 * 画像の描画処理を行う。
	 */
	public void onDrawFrame(GL10 c_Gl)
	{
		if (m_bl_InitEnd)
		{
			// GLThread ---------------------------------------------------------

			// 実機Log出力 
			m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_StartDraw); // EVT7
			// テクスチャの貼り付け
			m_c_ImageTexture.setTexture(c_Gl);

			// 画像データのクロップ領域
			int[] si_ImageRect = m_c_Geometry.getImageRect();

			// 画像の表示位置
			int[] si_Viewport = m_c_Geometry.getDrawViewRect();

			m_c_ImageViewDraw.draw(c_Gl, si_ImageRect, si_Viewport);
			// 実機Log出力 
			m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_EndDraw); // EVT8

			// Comes after the draw so the next received image is requested only once this frame is
			// done.
			m_c_ImageViewDraw.enableNextDecode();
		}
	}

	/**
	 * 画像の描画領域の保持
	 */
	public void onSurfaceChanged(GL10 c_Gl, int si_Width, int si_Height)
	{
		if (m_bl_InitEnd)
		{
			m_c_ImageViewDraw.initGeometry(c_Gl, si_Width, si_Height);
		}
	}

	/**
	 * テクスチャの生成
	 */
	public void onSurfaceCreated(GL10 c_Gl, EGLConfig c_Config)
	{
		if (m_bl_InitEnd)
		{
			m_c_ImageTexture.createTexture(c_Gl);
		}
	}
}
