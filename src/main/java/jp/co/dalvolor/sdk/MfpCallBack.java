package jp.co.dalvolor.sdk;

/**
 * 処理結果返却コールバック
 *
 * 開始された処理の結果を返却するためのメソッドを定義する。
 *
 */
public interface MfpCallBack {

    /**
     * 処理結果返却コールバックメソッド
     *
     * 開始された処理の結果を返却する。
     *
     * @param returnValue 処理結果
     */
    void resultCB(int returnValue);
}
