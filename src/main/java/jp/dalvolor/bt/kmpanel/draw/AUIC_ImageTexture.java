/*
 * Holds one OpenGL ES texture and feeds decoded Bitmaps into it. createTexture, called with the GL
 * context, makes the texture and reads the renderer name. For renderer names matching the PowerVR
 * SGX 540 or Adreno 200 strings, it allocates a 1024 by 1024 square Bitmap that each incoming
 * image is drawn onto. setBitmap stores or draws an image and setTexture uploads it; the public
 * methods are synchronized so callers on different threads see a consistent state. createTexture
 * must run first, because the choice of path is made there.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class AUIC_ImageTexture
{
	/** PowerVR SGX 540 */
	static private final String AUID_PowerVR_SGX_540_1 = "PowerVR";

	/** PowerVR SGX 540 */
	static private final String AUID_PowerVR_SGX_540_2 = "SGX";

	/** PowerVR SGX 540 */
	static private final String AUID_PowerVR_SGX_540_3 = "540";

	/** Adreno 200 */
	static private final String AUID_Adreno_200_1 = "Adreno";

	/** Adreno 200 */
	static private final String AUID_Adreno_200_2 = "200";

	/** 一辺が2の乗数のビットマップ サイズ */
	static private final int AUID_BitmapPOTSize  = 1024;


	/** テクスチャID */
	private int[] m_si_TextureId = null;
	
	/** JPEGイメージ */
	private Bitmap m_c_Bitmap = null;

	/** テクスチャをたぶんセット済 */
	private boolean m_b_IsTextureSet = false;

	/** レンダラー情報 */
	private String m_c_RendererInfo = null;

	/** 一辺が2の乗数の四角形が必要か */
	private boolean m_bl_NeedPOTSquare = false;

	/** 一辺が2の乗数のBitmap */
	private Bitmap m_c_POTSquareBitmap = null;
	
	/** 一辺が2の乗数のBitmapのCanvas */
	private Canvas m_c_POTSquareCanvas = null;


	/**
	 * インスタンスを初期化。
	 */
	public AUIC_ImageTexture()
	{
		// テクスチャID領域
		m_si_TextureId = new int[1];
	}

	/**
	 * 一辺が2の乗数の四角形が必要かどうか判定
	 * 
	 * @param c_RendererInfo
	 * @return true:必要
	 */
	private boolean isNeedPOTSquare(String c_RendererInfo) {

		boolean bl_Ret = false;

		// Substring tests on the GL_RENDERER string: a name containing all of PowerVR, SGX and
		// 540, or both Adreno and 200, selects the square path.
		if (c_RendererInfo.contains(AUIC_ImageTexture.AUID_PowerVR_SGX_540_1) &&
			c_RendererInfo.contains(AUIC_ImageTexture.AUID_PowerVR_SGX_540_2) &&
			c_RendererInfo.contains(AUIC_ImageTexture.AUID_PowerVR_SGX_540_3)) {
			// PowerVR SGX 540の場合true
			bl_Ret = true;
		} else if (c_RendererInfo.contains(AUIC_ImageTexture.AUID_Adreno_200_1) &&
				   c_RendererInfo.contains(AUIC_ImageTexture.AUID_Adreno_200_2)) {
			// Adreno 200の場合true
			bl_Ret = true;
		}

		return bl_Ret;
	}

	/**
	 * テクスチャを生成する
	 * @param c_Gl GL10
	 */
	public synchronized void createTexture(GL10 c_Gl)
	{
		c_Gl.glGenTextures(1, m_si_TextureId, 0);
		c_Gl.glBindTexture(GL10.GL_TEXTURE_2D, m_si_TextureId[0]);
		// Nearest filtering when minifying, linear when magnifying, clamped edges, and REPLACE
		// mode so texels are shown without vertex colour.
		c_Gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		c_Gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		c_Gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		c_Gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		c_Gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
		c_Gl.glEnable(GL10.GL_TEXTURE_2D);

		// レンダラーの情報を取得
		m_c_RendererInfo = c_Gl.glGetString(GL10.GL_RENDERER);

		// 一辺が2の乗数の四角形が必要か判定
		m_bl_NeedPOTSquare = isNeedPOTSquare(m_c_RendererInfo);

		// RGB_565 uses 2 bytes per pixel, so this square takes 1024 × 1024 × 2 = 2 MiB.
		if (m_bl_NeedPOTSquare) {
			// 一辺の長さが2のべき乗の四角形のテクスチャ Bitmap
			m_c_POTSquareBitmap = Bitmap.createBitmap(AUIC_ImageTexture.AUID_BitmapPOTSize,
																							
													  AUID_BitmapPOTSize,
													  Bitmap.Config.RGB_565);
			m_c_POTSquareCanvas = new Canvas(m_c_POTSquareBitmap);
		}

	}

	/**
	 * Bitmapをセットする
	 * @param c_BitmapImage Bitmap
	 */
	public synchronized void setBitmap(Bitmap c_BitmapImage)
	{
		if (m_bl_NeedPOTSquare) {
			setBitmapPOT(c_BitmapImage);
		} else {
			// テクスチャーに設定するBitmapを保持。
			if (null != m_c_Bitmap) {
				// まだ、テクスチャーとして描画していなかった場合は破棄する
				m_c_Bitmap.recycle();
				m_c_Bitmap = null;
			}
			// Ownership passes here; setTexture or release recycles it.
			m_c_Bitmap = c_BitmapImage;
		}
	}

	/**
	 * 一辺が2の乗数のテクスチャにBitmapをセットする
	 * 
	 * @param c_BitmapImage Bitmap
	 * */
	private void setBitmapPOT(Bitmap c_BitmapImage) {
		// Drawn at the origin with no scaling, so parts beyond 1024 px are clipped and square
		// areas the new image does not cover keep their earlier pixels. The source is recycled at
		// once, so callers must not use it afterwards.
		m_c_POTSquareCanvas.drawBitmap(c_BitmapImage, 0, 0, null);

		c_BitmapImage.recycle();
	}

	public synchronized void setTexture(GL10 c_Gl) {
		if (m_bl_NeedPOTSquare) {
			setTexturePOT(c_Gl);
		} else {
			if (null != m_c_Bitmap) {
				// Binding happens only on the first upload; later uploads rely on the texture
				// still being bound.
				if (!m_b_IsTextureSet) {
					c_Gl.glActiveTexture(GL10.GL_TEXTURE0);
					c_Gl.glBindTexture(GL10.GL_TEXTURE_2D, m_si_TextureId[0]);
					c_Gl.glEnable(GL10.GL_TEXTURE_2D);
					m_b_IsTextureSet = true;
				}
				// Uploads and then recycles the Bitmap, so each stored image is sent once; when
				// nothing new is stored, the frame redraws the existing texture.
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_c_Bitmap, 0);
				m_c_Bitmap.recycle();
				m_c_Bitmap = null;
			}
		}
	}

	/**
	 * 一辺が2の乗数のテクスチャにテクセルデータをセットする
	 * 
	 * @param c_Gl GL10
	 * */
	private void setTexturePOT(GL10 c_Gl) {
		if (null != m_c_POTSquareBitmap) {
			if (!m_b_IsTextureSet) {
				c_Gl.glActiveTexture(GL10.GL_TEXTURE0);
				c_Gl.glBindTexture(GL10.GL_TEXTURE_2D, m_si_TextureId[0]);
				c_Gl.glEnable(GL10.GL_TEXTURE_2D);
				m_b_IsTextureSet = true;
			}
			// The square is re-uploaded on every frame, whether or not a new image was drawn onto
			// it.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, m_c_POTSquareBitmap, 0);
		}
	}

	/**
	 * テクスチャを開放する。
	 */
	public synchronized void release()
	{
		if (null != m_c_Bitmap) {
			// まだ、テクスチャーとして描画していなかった場合は破棄する
			m_c_Bitmap.recycle();
			m_c_Bitmap = null;
		}

		// レンダラー情報をリリース
		m_c_RendererInfo = null;

		if (null != m_c_POTSquareBitmap) {
			m_c_POTSquareBitmap.recycle();
			m_c_POTSquareBitmap = null;
		}
		m_c_POTSquareCanvas = null;
	}
}
