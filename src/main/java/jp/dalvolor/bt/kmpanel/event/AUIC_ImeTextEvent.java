/*
 * Connects one on-screen text field to a remote service so that text typed there is mirrored as
 * notifications. While input is active, each text change produces a notification with an
 * incremented send sequence number, a cursor position, an end flag, the committed text and the
 * composing text. startIme opens the field with given text and cursor. setImeText replaces the
 * text from incoming data when it is newer. stopIme and clearImeInfo close the field. A cursor
 * position stored by the setters is consumed by exactly one later notification, and any composing
 * span is cut out of the committed text before sending.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImeEditText;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;

/**
 * Acts both as the field's text watcher and as its key listener, so edits and key presses on that
 * field arrive here.
 */
public class AUIC_ImeTextEvent implements TextWatcher, View.OnKeyListener {
    /**
     * Sentinel for "no stored cursor position"; stored positions are clamped by correctCursorPos,
     * so they are never negative.
     */
    private static final int    AUID_NonSetCursorPos = -1;
    /**
     * The field every method works on; it is set to m_c_RaModeEditText in the constructor and in
     * startIme.
     */
    private AUIC_ImeEditText    m_c_EditText = null;                    // 使用するEditTextオブジェクト
    private AUIC_ImeEditText    m_c_RaModeEditText = null;             // Read Ahead モード用EditTextオブジェクト
    private AUIC_ImeEditText    m_c_ImeModeEditText = null;             // IME(変換)モード用EditTextオブジェクト
    private ALBC_EventSend      m_c_EventSend = null;                   // サービスへのイベント送信オブジェクト参照
    /**
     * Highest sequence number accepted by setImeText; startIme and clearImeInfo reset it to 0, so
     * after a reset any positive number is accepted.
     */
    private int                 m_si_RecvSeqNo = 0;                     // 受信テキストシーケンス番号
    /**
     * Pre-incremented for each notification, so the first one after a reset carries 1.
     */
    private int                 m_si_SendSeqNo = 0;                     // 送信テキストシーケンス番号
    private boolean             m_bl_ImeStart = false;                  // IME動作中フラグ
    /**
     * Written by setNotifyCursorPos and read-and-reset by getCursorPos, both under the lock on
     * this object.
     */
    private int                 m_si_NotifyCursorPos = AUID_NonSetCursorPos;  // 通知用のカーソル位置
    /**
     * When true, the next consumed stored position is reported without adding the cursor movement,
     * because the text came from setImeText rather than from an edit.
     */
    private boolean             m_bl_SetTextByMfp = false;              // MFPが設定したテキストか？
    /**
     * Reused output buffer: prepareText writes both fields and prepareNotifyText reads them
     * straight after.
     */
    private AUIC_NotifyInfo     m_c_NotifyText = null;                  // 通知用の確定・未確定文字列


    /*****************************************************************************/
    /* 関数名：コンストラクタ																				 */
    /*****************************************************************************/
    public AUIC_ImeTextEvent() {
        // サービスへのイベント送信オブジェクト参照
        m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();

        // ReadAheadモードEditTextを設定
        m_c_RaModeEditText = (AUIC_ImeEditText)AUIC_AppMng.getActivity().findViewById( R.id.ImeEditText );

        // 自クラスのイベントクラスを設定
        m_c_RaModeEditText.setImeTextEvent( this );
        // With this watcher attached, every setText in this class also runs onTextChanged; such
        // changes are sent only while m_bl_ImeStart is true.
        m_c_RaModeEditText.addTextChangedListener( this );

        // IME(変換中)のキーイベントを設定
        m_c_RaModeEditText.setOnKeyListener( this );

        // 使用するEditTextの初期設定
        m_c_EditText = m_c_RaModeEditText;

        // 通知情報取得バッファ生成
        m_c_NotifyText = new AUIC_NotifyInfo();

        // IME停止
        stopIme();
    }


    /*****************************************************************************/
    /* 関数名：リソース開放																									 */
    /*****************************************************************************/
    public void release() {
        // リスナーを設定解除
        m_c_RaModeEditText.release();

        // release must be the last call, because the other methods use these references without
        // null checks.
        m_c_RaModeEditText = null;
        m_c_EditText = null;
        m_c_EventSend = null;
        m_c_NotifyText = null;
    }

    /*****************************************************************************/
    /* 関数名：テキスト変更リスナー呼び出し関数                                                                 */
    /*****************************************************************************/
    // テキストが変更後
    public void afterTextChanged(Editable c_Text){
    }
    // テキストが変更前
    public void beforeTextChanged(CharSequence c_Text, int si_Start, int si_Count, int si_After) {
    }
    // テキスト変更時
    public void onTextChanged(CharSequence c_Text, int si_Start, int si_Before, int si_Count) {
        // テキストを通知
        notifyImeText( si_Count - si_Before );
    }


    /*****************************************************************************/
    /* 関数名：テキスト通知関数																							 */
    /*****************************************************************************/
    // 引数1：カーソル移動文字数
    public void notifyImeText( int si_CursorMove ) {
    	// The movement is count minus before from onTextChanged: inserting one character gives +1,
    	// and deleting two characters gives -2. State 0 marks an ongoing input.
    	prepareNotifyText( (byte)0, si_CursorMove );
    }

	/*****************************************************************************/
	/* 関数名：テキスト通知準備関数
	/*****************************************************************************/
    // 引数1：IME終了フラグ(0：IME中、1:IME終了)
    // 引数2：カーソル移動文字数
    private void prepareNotifyText( byte sb_ImeState, int si_CursorMove ) {
		// IME動作中
		if ( true == m_bl_ImeStart ) {
			// 未確定部分以外を通知対象とする
			String c_TextString = m_c_EditText.getText().toString();

			// 未確定文字列取得
			AUIC_ImeConnectWrapper	c_ImeConnectWrapper = m_c_EditText.getImeConnectWrapper();
			// Without a connection wrapper the composing text stays empty, so the whole field text
			// is sent as committed text.
			String					c_ComposingText = "";
			if ( null != c_ImeConnectWrapper ) {
				c_ComposingText = c_ImeConnectWrapper.getComposingText();
			}

			// カーソル位置取得
			int		si_CursorPos = getCursorPos( si_CursorMove );

			// 未確定文字列を含む場合
			String	c_CommitTxt = c_TextString;
			// This branch runs only with non-empty composing text, which also means the wrapper is
			// non-null when prepareText uses it.
			if ( c_ComposingText.length() != 0 ) {
				// 確定文字列を作成
				prepareText( c_TextString, si_CursorPos, c_ImeConnectWrapper );
				// The committed text and the cursor are both replaced, so the cursor is expressed
				// in the text with the composing span removed.
				c_CommitTxt = m_c_NotifyText.c_CommitText;
				// The send number is incremented even when nothing is composing, so every sent
				// notification carries a new number.
				si_CursorPos = m_c_NotifyText.si_CursorPos;
			}

			// テキスト通知
			m_c_EventSend.notifyText( ++m_si_SendSeqNo, si_CursorPos, sb_ImeState, c_CommitTxt, c_ComposingText );
		}
    }

	/*****************************************************************************/
	/* 関数名：通知用カーソル位置選別関数
	/*****************************************************************************/
    // 引数1：カーソル移動文字数
    // 戻り値：通知用カーソル位置
    private int getCursorPos( int si_CursorMove ) {
    	// 取得時点のカーソル位置取得
    	int		si_CursorPos = m_c_EditText.getSelectionStart();

    	// Locking pairs with setNotifyCursorPos, so reading and resetting the stored position
    	// happen as one step against a concurrent set.
    	synchronized ( this ) {
	    	if ( AUID_NonSetCursorPos != m_si_NotifyCursorPos ) {
	    		// set時のデータがあればそれを採用
	    		si_CursorPos = m_si_NotifyCursorPos;
	    		// Reset here so that only the first notification after a set uses the stored
	    		// value; later ones use the live selection.
	    		m_si_NotifyCursorPos = AUID_NonSetCursorPos;

	    		// MFPからテキストセットされていない場合のみ
	    		if ( false == m_bl_SetTextByMfp ) {
	    			// カーソル移動文字数を適用
		    		si_CursorPos += si_CursorMove;
	    		}

	    		// フラグクリア
	    		m_bl_SetTextByMfp = false;
	    	}
	    	else {
	    		// 現時点のカーソル位置で送信する
	    	}
    	}

    	// Example: startIme stores 2 while m_bl_ImeStart is still false, so nothing consumes it. A
    	// later one-character insert returns 2 + 1 = 3. After setImeText stores 5, the
    	// onTextChanged fired inside its setText returns 5 unchanged.
    	return si_CursorPos;
    }

	/*****************************************************************************/
	/* 関数名：確定文字列生成関数
	/*****************************************************************************/
    // 引数1：EditView文字列
    // 引数2：カーソル位置
    // 引数3：IMEコネクタ
    private void prepareText( String c_EditText, int si_CursorPos, AUIC_ImeConnectWrapper c_ImeConnectWrapper ) {
		// 未確定文字列取得
		String              c_ComposingText = c_ImeConnectWrapper.getComposingText();
		// The composing text is read again from the wrapper rather than passed in, so its length
		// matches what the wrapper reports now.
		int                 si_ComposingLen = c_ComposingText.length();
		int                 si_EditLen = c_EditText.length();
		int                 si_LeftComposingPos = 0;
		// The composing span is the range [left, right) in the field text, located relative to the
		// cursor.
		int                 si_RightComposingPos = 0;

		// カーソル位置取得
		AUIC_ImeConnectWrapper.AUIE_CursorPos    e_ComposingCursor = c_ImeConnectWrapper.getComposingCursor();
		// The wrapper tells on which side of the composing span the cursor sits. Example: text
		// "abXYcd" with composing "XY" and the cursor on the right at 4 gives left 2 and right 4.
		if ( e_ComposingCursor == AUIC_ImeConnectWrapper.AUIE_CursorPos.AUIE_Left ) {
			// カーソルは未確定文字の左部にある前提
			si_LeftComposingPos = si_CursorPos;
			si_RightComposingPos = si_CursorPos + si_ComposingLen;
		}
		else {
			// カーソルは未確定文字の右部にある前提
			si_RightComposingPos = si_CursorPos;
			// This can go below 0 when the cursor is nearer the start than the composing length;
			// the next check handles that.
			si_LeftComposingPos = si_CursorPos - si_ComposingLen;
		}

		// 異常値補正
		if ( 0 > si_LeftComposingPos ) {
			// Clamped to 0 so the substring below does not start before the text.
			si_LeftComposingPos = 0;
		}
		if ( si_RightComposingPos > si_EditLen ) {
			// Clamped to the text length, for example when a left-side cursor plus the composing
			// length runs past the end.
			si_RightComposingPos = si_EditLen;
		}

		// 未確定文字列を除くテキストを作成
		String		c_LeftCommitTxt = c_EditText.substring( 0, si_LeftComposingPos );
		// Continuing the example, "ab" + "cd" gives "abcd" as the committed text.
		String		c_RightCommitTxt = c_EditText.substring( si_RightComposingPos );

		// テンポラリを上書き
		m_c_NotifyText.c_CommitText = c_LeftCommitTxt + c_RightCommitTxt;
		// The reported cursor is where the composing span began, which is 2 in the example.
		m_c_NotifyText.si_CursorPos = si_LeftComposingPos;
    }


    /*****************************************************************************/
    /* 関数名：IME停止通知関数																						 */
    /*****************************************************************************/
    public void notifyImeStop() {
    	// Sends the final notification with end flag 1 and no movement; a pending stored cursor is
    	// still consumed as is.
    	prepareNotifyText( (byte)1, 0 );	// IME終了フラグ
    }

    /*****************************************************************************/
    /* 関数名：IME制御情報クリア																						 */
    /*****************************************************************************/
    public void clearImeInfo() {
    	m_si_RecvSeqNo = 0;
    	m_si_SendSeqNo = 0;
    	// Cleared before setText("") below, so that emptying the field sends no notification and a
    	// stale stored cursor is not applied later.
    	m_bl_ImeStart = false;

		// set時のカーソル保持クリア
    	m_si_NotifyCursorPos = AUID_NonSetCursorPos;
    	m_bl_SetTextByMfp = false;

		// テキスト削除
		m_c_EditText.setText( "" );

		// stopIme also clears m_bl_ImeStart again and hides the keyboard.
		stopIme();							// IME停止
    }


    /*****************************************************************************/
    /* 関数名：IME実行関数				                                         */
    /*****************************************************************************/
    // 引数1：モード情報
    // 引数2：カーソル位置(文字数)
    // 引数3：パスワード情報(0:通常、それ以外：パスワード)
    // 引数4：表示文字列
    public void startIme( byte sb_Mode, int si_CursorPos, byte sb_PasswordInfo, String c_CommitText ) {
    	// Counters restart for the new session, so setImeText accepts any positive sequence number
    	// from here on.
    	m_si_RecvSeqNo = 0;
    	m_si_SendSeqNo = 0;
    	m_bl_SetTextByMfp = false;

            // Input is always opened on the Read Ahead field, whatever field was in use before.
            m_c_EditText = m_c_RaModeEditText;
            m_c_EditText.setVisibility( View.VISIBLE );

		// フォーカス有効化
		m_c_EditText.setFocusable( true );
		// Focus is re-enabled here because stopIme turned it off, and requestFocus below needs a
		// focusable view.
		m_c_EditText.setFocusableInTouchMode( true );
        m_c_EditText.setEnabled( true );

		// 入力文字設定(パスワードは非表示)
		if ( 0 == sb_PasswordInfo ) {
			// Plain text input; stopIme resets non-password fields to TYPE_NULL, so this must be
			// set on every start.
			m_c_EditText.setInputType( InputType.TYPE_CLASS_TEXT );
		}
		else {
			// The password variation bit is the one stopIme tests to leave the input type alone.
			m_c_EditText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
		}

		// カーソル位置再設定
		int		si_SetCursorPos = correctCursorPos( si_CursorPos, c_CommitText );

		// カーソル位置回避
		setNotifyCursorPos( si_SetCursorPos );

		// テキスト設定
		m_c_EditText.setText( c_CommitText );
		// m_bl_ImeStart becomes true only after this, so when starting fresh the setText above
		// sends nothing and the stored cursor waits for the next edit. The position was clamped,
		// so it is in range for setSelection.
		m_c_EditText.setSelection( si_SetCursorPos );

		// フォーカス取得
		m_c_EditText.requestFocus();
        
        // IME発動フラグON
        m_bl_ImeStart = true;
        
        // ソフトウェアーキーボード表示
        AUIC_AppMng.getIMMng().showSoftInput( m_c_EditText, 0 );
    }

    /*****************************************************************************/
    /* 関数名：IME停止関数                                       					 */
    /*****************************************************************************/
    public void stopIme() {
		// ソフトウェアーキーボード非表示
		AUIC_AppMng.getIMMng().hideSoftInputFromWindow( m_c_EditText.getWindowToken(), 0);

		// 入力文字設定(パスワード以外はノーマルモードに戻す)
		if ( ( m_c_EditText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD ) != InputType.TYPE_TEXT_VARIATION_PASSWORD ) {
			// Only non-password fields drop to TYPE_NULL; a password field keeps its type until
			// the next startIme.
			m_c_EditText.setInputType( InputType.TYPE_NULL );
		}

		// フォーカス無効化
		m_c_EditText.setFocusableInTouchMode(false);
		// Focus is removed along with the keyboard so the field cannot take input while stopped.
		m_c_EditText.setFocusable(false);
        // m_bl_ImeStart is cleared at the end, so any text change fired during these calls is
        // still processed under the old state.
        m_c_EditText.setEnabled( false );

		// IMEモード用EditText以外の場合
		if ( m_c_EditText != m_c_ImeModeEditText ) {
			// 非表示にする
			m_c_EditText.setVisibility( View.INVISIBLE );
		}

        // IME動作停止フラグOFF
        m_bl_ImeStart = false;
    }

    /*****************************************************************************/
    /* 関数名：テキスト設定関数                                                                 */
    /*****************************************************************************/
    // 引数1：シーケンス番号
    // 引数2：カーソル位置
   // 引数3：Read Aheadモード時のテキスト
   public void setImeText( int si_SeqNo, int si_CursorPos, String c_CommitText  ) {
		 // IME動作中のみ有効
		 if ( m_bl_ImeStart ) {
			 // アプリが持つテキスト最新版
			 if ( m_si_RecvSeqNo < si_SeqNo ) {
				 // テキストのみ設定
				 m_si_RecvSeqNo = si_SeqNo;

				 // 未確定文字列含むか？
				 if ( false == isComposingText() ) {
					 // カーソル位置再設定
					 int		si_SetCursorPos = correctCursorPos( si_CursorPos, c_CommitText );

					 // カーソル位置回避
                     m_bl_SetTextByMfp = true;
					 // Reached only while input is active, for a sequence number above the last
					 // accepted one, and with nothing being composed. Lower or equal numbers are
					 // dropped; a newer number is recorded even when composing text blocks the
					 // update. The flag is set before setText so that the onTextChanged fired
					 // inside it reports this position unchanged.
					 setNotifyCursorPos( si_SetCursorPos );

					 // テキスト設定
					 m_c_EditText.setText( c_CommitText );
					 // Moves the visible cursor to the clamped position after the text is
					 // replaced, matching what was just notified.
					 m_c_EditText.setSelection( si_SetCursorPos );
				 }
			 }
		 }
   }

	/*****************************************************************************/
	/* 関数名：未確定文字列含む判定                                               				 */
	/*****************************************************************************/
   private boolean isComposingText() {
	   // No wrapper counts as not composing, so setImeText may then overwrite the field.
	   boolean	bl_Composing = false;

	   //未確定文字列の有無で判定
	   AUIC_ImeConnectWrapper	c_ImeConnectWrapper = m_c_EditText.getImeConnectWrapper();
	   if ( null != c_ImeConnectWrapper ) {
		   String	c_ComposingText = c_ImeConnectWrapper.getComposingText();
		   if ( 0 != c_ComposingText.length() ) {
			   bl_Composing = true;
		   }
	   }

	   // True only for non-empty composing text.
	   return bl_Composing;
   }


	/*****************************************************************************/
	/* 関数名：カーソル位置再設定                                              　　				 */
	/*****************************************************************************/
    // 引数1：カーソル位置
    // 引数2：新しい文字情報
    // 戻り値：補正されたカーソル位置
    private int correctCursorPos( int si_CursorPos, String c_CommitText ) {
    	// Clamps to [0, length]: for text of length 5, 9 becomes 5, -3 becomes 0, and 2 stays 2.
    	// The text must be non-null.
    	int		si_RetCursorPos = si_CursorPos;

    	if ( si_RetCursorPos > c_CommitText.length() ) {
    		// 文字数超過はテキストの末尾
   			si_RetCursorPos = c_CommitText.length();
    	}
    	else if ( si_RetCursorPos < 0 ) {
    		// 0を下回る場合は 0 とする
    		si_RetCursorPos = 0;
    	}

    	return si_RetCursorPos;
    }

    /*****************************************************************************/
    /* 関数名：キーイベント																										 */
    /*****************************************************************************/
    public boolean onKey(View c_View, int si_KeyCode, KeyEvent c_Event) {
    	// タブキー押下イベントは処理済みとして破棄する
    	if ( ( c_Event.getAction() == KeyEvent.ACTION_DOWN ) && (KeyEvent.KEYCODE_TAB == si_KeyCode) ) {
    		// Only the press of Tab is consumed, which stops the field from reacting to it; the
    		// release and every other key return false and get default handling.
    		return true;
    	}

    	// false lets the field handle the key normally.
    	return false;
   }


	/*****************************************************************************/
	/* 関数名：set時カーソル位置設定                                              			 */
	/*****************************************************************************/
    // 引数1：セットするカーソル位置
	private void setNotifyCursorPos( int si_SetCursorPos ) {
		// Same lock as getCursorPos, so a position set here is either consumed whole or not yet
		// seen.
		synchronized ( this ) {
			m_si_NotifyCursorPos = si_SetCursorPos;
		}
	}


    /*****************************************************************************/
    /*  クラス名：IME通知情報クラス		  																						 */
    /*****************************************************************************/
    private class AUIC_NotifyInfo {
    	/**
    	 * Committed text with the composing span removed, as written by prepareText.
    	 */
    	public String c_CommitText;
    	/**
    	 * Cursor offset inside c_CommitText, which is the start of the removed composing span.
    	 */
    	public int		si_CursorPos;

    	public AUIC_NotifyInfo() {
    		c_CommitText = null;
    		si_CursorPos = 0;
    	}
    }
}
