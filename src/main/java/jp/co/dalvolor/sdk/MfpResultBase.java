/*
 * Base type for an executor's result, exposing only its error code.
 */
package jp.co.dalvolor.sdk;

/**
 * IOTライブラリMfpResultBaseクラス。
 *
 * 各機能の結果情報の基底クラス。
 *
 */
public class MfpResultBase {
    protected int errorcode;

    public int getErrorcode() {
        return errorcode;
    }
}
