/*
 * Collects the elements of a SOAP message as SAX events arrive, then answers lookups by tag name
 * as small trees. startElement, characters and endElement share a stack of open local names and
 * the element currently receiving text. Each element is appended to the header, body or other
 * list, chosen by the most recent Header or Body start tag. After parsing ends, getTag picks one
 * list, finds entries with the given name and rebuilds their subtrees from stored depths.
 * getTagFromList then searches such a tree depth-first, so lookups should follow a finished parse.
 */
package jp.co.dalvolor.sdk.util;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that flattens a SOAP message into three lists in document order: header, body, and
 * everything before the first Header or Body tag. Parents are stored as local names, and getTag
 * rebuilds trees from each element's nesting depth.
 */
public class XmlParseHandler extends DefaultHandler {

	/** RootType idnetify HEADER */
	public static final int HEADER = 0;
	/** RootType idnetify BODY */
	public static final int BODY = 1;
	/** RootType idnetify other */
	public static final int OTHER = 2;

	/**
	 * For elements, parent holds the enclosing local name; attribute entries reuse this type and
	 * leave parent null.
	 */
	public class TagValue {
		public String parent = null;
		public String name = null;
		public String value = null;
	}

	/**
	 * depth is the stack size after the element is pushed, so with the seeded Envelope entry the
	 * real Envelope is 2, Header or Body 3, and their children 4.
	 */
	public class ElementValue {
		public TagValue tag;
		public ArrayList<TagValue> attr;
		private int depth;

		public ElementValue() {
			tag = new TagValue();
			attr = new ArrayList<TagValue>();
		}
	}

	/**
	 * child has one inner list per direct child, and each inner list built by getChild holds
	 * exactly one ParseResult.
	 */
	public class ParseResult {
		public ElementValue element = null;
		public ArrayList<ArrayList<ParseResult>> child = new ArrayList<ArrayList<ParseResult>>();
	}

	public class ParseMessage {
		public ArrayList<ElementValue> header = new ArrayList<ElementValue>();
		public ArrayList<ElementValue> body = new ArrayList<ElementValue>();
		public ArrayList<ElementValue> other = new ArrayList<ElementValue>();
	}

	private static final String TAG = "XmlParseHandler";
	private static final boolean DEBUG = false;

	private static final String ENVELOPE_TAG = "Envelope";
	private static final String HEADER_TAG = "Header";
	private static final String BODY_TAG = "Body";

	/**
	 * Once a Header or Body start tag is seen the mode never returns to not-started, so elements
	 * between </Header> and <Body> still land in the header list, and anything after </Body> lands
	 * in the body list.
	 */
	private static final int ANALIZE_NOT_STARTED = -1;
	private static final int ANALIZE_HEADER = 0;
	private static final int ANALIZE_BODY = 1;

	private ElementValue mCurrentElement = null;
	private ParseMessage mParseMessage = new ParseMessage();
	private int mAnalizeMode = ANALIZE_NOT_STARTED;
	/**
	 * Stack of open local names whose top is the parent of the next element; its size must track
	 * nesting, because depths are read from it.
	 */
	private ArrayList<String> mParentTag = new ArrayList<String>();

	public XmlParseHandler() {
		super();
		// SOAP Message always have "Envelope" tag.
		mParentTag.add(ENVELOPE_TAG);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		debugLog("startElement()  tagName = " + localName);

		// Parent is read before the push: for <Envelope><Body><Op>, Envelope gets parent Envelope
		// from the seeded entry, Body gets Envelope and Op gets Body.
		String parent = mParentTag.get(mParentTag.size() - 1);
		mParentTag.add(localName);

		// set analize mode
		setAnalizeMode(localName);

		// create new element
		mCurrentElement = getNewElement();
		// The mode was switched before the element was stored, so the Header and Body elements
		// themselves fall into their own lists.
		if (mCurrentElement != null) {
			mCurrentElement.tag.parent = parent;
			mCurrentElement.tag.name = localName;
			mCurrentElement.depth = mParentTag.size();
			// Attributes are kept by local name, in the order the parser reports them.
			for (int i = 0; i < atts.getLength(); i++) {
				TagValue tag = new TagValue();
				mCurrentElement.attr.add(tag);
				mCurrentElement.attr.get(i).name = atts.getLocalName(i);
				mCurrentElement.attr.get(i).value = atts.getValue(i);
			}
		}
	}

	@Override
	public void characters(char ch[], int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text is kept only while an element is open and before its first child starts. Chunks
		// delivered in several calls are joined.
		if (mCurrentElement != null) {
			String text = new String(ch, start, length);
			mCurrentElement.tag.value = (mCurrentElement.tag.value == null) ? text
					: mCurrentElement.tag.value + text;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		debugLog("finish Element()  tagName = " + localName);
		// Popping here keeps the stack size equal to the nesting depth, which the depth and parent
		// of every later element rely on.
		mCurrentElement = null;
		mParentTag.remove(mParentTag.size() - 1);
	}

	/**
	 * An unknown rootType falls back to the body list, and a null tagName matches nothing, giving
	 * an empty list. Each match becomes its own root, so a Foo nested inside another Foo is
	 * returned alone and also inside the outer tree. Example with body [Body depth 3, Op 4, A 5]:
	 * getTag(BODY, "Op") returns one result for Op whose child is [[A]].
	 */
	public ArrayList<ParseResult> getTag(int rootType, String tagName) {
		ArrayList<ElementValue> srcList = getSrcList(rootType);
		ArrayList<Integer> tagPosList = getTagPosition(tagName, srcList);
		ArrayList<ParseResult> retList = new ArrayList<ParseResult>();

		if (tagPosList == null || tagName == null) {
			return retList;
		}
		for (int i = 0; i < tagPosList.size(); i++) {
			int pos = tagPosList.get(i);
			ParseResult topElem = new ParseResult();
			topElem.element = srcList.get(pos);
			ArrayList<Integer> childList = getChildPosition(pos, srcList);
			Iterator<Integer> it = childList.iterator();
			while (it.hasNext()) {
				int childPos = it.next();
				ArrayList<ParseResult> child = getChild(childPos, srcList);
				topElem.child.add(child);
			}
			retList.add(topElem);
		}
		return retList;
	}

	/**
	 * Pre-order search: the node itself is checked first, then each child list in order, stopping
	 * at the first hit; null when nothing matches.
	 */
	public ParseResult getTagFromList(ParseResult message, String tagName) {
		if ((message == null) || tagName == null) {
			return null;
		}
		ParseResult ret = null;
		if (!message.element.tag.name.equals(tagName)) {
			// check child tag
			int childSize = message.child.size();
			for (int index = 0; index < childSize && ret == null; index++) {
				ArrayList<ParseResult> childList = message.child.get(index);
				for (int cnt = 0; cnt < childList.size() && ret == null; cnt++) {
					ParseResult child = childList.get(cnt);
					ret = getTagFromList(child, tagName);
				}
			}
		} else {
			ret = message;
		}
		return ret;
	}

	/**
	 * The entry is appended before its name is filled in, so each list keeps start-tag order,
	 * which getChildPosition depends on.
	 */
	private ElementValue getNewElement() {
		ElementValue ret = new ElementValue();

		switch (mAnalizeMode) {
		case ANALIZE_HEADER:
			mParseMessage.header.add(ret);
			break;
		case ANALIZE_BODY:
			mParseMessage.body.add(ret);
			break;
		case ANALIZE_NOT_STARTED:
			mParseMessage.other.add(ret);
			break;
		default:
			ret = null;
			break;
		}
		return ret;
	}

	private void setAnalizeMode(String name) {
		if (name.equals(HEADER_TAG)) {
			mAnalizeMode = ANALIZE_HEADER;
		} else if (name.equals(BODY_TAG)) {
			mAnalizeMode = ANALIZE_BODY;
		}
	}

	/**
	 * Recurses once per nesting level below pos and wraps the resulting subtree in a one-element
	 * list.
	 */
	private ArrayList<ParseResult> getChild(int pos, ArrayList<ElementValue> srcList) {
		ArrayList<ParseResult> ret = new ArrayList<ParseResult>();
		ParseResult child = new ParseResult();
		ElementValue elem = srcList.get(pos);

		child.element = elem;
		// check child element
		ArrayList<Integer> childList = getChildPosition(pos, srcList);
		Iterator<Integer> it = childList.iterator();
		while (it.hasNext()) {
			int childPos = it.next();
			ArrayList<ParseResult> childElem = getChild(childPos, srcList);
			child.child.add(childElem);
		}
		ret.add(child);
		return ret;
	}

	/**
	 * Matches names exactly against stored local names, so a prefixed name such as me:Op never
	 * matches.
	 */
	private ArrayList<Integer> getTagPosition(String tagName,
			ArrayList<ElementValue> srcList) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		if (srcList != null) {
			for (int i = 0; i < srcList.size(); i++) {
				ElementValue elem = srcList.get(i);
				if (elem.tag.name.equals(tagName)) {
					ret.add(new Integer(i));
				}
			}
		}
		return ret;
	}

	/**
	 * Scans forward for entries one level deeper than the root, and stops at the first later
	 * entry not deeper than the root. For example, given [Foo<Body, A<Foo, B<A, C<Foo, Bar<Body] with
	 * Foo at 0, this returns 1 and 3 and stops at 4.
	 */
	private ArrayList<Integer> getChildPosition(int rootPos,
			ArrayList<ElementValue> srcList) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		if (srcList != null) {
			ElementValue rootElem = srcList.get(rootPos);
			for (int i = rootPos + 1; i < srcList.size(); i++) {
				ElementValue elem = srcList.get(i);
				if (elem.depth <= rootElem.depth) {
					break;
				}
				if (elem.depth == rootElem.depth + 1) {
					ret.add(new Integer(i));
				}
			}
		}
		return ret;
	}

	/**
	 * Maps the public HEADER, BODY and OTHER selectors onto the collected lists.
	 */
	private ArrayList<ElementValue> getSrcList(int rootType) {
		ArrayList<ElementValue> ret = mParseMessage.body;
		switch (rootType) {
		case HEADER:
			ret = mParseMessage.header;
			break;
		case BODY:
			ret = mParseMessage.body;
			break;
		case OTHER:
			ret = mParseMessage.other;
			break;
		default:
			break;
		}
		return ret;
	}

	private void debugLog(String message) {
	}

	/**
	 * Passes the parent and name of each header entry, then each body entry, to debugLog; the
	 * other list is not visited.
	 */
	public void outLog() {
		ParseMessage msg = mParseMessage;
		for (int i = 0; i < msg.header.size(); i++) {
			debugLog("\tparent = " + msg.header.get(i).tag.parent + "\ttagName = " + msg.header.get(i).tag.name);
		}
		debugLog("#################  body  #####################");
		for (int i = 0; i < msg.body.size(); i++) {
			debugLog("\tparent = " + msg.body.get(i).tag.parent + "\ttagName = " + msg.body.get(i).tag.name);
		}
	}

}
