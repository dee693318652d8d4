package jp.co.dalvolor.sdk.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs one SAX parse of a stream into the given handler. The parser is namespace aware, because
 * XmlParseHandler keys on localName. Errors are logged and reported as false, so no checked
 * exception reaches the callers; the handler keeps what it read up to the error.
 */
public class XmlParseHelper {
	private static final String CLASS_NAME = "XmlParseHelper";

	/**
	 * XMLの解析
	 * @param handler SAXハンドラ
	 * @param stream 解析対象
	 * @return 解析成功時 true
	 */
	public static boolean parse(DefaultHandler handler, InputStream stream) {
		boolean ret = false;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(stream, handler);
			ret = true;
		} catch (ParserConfigurationException e) {
			AppLog.error(CLASS_NAME, "parse: " + e.getMessage());
		} catch (SAXException e) {
			AppLog.error(CLASS_NAME, "parse: " + e.getMessage());
		} catch (IOException e) {
			AppLog.error(CLASS_NAME, "parse: " + e.getMessage());
		}
		return ret;
	}
}
