package jp.co.dalvolor.sdk.protocol.slp;

import java.util.Locale;
import java.util.Vector;

/**
 * SrvRegダエモンにサービスの登録と登録解除、属性の登録追加と削除時のインターフェース
 *
 * Service Advertiser
 */
public interface Advertiser {
	/**
	 * 
	 * 属性の追加インターフェース
	 * @param url ServiceURL
	 * @param attributes Vector
	 * <br/>Appends the attributes.
	 */
	void addAttributes(ServiceURL url, Vector attributes)
	throws ServiceLocationException;

	/**
	 * 属性の削除インターフェース
	 * @param url ServiceURL
	 * @param attributes Vector  
	 * <br/>Deletes the attributes.
	 */
	void deleteAttributes(ServiceURL url, Vector attributes)
	throws ServiceLocationException;

	/**
	 * 登録解除インターフェース
	 * @param url ServiceURL
	 * <br/>Deregisters the specified URL
	 */
	void deregister(ServiceURL url) throws ServiceLocationException;

	/**
	 * この登録のプロパティを取得するためのインターフェース
	 * @return Locale
	 * Returns the Locale of this Advertiser.
	 */
	Locale getLocale();

	/** 
	 * 登録インターフェース
	 * @param url URL
	 * @param attributes Vector
	 * <br/>Registers the specified URL with its attributes.
	 */
	void register(ServiceURL url, Vector attributes)
			throws ServiceLocationException;
}
