/*
 * Creates one shared instance each of the decode, texture, geometry, image-view drawing, outer-key
 * drawing and audio player helpers, plus four separate wakeup timers and a keep-alive helper, and
 * hands them out through getters so every caller works on the same objects. The constructor builds
 * all of them. init must be called afterwards to initialise the image-view drawer, the only helper
 * set up there. release calls exitTimer on every timer, releases the texture and ends the decode
 * thread before dropping each reference, so any getter called after release returns null.
 */
package jp.dalvolor.bt.kmpanel;

import jp.dalvolor.bt.kmpanel.draw.AUIC_Decode;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageTexture;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.draw.AUIC_OutkeyDraw;
import jp.dalvolor.bt.kmpanel.geometry.AUIC_Geometry;
import jp.dalvolor.bt.kmpanel.serviceif.ALBC_AudioPlayer;
import jp.dalvolor.bt.kmpanel.timer.AUIC_KeepAlive;
import jp.dalvolor.bt.kmpanel.timer.AUIC_TimerWakeup;

public class AUIC_PLMng
{
	/**
	 * @brief デコードクラスインスタンス
	 */
	private AUIC_Decode			m_c_Decode;
	/**
	 * @brief テクスチャークラスインスタンス
	 */
	private AUIC_ImageTexture	m_c_ImageTexture;
	/**
	 * @brief 画像表示クラスインスタンス
	 */
	private AUIC_ImageViewDraw	m_c_ImageViewDraw;
	/**
	 * @brief 外部キー制御クラスインスタンス
	 */
	private AUIC_OutkeyDraw		m_c_OutKeyViewDraw;
	/**
	 * @brief 形状制御クラスインスタンス
	 */
	private AUIC_Geometry		m_c_Geometry;
	/**
	 * @brief 音声再生クラスインスタンス
	 */
	private ALBC_AudioPlayer	m_c_AudioPlayer;
	/**
	 * @brief タイマクラスインスタンス
	 */
	private AUIC_TimerWakeup	m_c_TimerWakeup;
	/**
	 * @brief 文字列送信タイマクラスインスタンス
	 */
	private AUIC_TimerWakeup	m_c_TxtSendTimer;
	/**
	 * @brief 端末情報送信タイマクラスインスタンス
	 */
	private AUIC_TimerWakeup	m_c_AdrSendTimer;
	/**
	 * @brief 設定用タイマクラスインスタンス
	 */
	private AUIC_TimerWakeup	m_c_SettingTimer;
	/**
	 * @brief 押しっぱなしイベント用クラスインスタンス
	 */
	private AUIC_KeepAlive		m_c_KeepAlive;

	/**
	 * 
	 * @brief コンストラクタ
	 * 
	 * 各クラスインスタンスを生成する
	 */
	public AUIC_PLMng()
	{
		// Construction order matters only because release walks the same list backwards, ending
		// the decode thread last.
		m_c_Decode = new AUIC_Decode();
		m_c_ImageTexture = new AUIC_ImageTexture();
		m_c_Geometry = new AUIC_Geometry();
		m_c_ImageViewDraw = new AUIC_ImageViewDraw();
		m_c_OutKeyViewDraw = new AUIC_OutkeyDraw();
		m_c_AudioPlayer = new ALBC_AudioPlayer();
		// These four are distinct AUIC_TimerWakeup objects of the same type, and each is reachable
		// only through its own getter, so a caller must pick the matching getter rather than share
		// one timer.
		m_c_TimerWakeup = new AUIC_TimerWakeup();
		m_c_TxtSendTimer = new AUIC_TimerWakeup();
		m_c_AdrSendTimer = new AUIC_TimerWakeup();
		m_c_SettingTimer = new AUIC_TimerWakeup();
		m_c_KeepAlive = new AUIC_KeepAlive();
	}

	/**
	 * 
	 * @brief Getter(デコードクラスインスタンス)
	 * 
	 * @return デコードクラスインスタンス
	 */
	public AUIC_Decode getDecode()
	{
		return m_c_Decode;
	}

	/**
	 * 
	 * @brief Getter(テクスチャクラスインスタンス)
	 * 
	 * @return テクスチャクラスインスタンス
	 */
	public AUIC_ImageTexture getImageTexture()
	{
		return m_c_ImageTexture;
	}

	/**
	 * 
	 * @brief Getter(画像表示クラスインスタンス)
	 * 
	 * @return 画像表示クラスインスタンス
	 */
	public AUIC_ImageViewDraw getImageViewDraw()
	{
		return m_c_ImageViewDraw;
	}
	
	/**
	 * 
	 * @brief Getter(外部キー制御クラスインスタンス)
	 * 
	 * @return 外部キー制御クラスインスタンス
	 */
	public AUIC_OutkeyDraw getOutkeyDraw()
	{
		return m_c_OutKeyViewDraw;
	}
	
	/**
	 * 
	 * @brief Getter(形状制御クラスインスタンス)
	 * 
	 * @return 形状制御クラスインスタンス
	 */
	public AUIC_Geometry getGeometry()
	{
		return m_c_Geometry;
	}

	/**
	 * 
	 * @brief Getter(音声再生クラスインスタンス)
	 * 
	 * @return 音声再生クラスインスタンス
	 */
	public ALBC_AudioPlayer getAudioPlayer()
	{
		return m_c_AudioPlayer;
	}
	
	/**
	 * 
	 * @brief Getter(タイマクラスインスタンス)
	 * 
	 * @return タイマクラスインスタンス
	 */
	public AUIC_TimerWakeup getTimerWakeup()
	{
		return m_c_TimerWakeup;
	}
	
	/**
	 * 
	 * @brief Getter(文字列送信タイマインスタンス)
	 * 
	 * @return 文字列送信タイマインスタンス
	 */
	public AUIC_TimerWakeup getTxtSendTimer()
	{
		return m_c_TxtSendTimer;
	}
	
	/**
	 * 
	 * @brief Getter(端末情報送信タイマインスタンス)
	 * 
	 * @return 端末情報送信タイマインスタンス
	 */
	public AUIC_TimerWakeup getAdrSendTimer()
	{
		return m_c_AdrSendTimer;
	}

	/**
	 * 
	 * @brief Getter(設定用タイマインスタンス)
	 * 
	 * @return 設定用タイマインスタンス
	 */
	public AUIC_TimerWakeup getSettingTimer()
	{
		return m_c_SettingTimer;
	}

	/**
	 * 
	 * @brief Getter(押しっぱなしユーティリティインスタンス)
	 * 
	 * @return 押しっぱなしユーティリティインスタンス
	 */
	public AUIC_KeepAlive getKeepAlive()
	{
		return m_c_KeepAlive;
	}

	/**
	 * 
	 * @brief メンバ開放
	 * 
	 * コンストラクタの生成順の逆順に開放
	 */
	public void release()
	{
		// release dereferences every field without a null check, so it must run at most once and
		// only after the constructor has filled all fields.
		m_c_KeepAlive.exitTimer();
		m_c_KeepAlive = null;
		m_c_SettingTimer.exitTimer();
		m_c_SettingTimer = null;
		m_c_AdrSendTimer.exitTimer();
		m_c_AdrSendTimer = null;
		m_c_TxtSendTimer.exitTimer();
		m_c_TxtSendTimer = null;
		m_c_TimerWakeup.exitTimer();
		m_c_TimerWakeup = null;
		// The audio player, key drawer, image drawer and geometry get no teardown call here; their
		// references are only dropped.
		m_c_AudioPlayer = null;
		m_c_OutKeyViewDraw = null;
		m_c_ImageViewDraw = null;
		m_c_Geometry = null;
		m_c_ImageTexture.release();
		m_c_ImageTexture = null;
		// The decode helper is torn down last, after every timer has stopped, by ending its thread
		// before the reference is cleared.
		m_c_Decode.exitThread();
		m_c_Decode = null;
	}
	
	/**
	 * 
	 * @brief 初期化
	 */
	public void init()
	{
		// init is separate from the constructor and must be called before the image-view drawer is
		// used; nothing else is initialised here.
		m_c_ImageViewDraw.init();
	}
}
