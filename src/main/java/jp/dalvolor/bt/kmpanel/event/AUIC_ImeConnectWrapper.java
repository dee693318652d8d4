package jp.dalvolor.bt.kmpanel.event;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * IME文字入力通知先
 *
 * 入力中文字とカーソル方向を保持し、確定時にIME文字入力クラスへ通知する<br>
 *
 */
public class AUIC_ImeConnectWrapper extends InputConnectionWrapper {

    /** 入力中文字のカーソルの向き */
    public enum AUIE_CursorPos {
        /** カーソル：左 */
        AUIE_Left,
        /** カーソル：右 */
        AUIE_Right,
    }

    /** 入力中文字 */
    private String                  composingText           = null;
    /** 入力中文字の終端方向 */
    private AUIE_CursorPos          composingCursor         = AUIE_CursorPos.AUIE_Right;
    /** IME文字入力 */
    private AUIC_ImeTextEvent       imeTextEvent            = null;

    /** IME変換エンジン */
    private InputConnection         target                  = null;

    /**
     * コンストラクタ<br>
     * @param target : IME変換エンジン
     * @param mutable : 変更可否
     */
    public AUIC_ImeConnectWrapper(InputConnection target, boolean mutable) {
        super(target, mutable);

        // Kept separately because finishComposingText refuses to work when no target was given.
        this.target = target;
        // Starts as "" and is only ever reset to "", so getComposingText never returns null.
        composingText = "";
    }

    /**
     * クリア<br>
     * @return なし
     */
    public void clear() {
        composingText = "";
    }
    /**
     * 入力中文字設定<br>
     * @param   text        入力中文字
     * @param   newCursorPos   カーソル位置
     * @return true : 成功 false : 失敗
     */
    @Override
    public boolean setComposingText(CharSequence text, int newCursorPos) {

        // 入力中文字のセット
        composingText = text.toString();

        // カーソルの方向をセット
        if (newCursorPos <= 0) {
            // As in InputConnection, a position of 0 or less puts the cursor before the composing
            // text, and above 0 puts it after.
            composingCursor = AUIE_CursorPos.AUIE_Left;
        }
        else {
            composingCursor = AUIE_CursorPos.AUIE_Right;
        }

        // 入力中文字をターゲットにセット
        boolean ret = super.setComposingText(text, newCursorPos);

        // On failure the text is cleared, but the cursor direction set above is kept.
        if (!ret) {
            clear();
        }

        return ret;
    }

    /**
     * 確定文字入力<br>
     * @param   text        確定文字
     * @param   newCursorPos   カーソル位置
     * @return true : 成功 false : 失敗
     */
    @Override
    public boolean commitText(CharSequence text, int newCursorPos) {

        // Cleared before notifying, so the listener sees no composing text. It is told before the
        // target receives the committed text.
        clear();

        // IMEから確定された文字の送信
        notifyImeText();

        // 確定文字列をターゲットにセット
        return super.commitText(text, newCursorPos);
    }

    /**
     * 入力確定処理<br>
     * @return true : 成功 false : 失敗
     */
    @Override
    public boolean finishComposingText() {

        // Cleared even when the call then fails for lack of a target.
        clear();

        // ターゲットが無い場合は失敗終了
        if (target == null) {
            return false;
        }

        // IMEから確定された文字の送信
        notifyImeText();

        // ターゲットの入力確定
        return super.finishComposingText();
    }

    /**
     * 入力中文字列取得<br>
     * @return    input : 入力中文字列
     */
    public String getComposingText() {
        return composingText;
    }

    /**
     * カーソル方向取得<br>
     * @return カーソル方向
     */
    public AUIE_CursorPos getComposingCursor() {
        return composingCursor;
    }

    /**
     * IME文字入力クラスのセット<br>
     * @param   imeTextEvent   IME文字入力クラス
     * @return    なし
     */
    public void setImeTextEvent(AUIC_ImeTextEvent imeTextEvent) {
        this.imeTextEvent = imeTextEvent;
    }

    /**
     * IME文字入力クラスへIME操作処理⇒ViewEvent通知を依頼する<br>
     * @return なし
     */
    public void notifyImeText() {
        // Before setImeTextEvent or after release(), committed input is not reported.
        if (imeTextEvent != null)
        {
            // IMEから確定された文字の送信依頼
            imeTextEvent.notifyImeText(0);
        }
    }

    /**
     * リソース開放<br>
     */
    public void release() {
        imeTextEvent = null;
    }
}
