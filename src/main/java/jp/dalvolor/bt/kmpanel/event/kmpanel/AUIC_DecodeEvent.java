package jp.dalvolor.bt.kmpanel.event.kmpanel;

import android.graphics.Bitmap;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.draw.AUIC_Decode;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageTexture;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.geometry.AUIC_Geometry;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImageStruct;

/**
 * Imageの表示に関するイベント処理クラス.
 * 
 * <P>
 * <B>説明</B><BR>
 * Imageの表示に関するイベント処理を行う. <br>
 * </P>
 */
public class AUIC_DecodeEvent
	extends AUIC_BaseEvent
{
//@formatter:off
	/******************************************
	|* フィールド .foo形式・抽象度高い順に並べる
	*******************************************/
	// private
	/** Imageの描画処理イベント */
	private AUIC_ImageViewDraw m_c_ImageViewDraw = null;
	/** 描画するImage情報クラス */
	private AUIC_ImageTexture m_c_ImageTexture = null;
	/** Decodeイベントクラス */
	private AUIC_Decode m_c_Decode = null;
	/** 次のデコード完了時に画面移動情報を初期化するかどうか */
	private boolean m_bl_FirstDecoded = false;


//@formatter:on

	/******************************************
	|* コンストラクタ ※ top・protected・privateの順
	*******************************************/
	/**
	 * Imageに関するイベント処理クラスコンストラクタ.
	 * @param c_ImgView Image描画クラス
	 * @param c_ImgTexture Image情報クラス
	 * @param c_Decode Decodeイベントクラス
	 */
	public AUIC_DecodeEvent(AUIC_ImageViewDraw c_ImgView, AUIC_ImageTexture c_ImgTexture, AUIC_Decode c_Decode)
	{
		// This event uses no timer, so null is passed to the base class.
		super(null);
		m_c_ImageViewDraw = c_ImgView;
		m_c_ImageTexture = c_ImgTexture;
		m_c_Decode = c_Decode;
	}

	/******************************************
	|* publicメソッド(アクセサ含む) ※ set系⇒get系の順 ⇒ ((その他)？)
	*******************************************/
	/**
	 * Decode完了.<br>
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * デコード完了時にImageの第一画像の場合、ViewのImage読込サイズの設定を行い、
	 * Decodeされた画像イメージをImage情報クラスに設定して、ViewにImageの描画を要求する. <br>
	 * </P>
	 *
	 *@param c_BitmapImage Bitmapイメージ
	 * @return なし
	 */
	public void onDecode(Bitmap c_BitmapImage)
	{
		// The flag is set to true through setFirstDecoded. The next decoded bitmap then defines
		// the view geometry, e.g. an 800x600 bitmap gives initialize(0, 0, 800, 600).
		boolean bl_First;
		synchronized (this)
		{
			bl_First = m_bl_FirstDecoded;
			/** 1つ目の画像受信完了 */
			setFirstDecoded(false);
		}
		if (bl_First)
		{
			/** 取得幅・高さをから画面移動のサイズを設定 */
			AUIC_Geometry c_Geometry = AUIC_AppMng.getPLMng().getGeometry();
			/** 画面移動情報を初期化 */
			c_Geometry.resetGeometry();
			/** 画像を取り込む切り位置を設定(画面にあった画面移動情報となる) */
			c_Geometry.initialize(0, 0, c_BitmapImage.getWidth(), c_BitmapImage.getHeight());
		}

		/** デコードされたImageをTextureに設定 */
		m_c_ImageTexture.setBitmap(c_BitmapImage);
		/** 画像を描画 */
		m_c_ImageViewDraw.drawRequestForRecImage();
	}

	/**
	 * 受信画像のデコードを開始する.
	 *
	 * @param si_ImageRecId 受信画像ID
	 * @param c_ImageBuf 受信画像データ
	 */
	public void onDecodeReq(int si_ImageRecId, ALBC_ReceiveImageStruct c_ImageBuf)
	{
		// The decoded bitmap is handed to onDecode, which resets the geometry only when the
		// first-decoded flag is set.
		m_c_Decode.start(si_ImageRecId, c_ImageBuf);
	}

	/**
	 * 第一画像受信完了フラグ.<br>
	 * 
	 *@param bl_Decoded 判定フラグ
	 * @return なし
	 */
	public synchronized void setFirstDecoded(boolean bl_Decoded)
	{
		// This setter is synchronized and may be called from a different thread than onDecode.
		m_bl_FirstDecoded = bl_Decoded;
	}
}
