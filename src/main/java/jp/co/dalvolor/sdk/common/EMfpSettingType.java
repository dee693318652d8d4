package jp.co.dalvolor.sdk.common;

/**
 * MFP 設定項目 Type
 */
public enum EMfpSettingType {
    /**
     * Int型
     */
    TYPEID_INTEGER,
    /**
     * Boolean型
     */
    TYPEID_BOOLEAN,
    /**
     * String型
     */
    TYPEID_STRING,
    /**
     * 自動/手動
     */
    TYPEID_AUTO_MANUAL,
    /**
     * 端/連
     */
    TYPEID_BOOK_CONTINUOUS_SHOOT,
    /**
     * 指定範囲
     */
    TYPEID_SETTING_AREA,
    /**
     * 連続スキャン
     */
    TYPEID_CONTINUOUS_SCAN,
    /**
     * ページ選択
     */
    TYPEID_PAGE_SELECT;
}
