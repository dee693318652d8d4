package jp.co.dalvolor.sdk.util;

/**
 * SupportChecker
 */
public class SupportChecker {

	/**
	 * 装置がサポート対象か判定する。常にサポート対象とする。
	 * @param sysObjectId 装置のsysObjectID
	 * @return 常にtrue
	 */
	public static boolean isSupport(String sysObjectId) {
		return true;
	}
}
