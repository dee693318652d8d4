/*
 * An EditText that hands the IME an AUIC_ImeConnectWrapper around its own input connection and
 * reports left and right cursor keys to an AUIC_ImeTextEvent handler as -1 and 1. The handler is
 * passed into the wrapper only when the IME opens a connection, so setImeTextEvent must be called
 * before that to reach the wrapper. release drops both the handler and the wrapper.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import jp.dalvolor.bt.kmpanel.event.AUIC_ImeConnectWrapper;
import jp.dalvolor.bt.kmpanel.event.AUIC_ImeTextEvent;

/**
 * IME編集用EditText
 */
public class AUIC_ImeEditText extends EditText {

	private AUIC_ImeConnectWrapper m_c_ImeConnectWrapper = null;
	
	private AUIC_ImeTextEvent m_c_ImeTextEvent = null;
	
	/**
	 * 
	 * @param context コンテキスト
	 * @param attrs
	 */
	public AUIC_ImeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs){
		InputConnection c_InputConnect = super.onCreateInputConnection(outAttrs);
		if (c_InputConnect == null) {
			// ラップ対象がnullの場合
			m_c_ImeConnectWrapper = null;
		} else {
			// ラップ対象がnull以外の場合→新しく生成してイベントハンドラ取り付け
			m_c_ImeConnectWrapper = new AUIC_ImeConnectWrapper(c_InputConnect, true);
			// This copies the handler held at this moment; a later setImeTextEvent call updates
			// only this view, not this wrapper.
			m_c_ImeConnectWrapper.setImeTextEvent(m_c_ImeTextEvent);
		}
		// When the base class gives no connection, null is returned and the IME gets no
		// connection.
		return m_c_ImeConnectWrapper;
	}

	/**
	 * IME文字入力ラッパー取得
	 * 
	 * @return AUIC_ImeConnectWrapper IME文字入力ラッパー
	 */
	public AUIC_ImeConnectWrapper getImeConnectWrapper(){
		return m_c_ImeConnectWrapper;
	}

	@Override
	public boolean onKeyDown(int si_KeyCode, KeyEvent c_Event){
		// The base class handles the key first, so the cursor has already moved when the handler
		// is told; its result is returned unchanged.
		boolean bl_Success = super.onKeyDown(si_KeyCode, c_Event);
		// 未設定・解放後はイベント通知なし
		if (m_c_ImeTextEvent == null) {
			return bl_Success;
		}
		// カーソル移動キー処理
		if (si_KeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Only these two keys notify; every other key code sends nothing.
			m_c_ImeTextEvent.notifyImeText(-1);
		} else if (si_KeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			m_c_ImeTextEvent.notifyImeText(1);
		}
		return bl_Success;
	}

	/**
	 * IME文字入力イベント設定
	 * 
	 * @param c_ImeTextEvent IME文字入力イベント
	 */
	public void setImeTextEvent(AUIC_ImeTextEvent c_ImeTextEvent){
		m_c_ImeTextEvent = c_ImeTextEvent;
	}

	/**
	 * 解放処理
	 */
	public void release() {
		m_c_ImeTextEvent = null;
		if (m_c_ImeConnectWrapper != null) {
			// The wrapper is released before the reference is dropped.
			m_c_ImeConnectWrapper.release();
		}
		m_c_ImeConnectWrapper = null;
	}
	
	
}
