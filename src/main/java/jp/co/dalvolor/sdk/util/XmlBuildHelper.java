package jp.co.dalvolor.sdk.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds one SOAP request as a DOM tree. Call createDocument first, then createSOAPEnvelope, then
 * createSOAPHeader and createSOAPBody. The last two append to the stored envelope, and every
 * creator uses the stored document. The flag given at construction picks internal or external
 * namespaces for every step.
 */
public class XmlBuildHelper {
	
	/** Use internal OAP */
	public static final boolean TARGET_INTERNAL_OAP = false;
	/** Use external OAP */
	public static final boolean TARGET_EXTERNAL_OAP = true;

	// tag name
	private static final String TAG_ENVELOPE = "SOAP-ENV:Envelope";
	/**
	 * Internal requests put the header under the mh prefix and the body under me. External
	 * requests put the header under me and the body under m. Each prefix is declared on the
	 * element that uses it, so me is bound to a different namespace in each mode.
	 */
	private static final String TAG_HEADER_PREFIX = "mh:AppReqHeader";
	private static final String TAG_HEADER_PREFIX_EXT = "me:AppReqHeader";
	private static final String TAG_HEADER = "SOAP-ENV:Header";
	private static final String TAG_BODY = "SOAP-ENV:Body";
	private static final String TAG_BODY_PREFIX = "me:";
	private static final String TAG_BODY_PREFIX_EXT = "m:";

	// attribute
	private static final String XMLNS = "xmlns:";
	private static final String XMLNS_NAME = "xmlns:SOAP-ENV";
	private static final String XMLNS_NAME_SPACE = "http://www.w3.org/2000/xmlns/";
	private static final String SOAP_PREFIX = "SOAP-ENV";
	/**
	 * Internal namespace values get the OAP version appended. For example, major 1 and minor 0 end
	 * the value in OpenAPI-1-0. External values are used as they stand.
	 */
	private static final String ATTR_HEADER_PREFIX_VALUE = "http://www.dalvolor.com/Header/OpenAPI-";
	private static final String ATTR_HEADER_PREFIX_VALUE_EXT = "http://www.dalvolor.com/Header/ExtOpenAPI";
	private static final String ATTR_HEADER_PREFIX_NAME = "xmlns:mh";
	private static final String ATTR_HEADER_PREFIX_NAME_EXT = "xmlns:me";
	private static final String ATTR_BODY_PREFIX_VALUE = "http://www.dalvolor.com/service/OpenAPI-";
	private static final String ATTR_BODY_VALUE_EXT = "http://www.dalvolor.com/service/ExtOpenAPI";
	private static final String ATTR_BODY_PREFIX_NAME = "xmlns:me";
	private static final String ATTR_BODY_PREFIX_NAME_EXT = "xmlns:m";
	private static final String ATTR_XMLNS_VALUE = "http://schemas.xmlsoap.org/soap/envelope/";
	
	private static final String ATTR_ENCODE_STYLE = "SOAP-ENV:encodingStyle";
	private static final String ATTR_ENCODE_STYLE_VALUE = "http://schemas.xmlsoap.org/soap/encoding/";
	
	private static final String ATTR_ENC_PREFIX = "xmlns:SOAP-ENC";
	private static final String ATTR_ENC = ATTR_ENCODE_STYLE_VALUE;
	private static final String ATTR_XSI_PREFIX = "xmlns:xsi";
	private static final String ATTR_XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String ATTR_XSD_PREFIX = "xmlns:xsd";
	private static final String ATTR_XSD = "http://www.w3.org/2001/XMLSchema";
	
	/**
	 * The defaults give version 1-0. They are read when the header and body are created, so
	 * setOapVersion must be called before createSOAPHeader and createSOAPBody to have any effect.
	 */
	private int mMajorVersion = 1;
	private int mMinorVersion = 0;

	
	private DocumentBuilderFactory mDbfactory;
	private DocumentBuilder mDocbuilder;
	private Document mDocument;
	private Element mEnvelope;
	private Element mHeader;
	private Element mBody;
	private boolean mIsExtOap = false;
	
	/**
	 * Default constructor(Use Internal OAP)
	 */
	public XmlBuildHelper() {
		
	}
	
	/**
	 * constructor
	 * @param isUseExtOap TARGET_INTERNAL_OAP：Use internal OAP<br>
	 * 				 TARGET_EXTERNAL_OAP：Use external OAP
	 */
	public XmlBuildHelper(boolean isUseExtOap) {
		mIsExtOap = isUseExtOap;
	}
	
	/**
	 * Create new Document
	 * @throws ParserConfigurationException when a document builder cannot be created
	 */
	public void createDocument() throws ParserConfigurationException {
		// Each call starts a fresh document. Elements kept from an earlier call, including the
		// stored envelope, still belong to the old document.
		mDbfactory = DocumentBuilderFactory.newInstance();

		mDocbuilder = mDbfactory.newDocumentBuilder();

		mDocument = mDocbuilder.newDocument();
	}
	
	/**
	 * Create root element
	 * @param rootElemntName root element name
	 * @return Create element
	 */
	public Element createRootElement(String rootElemntName) {
		Element rootElement = mDocument.createElement(rootElemntName);

		// A DOM document accepts only one document element, so a second root throws DOMException.
		mDocument.appendChild(rootElement);

		return rootElement;
	}

	/**
	 * Create root element (with attributes)
	 * @param rootElemntName root element name
	 * @param attrName Attribute name
	 * @param attrValue Attribute value
	 * @return Create element
	 */
	public Element createRootElement(String rootElemntName, String attrName, String attrValue) {
		Element rootElement = mDocument.createElement(rootElemntName);

		rootElement.setAttribute(attrName, attrValue);

		mDocument.appendChild(rootElement);

		return rootElement;
	}
	
	/**
	 * Set OAP version
	 * @param iMajorVersion major version
	 * @param iMinorVersion minor version
	 */
	public void setOapVersion(int iMajorVersion, int iMinorVersion) {
		mMajorVersion = iMajorVersion;
		mMinorVersion = iMinorVersion;
	}

	/**
	 * Create SOAP-ENV:Envelope element
	 * 
	 * @return SOAP-ENV:Envelope element
	 */
	public Element createSOAPEnvelope() {

		// This replaces any stored envelope, and the header and body created afterwards attach to
		// this one.
		mEnvelope = createRootElement(TAG_ENVELOPE);
		
		if(mIsExtOap){
			setEnvelopeAttrForExt();
		}else{
			setEnvelopeAttr();
		}
		

		return mEnvelope;
	}

	/**
	 * Create SOAP-ENV:Header element
	 * 
	 * @return SOAP-ENV:Header element
	 */
	public Element createSOAPHeader() {
		// mEnvelope is still null unless createSOAPEnvelope has run.
		Element header = this.createElement(TAG_HEADER);
		mEnvelope.appendChild(header);

		Element AppReqHeader = null;
		
		if(mIsExtOap){
			AppReqHeader = this.createElement(TAG_HEADER_PREFIX_EXT);
			header.appendChild(AppReqHeader);
			setHeaderAttrForExt(AppReqHeader);
		}else{
			AppReqHeader = this.createElement(TAG_HEADER_PREFIX);
			header.appendChild(AppReqHeader);
			setHeaderAttr(AppReqHeader);
		}

		// The element stored and returned is AppReqHeader, not SOAP-ENV:Header, so callers add
		// request fields directly inside it.
		mHeader = AppReqHeader;

		return mHeader;
	}

	/**
	 * Create SOAP-ENV:Body element
	 * 
	 * @param strFunc Function name
	 * @return SOAP-ENV:Body element
	 */
	public Element createSOAPBody(String strFunc) {
		Element body = this.createElement(TAG_BODY);
		mEnvelope.appendChild(body);

		// For example, function GetStatus becomes me:GetStatus internally or m:GetStatus
		// externally.
		String bodyName = getBodyPreFix(strFunc);
		
		Element fncElemnt = this.createElement(bodyName);
		body.appendChild(fncElemnt);

		if(mIsExtOap){
			setBodyAttrForExt(fncElemnt);
		}else{
			setBodyAttr(fncElemnt);
		}
		
		// As with the header, the function element is kept rather than SOAP-ENV:Body.
		mBody = fncElemnt;

		return mBody;
	}
	
	/**
	 * Return body prefix name<br>
	 * (m:Function name for External OAP, me:Function name for Internal OAP)
	 * @param strFunc function name
	 * @return return body prefix name
	 */
	private String getBodyPreFix(String strFunc) {
		String bodyName = TAG_BODY_PREFIX + strFunc;
		if(mIsExtOap){
			bodyName = TAG_BODY_PREFIX_EXT + strFunc;
		}
		return bodyName;
	}

	/**
	 * Add attribute
	 * @param elem Add target element
	 * @param name Attribute name
	 * @param value Attribute value
	 */
	public void setAttribute(Element elem, String name, String value) {
		elem.setAttribute(name, value);
	}

	/**
	 * Create element<br>
	 * Used when add element to SOAP header or SOAP body
	 * 
	 * @param name Name of create element
	 * 
	 * @return Create element
	 */
	public Element createElement(String name) {
		return mDocument.createElement(name);
	}

	/**
	 * Get SOAP-ENV:Envelope element
	 * 
	 * @return SOAP-ENV:Envelope element
	 */
	public Element getEnvelope() {
		return mEnvelope;
	}

	/**
	 * Get SOAP-ENV:Header element
	 * 
	 * @return SOAP-ENV:Header element
	 */
	public Element getHeader() {
		return mHeader;
	}

	/**
	 * Get SOAP-ENV:Body element
	 * 
	 * @return SOAP-ENV:Body element
	 */
	public Element getBody() {
		return mBody;
	}

	/**
	 * Add text value to the element
	 * 
	 * @param targetElement Target element
	 * @param value Adding text value
	 */
	public void insertValueToElement(Element targetElement, String value) {
		Text text = mDocument.createTextNode(value);
		targetElement.appendChild(text);
	}

	/**
	 * Cut the first declaration
	 * <br>
	 * ex)
	 *  <br>
	 * <?xml version="1.0" encoding="utf-8"?><!--declaration--><br>
	 * <Envelope>
	 * 
	 * @return Return cut SOAP message
	 */
	public String getSOAPMessage() {
		// The declaration is cut only after the whole document has been serialized.
		String soapMsg = this.toString();

		return removeXMLHeader(soapMsg);
	}

	/**
	 * Add attribute(Namespace)
	 * @param targetElement Element added to attribute
	 * @param value Attribute value
	 */
	public void setXmlnsAttr(Element targetElement, String value) {
		// A namespace declaration must be created in the xmlns namespace, or the DOM rejects the
		// name xmlns. This sets the default namespace of the element.
		Attr attr = mDocument.createAttributeNS(XMLNS_NAME_SPACE, "xmlns");
		attr.setValue(value);
		targetElement.setAttributeNodeNS(attr);
	}

	/**
	 * Get OAP major version
	 * @return OAP major version
	 */
	public int getOapMajorVersion() {
		return mMajorVersion;
	}
	
	/**
	 * Get OAP minor version
	 * @return OAP minor version
	 */
	public int getOapMinorVersion() {
		return mMinorVersion;
	}
	
	/**
	 * Build SOAP message from Document
	 * 
	 */
	@Override
	public String toString() {

		String str = null;

		try {
			// This is an identity transform, so the tree is written as it is, preceded by an XML
			// declaration by default. On any transformer error the trace is printed and null is
			// returned.
			TransformerFactory tfactory = TransformerFactory.newInstance();

			Transformer transformer = tfactory.newTransformer();

			StringWriter sw = new StringWriter();
			DOMSource src = new DOMSource(mDocument);
			transformer.transform(src, new StreamResult(sw));

			str = sw.toString();

		} catch (TransformerConfigurationException e) {

			e.printStackTrace();
		} catch (TransformerFactoryConfigurationError e) {

			e.printStackTrace();
		} catch (TransformerException e) {

			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Add attribute to SOAP envelope(for Internal OAP)
	 */
	private void setEnvelopeAttr() {
		// The SOAP-ENV declaration is created in the xmlns namespace so it counts as a namespace
		// attribute. encodingStyle is an ordinary attribute whose name merely carries the prefix.
		Attr soapXmlnsAttr = mDocument.createAttributeNS(XMLNS_NAME_SPACE,
				XMLNS_NAME);
		soapXmlnsAttr.setValue(ATTR_XMLNS_VALUE);
		mEnvelope.setAttributeNodeNS(soapXmlnsAttr);
		mEnvelope.setAttribute(ATTR_ENCODE_STYLE, ATTR_ENCODE_STYLE_VALUE);
	}
	
	/**
	 * Add attribute to SOAP envelope(for External OAP)
	 */
	private void setEnvelopeAttrForExt() {
		Attr soapXmlnsAttr = mDocument.createAttributeNS(XMLNS_NAME_SPACE,
				XMLNS_NAME);
		soapXmlnsAttr.setValue(ATTR_XMLNS_VALUE);
		mEnvelope.setAttributeNodeNS(soapXmlnsAttr);
		// External envelopes declare the encoding, schema-instance and schema prefixes instead of
		// setting encodingStyle. These are plain attributes set by name and serialize as xmlns
		// declarations.
		mEnvelope.setAttribute(ATTR_ENC_PREFIX, ATTR_ENC);
		mEnvelope.setAttribute(ATTR_XSI_PREFIX, ATTR_XSI);
		mEnvelope.setAttribute(ATTR_XSD_PREFIX, ATTR_XSD);
	}

	/**
	 * Add attribute for header(for Internal OAP)
	 * @param elem Targetelement
	 */
	private void setHeaderAttr(Element elem) {
		Attr attr = mDocument.createAttributeNS(XMLNS_NAME_SPACE,
				ATTR_HEADER_PREFIX_NAME);
		attr.setValue(createSoapHeaderAttr());
		elem.setAttributeNodeNS(attr);
	}
	
	/**
	 * Add attribute for header(for External OAP)
	 * @param elem Targetelement
	 */
	private void setHeaderAttrForExt(Element elem) {
		Attr attr = mDocument.createAttributeNS(XMLNS_NAME_SPACE,
				ATTR_HEADER_PREFIX_NAME_EXT);
		attr.setValue(ATTR_HEADER_PREFIX_VALUE_EXT);
		elem.setAttributeNodeNS(attr);
	}

	/**
	 * Return attribute value of header(for Internal OAP)
	 * @return Attribute value
	 */
	private String createSoapHeaderAttr() {
		// For example, major 2 and minor 1 end the value in OpenAPI-2-1.
		return ATTR_HEADER_PREFIX_VALUE + String.valueOf(mMajorVersion) + "-" + String.valueOf(mMinorVersion);
	}

	/**
	 * Add attribute for body(for Internal OAP)
	 * @param elem Targetelement
	 */
	private void setBodyAttr(Element elem) {
		Attr attr = mDocument.createAttributeNS(XMLNS_NAME_SPACE,
				ATTR_BODY_PREFIX_NAME);
		attr.setValue(createSoapBodyAttr());
		elem.setAttributeNodeNS(attr);
	}
	
	/**
	 * Add attribute for body(for External OAP)
	 * @param elem Targetelement
	 */
	private void setBodyAttrForExt(Element elem) {
		Attr attr = mDocument.createAttributeNS(XMLNS_NAME_SPACE, ATTR_BODY_PREFIX_NAME_EXT);
		attr.setValue(ATTR_BODY_VALUE_EXT);
		elem.setAttributeNodeNS(attr);
	}

	/**
	 * Return attribute value of body(for Internal OAP)
	 * @return Attribute value
	 */
	private String createSoapBodyAttr() {
		return ATTR_BODY_PREFIX_VALUE + String.valueOf(mMajorVersion) + "-" + String.valueOf(mMinorVersion);
	}

	/**
	 * Return SOAP message without xml declaration
	 * 
	 * @param input Input XML
	 * 
	 * @return SOAP message without xml declaration
	 */
	private String removeXMLHeader(String input) {
		// This drops everything up to and including the first '>', which ends the declaration
		// written by the transform. With no '>' indexOf gives -1, and the whole string is kept.
		int startPos = input.indexOf(">");

		return input.substring(startPos + 1);
	}
}
