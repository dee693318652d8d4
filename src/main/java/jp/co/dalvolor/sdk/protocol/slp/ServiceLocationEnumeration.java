package jp.co.dalvolor.sdk.protocol.slp;

import java.util.Enumeration;

/**
 * SLP の検索結果を列挙するインターフェース
 *
 */
public interface ServiceLocationEnumeration extends Enumeration {

	/**
	 * Destroy this object to release any outstanding resources, socket
	 * connections, etc.
	 */
	void destroy();

	/**
	 *   サービスの取得
	 * 
	 *  <br/>Return the next element from this enumeration.
	 * 
	 */
	Object next() throws ServiceLocationException;

}
