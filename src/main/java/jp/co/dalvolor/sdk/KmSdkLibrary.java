/*
 * Exposes the SDK library's version string, a fixed constant, through one static getter.
 */
package jp.co.dalvolor.sdk;

/**
 * SDKライブラリ情報クラス
 *
 * SDKライブラリのバージョン情報を保持する。
 *
 */
public class KmSdkLibrary {

    /**
     * SDKバージョン情報
     */
    private static final String SDK_VERSION = "0.2.2";

    /**
     * SDKのバージョン情報を取得する。
     *
     * @return SDKのバージョン情報
     */
    public static String getSdkLibVersion() {
        return SDK_VERSION;
    }
}
