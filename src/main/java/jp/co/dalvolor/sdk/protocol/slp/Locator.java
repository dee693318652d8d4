package jp.co.dalvolor.sdk.protocol.slp;

import java.util.Locale;
import java.util.Vector;

/**
 *  SrvRqstの検索条件のインターフェイス
 *
 *
 */
public interface Locator {

	/**
	 *  SrvRqst for attr 検索条件
	 * @return ServiceLocationEnumeration
	 * @param searchType ServiceType 
	 * @param searchScopes Vector
	 * @param attributeIds Vector
	 * 
	 * <br/>Find attributes of the services of the specified type.
	 * 
	 */
	ServiceLocationEnumeration findAttributes(ServiceType searchType,
				Vector searchScopes, Vector attributeIds)
				throws ServiceLocationException;

	/**
	 *   SrvRqst for attr 検索条件
	 * @param serviceURL ServiceURL
	 * @param searchScopes Vector
	 * @param attributeIds Vector
	 * 
	 * @return ServiceLocationEnumeration
	 * <br/>Find attributes of the specified service URL.
	 */ 
	ServiceLocationEnumeration findAttributes(ServiceURL serviceURL,
				Vector searchScopes, Vector attributeIds)
				throws ServiceLocationException;

	/**
	 *   SrvRqst for type 検索条件
	 *   
	 * @param namingAuthority String
	 * @param searchScopes Vector
	 * 
	 * @return ServiceLocationEnumeration
	 * Find service types with the specified naming authority in the
	 * specified scope(s).
	 */
	ServiceLocationEnumeration findServiceTypes(String namingAuthority,
				Vector searchScopes) throws ServiceLocationException;

	/**
	 *   SrvRqst for service 検索条件
	 *   
	 * @param searchType ServiceType
	 * @param searchScopes Vector
	 * @param searchFilter String
	 * 
	 * @return ServiceLocationEnumeration
	 * <br/>Find services. Returns references of the services that are of the type
	 * specified, within any of the specified scope(s), and that match the search
	 * filter (if any).
	 */
	ServiceLocationEnumeration findServices(ServiceType searchType,
				Vector searchScopes, String searchFilter)
				throws ServiceLocationException;

	/**
	 *   SrvRqst property 取得
	 *   このLocatorのプロパティを返す
	 * @return Locale
	 * <br/>Get the Locale of this Locator.
	 */
	Locale getLocale();
}
