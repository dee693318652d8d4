/*
 * Parses the device-description XML reply into a single OapAbility. analyze parses the whole
 * message once into an XmlParseHandler, then runs a fixed series of lookups that each fill one
 * part of the same OapAbility. These cover internal version lists, external function versions, SSL
 * and port settings, and device description. startParse must run first, because every lookup reads
 * mParseHandler. Missing elements leave the matching fields at the values the new OapAbility
 * already had.
 */
package jp.co.dalvolor.sdk.protocol.openapi.oapability;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.Color;
import jp.co.dalvolor.sdk.common.ExternalVersion;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapAbility.DeviceDescription;
import jp.co.dalvolor.sdk.common.OapAbility.SSL;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.XmlParseHandler;
import jp.co.dalvolor.sdk.util.XmlParseHandler.ParseResult;
import jp.co.dalvolor.sdk.util.XmlParseHelper;

/**
 * This class executes the get OapAbility. <br>
 * 
 */
public class GetOapAbilityResult {

	private static final String TAG_DEVICECONFIGURATION = "DeviceConfiguration";
	private static final String TAG_PRODUCTNAME = "ProductName";
	private static final String TAG_PRODUCTID = "ProductID";
	private static final String TAG_MODELNAME = "modelName";
	private static final String TAG_SCANNER = "Scanner";
	private static final String TAG_PRINTER = "Printer";
	private static final String TAG_COLOR = "Color";
	private static final String TAG_MAJOR = "Major";
	private static final String TAG_MINOR = "Minor";

	private static final String TAG_OPENAPICONFIGURATION = "OpenApiConfiguration";
	private static final String TAG_SSL = "Ssl";
	private static final String TAG_OPENAPISSL = "OpenApiSsl";
	private static final String TAG_PORTNO = "PortNo";
	private static final String TAG_NONSSLPORTNO = "NonSslPortNo";
	private static final String TAG_SSLPORTNO = "SslPortNo";

	private static final String TAG_OPENAPIVERSION = "OpenApiVersion";
	private static final String TAG_WSDLVERSION = "WsdlVersion";
	private static final String TAG_PROTECTIONINFOVERSION = "ProtectionInfoVersion";

	private static final String TAG_FANCTIONINFO = "FunctionInfo";
	private static final String TAG_FUNCTIONNAME = "FunctionName";

	private XmlParseHandler mParseHandler;
	/**
	 * Created once per instance, so a second analyze call on the same instance appends to the same
	 * version lists again.
	 */
	private OapAbility mAbility;

	/**Constructor<br>
	 * 
	 */
	GetOapAbilityResult() {
		mParseHandler = null;
		mAbility = new OapAbility();
	}

	/**This method analyzes an OAPAbility message.<br>
	 * @param message
	 *            OAPAbility message
	 * @return a OapAbility instance
	 */
	OapAbility analyze(String message) {
		InputStream inputStream = null;

		// getBytes uses the platform default charset.
		inputStream = new ByteArrayInputStream(message.getBytes());

		startParse(inputStream);
		getInternalVersion();
		getExternalVersion();
		getOapSetting();
		getDeviceDescription();

		return mAbility;
	}

	private void getInternalVersion() {
		getVersionList(mAbility.internal.oap, TAG_OPENAPIVERSION);
		getVersionList(mAbility.internal.wdsl, TAG_WSDLVERSION);
		getVersionList(mAbility.internal.combination,
				TAG_PROTECTIONINFOVERSION);
	}

	private void getExternalVersion() {
		getExternalVersionList(mAbility.external, TAG_FANCTIONINFO);
	}

	private void getOapSetting() {
		ArrayList<ParseResult> oapConf = getElementList(TAG_OPENAPICONFIGURATION);
		// Only the first OpenApiConfiguration element is used. getOapSSL must run before the other
		// two calls, because they read the ssl fields it sets.
		if (oapConf.size() != 0) {
			getOapSSL(oapConf.get(0), mAbility.setting.ssl);
			getSSLEnabled(mAbility.setting.ssl, mAbility.setting.port);
			getOapPort(oapConf.get(0), mAbility.setting.ssl.enabled,
					mAbility.setting.port);
		}
	}

	/**
	 * For example, SSL enabled with condition 2 gives sslEnable true and nonSslEnable false, while
	 * SSL disabled always gives only nonSslEnable true, whatever the condition.
	 */
	private void getSSLEnabled(SSL sslsetting, Port port) {
		port.sslEnable = false;
		port.nonSslEnable = false;

		if (sslsetting.enabled == false) {
			port.nonSslEnable = true;
		} else {
			switch (sslsetting.condition) {
			case 1:
				port.sslEnable = true;
				port.nonSslEnable = true;
				break;
			case 2:
				port.sslEnable = true;
				break;
			case 3:
				port.nonSslEnable = true;
				break;
			// Reached only when SSL is enabled, so this sets sslEnable to true and leaves
			// nonSslEnable false.
			default:
				port.sslEnable = sslsetting.enabled;
				break;
			}
		}
	}

	private void getDeviceDescription() {
		ArrayList<ParseResult> deviceConf = null;
		ParseResult color = null;

		deviceConf = getElementList(TAG_DEVICECONFIGURATION);
		if (deviceConf.size() != 0) {
			getProductInfo(deviceConf.get(0), mAbility.description);
			getModelName(mAbility.description);
			color = mParseHandler.getTagFromList(deviceConf.get(0), TAG_COLOR);
			if (color != null) {
				getColor(color, mAbility.description.color);
			}
		}
	}

	private void getOapSSL(ParseResult buffer, SSL ssl) {
		ParseResult sslEnabled = null;
		ParseResult sslCondition = null;

		sslEnabled = mParseHandler.getTagFromList(buffer, TAG_SSL);
		sslCondition = mParseHandler.getTagFromList(buffer, TAG_OPENAPISSL);

		if (sslEnabled != null) {
			ssl.enabled = OapAbility.convertBoolean(sslEnabled.element.tag.value);
		}
		if (sslCondition != null) {
			ssl.condition = ssl.convertCondition(sslCondition.element.tag.value);
		}
	}

	private void getOapPort(ParseResult buffer, boolean sslEnabled, Port port) {
		ParseResult portNo = null;
		ParseResult nonSSL = null;
		ParseResult ssl = null;
		int tmpPortNo = 0;

		portNo = mParseHandler.getTagFromList(buffer, TAG_PORTNO);
		nonSSL = mParseHandler.getTagFromList(buffer, TAG_NONSSLPORTNO);
		ssl = mParseHandler.getTagFromList(buffer, TAG_SSLPORTNO);

		// new Integer throws NumberFormatException on non-numeric text, and nothing in analyze
		// catches it.
		if (nonSSL != null) {
			port.nonSsl = new Integer(nonSSL.element.tag.value);
		}
		if (ssl != null) {
			port.ssl = new Integer(ssl.element.tag.value);
		}
		// PortNo is applied last, so it overrides whichever of the two dedicated ports matches the
		// SSL flag. For example, SslPortNo 443, PortNo 8443 and SSL enabled give port.ssl 8443.
		if (portNo != null) {
			tmpPortNo = new Integer(portNo.element.tag.value);
			if (sslEnabled) {
				port.ssl = tmpPortNo;
			} else {
				port.nonSsl = tmpPortNo;
			}
		}
	}

	/**
	 * Appends one Version for each matching element, taking Major and Minor from inside it.
	 */
	private void getVersionList(ArrayList<Version> list, String tag) {

		ArrayList<ParseResult> versions = getElementList(tag);
		for (int i = 0; i < versions.size(); i++) {
			Version version = new Version();
			getVersion(versions.get(i), version);
			list.add(version);
		}
	}

	private void getExternalVersionList(ArrayList<ExternalVersion> list,
			String tag) {

		ArrayList<ParseResult> versions = getElementList(tag);
		for (int i = 0; i < versions.size(); i++) {
			ExternalVersion external = new ExternalVersion();
			getExternalVersion(versions.get(i), external);
			list.add(external);
		}
	}

	private void getVersion(ParseResult buffer, Version version) {
		ParseResult major = null;
		ParseResult minor = null;

		major = mParseHandler.getTagFromList(buffer, TAG_MAJOR);
		minor = mParseHandler.getTagFromList(buffer, TAG_MINOR);
		if (major != null) {
			// A missing Major or Minor leaves that field at its Version default.
			version.major = new Integer(major.element.tag.value);
		}
		if (minor != null) {
			version.minor = new Integer(minor.element.tag.value);
		}
	}

	private void getColor(ParseResult buffer, Color color) {
		ParseResult scanner = null;
		ParseResult printer = null;

		scanner = mParseHandler.getTagFromList(buffer, TAG_SCANNER);
		printer = mParseHandler.getTagFromList(buffer, TAG_PRINTER);

		if (scanner != null) {
			color.scan = OapAbility.convertBoolean(scanner.element.tag.value);
		}
		if (printer != null) {
			color.print = OapAbility.convertBoolean(printer.element.tag.value);
		}
	}

	private void getModelName(DeviceDescription description) {

		// modelName is looked up through getTag, not inside the DeviceConfiguration element, and
		// only its first match is used.
		ArrayList<ParseResult> modelName = getElementList(TAG_MODELNAME);
		if (modelName.size() != 0) {
			description.modelName = modelName.get(0).element.tag.value;
		}
	}

	private void getProductInfo(ParseResult buffer, DeviceDescription description) {

		ParseResult id = mParseHandler.getTagFromList(buffer, TAG_PRODUCTID);
		ParseResult name = mParseHandler.getTagFromList(buffer, TAG_PRODUCTNAME);
		if (id != null) {
			description.productId = id.element.tag.value;
		}
		if (name != null) {
			description.productName = name.element.tag.value;
		}
	}

	private void getExternalVersion(ParseResult buffer, ExternalVersion external) {

		ParseResult funcName = mParseHandler.getTagFromList(buffer,
				TAG_FUNCTIONNAME);
		if (funcName != null) {
			external.funcName = funcName.element.tag.value;
		}
		// Major and Minor are read from the same FunctionInfo element as FunctionName.
		getVersion(buffer, external);
	}

	private void startParse(InputStream inputStream) {
		mParseHandler = new XmlParseHandler();
		XmlParseHelper.parse(mParseHandler, inputStream);
	}

	private ArrayList<ParseResult> getElementList(String tag) {
		// Every list lookup passes 2 to getTag. A null result becomes an empty list, so callers
		// can test size without a null check.
		ArrayList<ParseResult> ret = mParseHandler.getTag(2, tag);
		if (ret == null) {
			ret = new ArrayList<ParseResult>();
		}

		return ret;
	}
}
