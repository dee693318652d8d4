/*
 * Parses an XML property list from a stream into nested maps. startParse runs readPlist into a
 * temporary map and moves it into mRootObj only on success, so a failed parse keeps the earlier
 * result. readPlist walks pull-parser events with a stack of key/value nodes, each linked to its
 * parent, and puts each finished value or dict into its parent's map. getRootObject and getKeyList
 * read the outermost dict stored under KEY_ROOT_DICT. Start tags other than key, dict, integer,
 * true, false and string are passed over, which is how the enclosing plist element is skipped.
 */
package jp.co.dalvolor.sdk.common;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Stack;

import jp.co.dalvolor.sdk.util.AppLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Plistの解析
 *<br/>
 */
public class PlistParser {
	/**
	 * AppLog用タグ
	 */
    private static final String CLASS_NAME = PlistParser.class.getSimpleName(); 	
	
	/**
	 * Key under which the outermost dict's map is stored in the root map; getRootObject and
	 * getKeyList look it up here.
	 */
	private static final String KEY_ROOT_DICT = "ROOT_DICT";
	
	private static final String TAG_KEY = "key";
	private static final String TAG_DICT = "dict";
	private static final String TAG_INTEGER = "integer";
	private static final String TAG_FALSE = "false";
	private static final String TAG_TRUE = "true";
	private static final String TAG_STRING = "string";
	
	/**
	 * startParse returns only RES_SUCCESS or RES_ERROR; RES_FINISH_PARSE passes only from
	 * readPlist to startParse.
	 */
	private static final int RES_SUCCESS = 0;
	private static final int RES_ERROR = -1;
	private static final int RES_FINISH_PARSE = 1;
	private static final String CHARCODE_UTF8 = "UTF-8";
	private static final String[] TARGET_TAG_LIST = { TAG_KEY, TAG_DICT,	TAG_INTEGER, TAG_FALSE, TAG_TRUE, TAG_STRING };
	
	// 各Key, Valueを保持するObjectのTopとなるHashMap
	HashMap<String, Object> mRootObj;

	/**
	 * One node per key being read: key holds the key text, data holds the parsed value (or a map
	 * for a dict), and parent is the node whose map receives this entry.
	 */
	private class TmpKeyValueStoreObj {
		String key;
		Object data;
		TmpKeyValueStoreObj parent;
	}
	
	/**
	 * コンストラクタ
	 */
	public PlistParser() {
		mRootObj = new HashMap<String, Object>();
	}

	/**
	 * プリスト解析<br>
	 * <br>
	 * @param is
	 * 対象のプリストファイルのIO
	 * @return 処理状態
	 */
	public int startParse(InputStream is) {
		if (is == null) {
			outErrorLog("startParse stream is null");
			return RES_ERROR;
		}
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(is, CHARCODE_UTF8);
			
			HashMap<String, Object> mTmpRoot = new HashMap<String, Object>();
			
			int ret = readPlist(parser, mTmpRoot);
			// readPlist also finishes when END_DOCUMENT comes before any dict closes, for example
			// an empty plist; mRootObj then becomes an empty map and getRootObject returns null.
			if (RES_FINISH_PARSE == ret) {
				mRootObj = mTmpRoot;
				return RES_SUCCESS;
			}
			return RES_ERROR;
		} catch (XmlPullParserException e) {
			outErrorLog("readPlist XmlPullParserException");
		}

		return RES_ERROR;
	}

	/*
	 * プリスト解析<br>
	 */
	private int readPlist(XmlPullParser parser, HashMap<String, Object> dictObj) {
		try {
			// 最後に追加されたKey, Valueペアを保持する
			TmpKeyValueStoreObj tmpItem = new TmpKeyValueStoreObj();

			// 処理中のKey, Valueペアおよびdictを保持するスタック
			Stack<TmpKeyValueStoreObj> tmpItemStack = new Stack<TmpKeyValueStoreObj>();
			int eventType;
			
			// XMLファイルの終端までループ
			while (true) {
				// Only START_TAG and END_TAG events are acted on at this level, so whitespace text
				// between elements is ignored.
				eventType = parser.next();
				
				// ファイルの終端
				if (XmlPullParser.END_DOCUMENT == eventType) {
					break;
				}
				// タグのスタート
				else if (XmlPullParser.START_TAG == eventType) {
					String name = parser.getName();
					
					// Unhandled tags such as plist or array are skipped only at their start;
					// elements nested inside them are still read by the branches below.
					if (!isWantedTag(name)) {
						continue;
					}
					
					// keyタグの場合、key文字列取得
					if (name.equals(TAG_KEY)) {
						// A key opens a new node whose parent is the node on top of the stack,
						// which is the dict being filled. The node stays on the stack until its
						// value element pops it.
						tmpItem = new TmpKeyValueStoreObj();
						
						if(!tmpItemStack.isEmpty()) {
							tmpItem.parent = tmpItemStack.peek();
						}
						// 新しく出てきたkey,value ペアのObjを持つItemをスタックに追加する
						tmpItemStack.push(tmpItem);

						// Reads up to the key's end tag; the last text wins, and an empty key
						// element produces no TEXT event, which leaves key null.
						while (true) {
							eventType = parser.next();
							if (XmlPullParser.TEXT == eventType) {
								String keyString = parser.getText();
								tmpItem.key = keyString;
							}
							
							if (eventType == XmlPullParser.END_TAG) {
								break;
							}
						}
					}
					// dictでない場合
					else if (!isDictTag(name)) {												
						// A value pops the key node pushed just before it. A value with no pending
						// key pops the dict's own node, and popping an empty stack throws
						// EmptyStackException, which readPlist turns into RES_ERROR.
						tmpItem =  tmpItemStack.pop();
						
						// boolean値の場合
						if (isBooleanTag(name)) {
							// Boolean.valueOf on the tag name gives true for "true" and false for
							// "false". These empty elements have no TEXT event, so this value is
							// the one kept.
							tmpItem.data = Boolean.valueOf(name);
						}

						// Reads up to the value's end tag; an empty string or integer element
						// produces no TEXT event, so null is stored for its key.
						while (true) {
							eventType = parser.next();

							if (XmlPullParser.TEXT == eventType) {
								String valStr = parser.getText();
								
								// Text such as "1.5", or a number beyond int range, makes
								// Integer.valueOf throw NumberFormatException, which propagates
								// out of startParse.
								if (isIntegerTag(name)) {
									tmpItem.data = Integer.valueOf(valStr);
								}
								else {
									tmpItem.data = valStr;
								}
							}

							if (eventType == XmlPullParser.END_TAG) {
								break;
							}
						}
						// 親がdictであれば、親のdictに格納する
						if (tmpItem.parent != null && 
							tmpItem.parent.data instanceof HashMap<?, ?>) {
							@SuppressWarnings("unchecked")
							HashMap<String, Object> tmpMap = (HashMap<String, Object>)tmpItem.parent.data;
							tmpMap.put(tmpItem.key, tmpItem.data);
						}

						// 次のWhileループ時のために、スタック上の最後のオブジェクトを持たせておく
						tmpItem = tmpItemStack.peek();
					}
					// dictタグの場合、改めてdictのオブジェクトを生成する
					else {
						// 最初のdictであった場合、rootObjに格納するもの
						if (tmpItemStack.isEmpty()) {
							// The first dict becomes the root: its node is pushed, and its
							// LinkedHashMap is stored under KEY_ROOT_DICT, which keeps root keys
							// in document order.
							TmpKeyValueStoreObj item = new TmpKeyValueStoreObj();
							item.data = new LinkedHashMap<String, Object>();
							item.key = KEY_ROOT_DICT;
							item.parent = null;
							tmpItemStack.push(item);
							dictObj.put(KEY_ROOT_DICT, item.data);
						}
						else {
							// スタック上から取り出したtmpItemはそのまま生かしておく（次のWhile Loopで参照されるため）						
							tmpItem.data = new HashMap<String, Object>();
						}
					}
				}
				// タグのエンド
				else if (XmlPullParser.END_TAG == eventType) {
					// Closing a dict puts its map into the parent map under its key, then pops its
					// node. When the root dict closes the stack is empty and parsing stops, so
					// anything after it is not read.
					if (isDictTag(parser.getName())) {
						// dictだった場合、終了したdictがparentを持っていれば、
						// parent.valueの中に自分（child）を追加する
						if (tmpItem.parent != null && 
							tmpItem.parent.data instanceof HashMap<?, ?>) {
							@SuppressWarnings("unchecked")
							HashMap<String, Object> tmpMap = (HashMap<String, Object>)tmpItem.parent.data;
							tmpMap.put(tmpItem.key, tmpItem.data);
						}

						// dictが終了したのでそのdictのitemをスタックから削除する
						tmpItemStack.pop();

						if (!tmpItemStack.isEmpty()) {
							tmpItem = tmpItemStack.peek();
						}else {
							// 全て読み終えたようなので終了
							break;
						}
					}
				}
			}
		} catch (XmlPullParserException e) {
			outErrorLog("readPlist XmlPullParserException");
			return RES_ERROR;
		} catch (IOException e) {
			outErrorLog("readPlist IOException");
			return RES_ERROR;
		} catch (EmptyStackException e) {
			outErrorLog("readPlist EmptyStackException");
			return RES_ERROR;
		}

		return RES_FINISH_PARSE;
	}
	
	/**
	 * 対象のTagか判別する<br>
	 */
	private boolean isWantedTag(String name) {
		boolean ret = false;
		for (String tag : TARGET_TAG_LIST) {
			if (name.equals(tag)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Tagが数値タイプかを判別する<br>
	 */
	private boolean isIntegerTag(String name) {
		return name.equals(TAG_INTEGER);
	}

	/**
	 * Tagがboolean値か判別する<br>
	 */
	private boolean isBooleanTag(String name) {
		return (name.equals(TAG_FALSE) || name.equals(TAG_TRUE));
	}

	/**
	 * Tagがdictか判別する<br>
	 */
	private boolean isDictTag(String name) {
		return name != null ? name.equals(TAG_DICT) : false;
	}

	/**
	 * RootObjectを取得<br>
	 * <br>
	 * @return 該当するKey, Valueを保持するObject
	 */
	public HashMap<String, Object> getRootObject() {
		// Returns null when no dict was parsed; the cast holds because only the root map is stored
		// under KEY_ROOT_DICT.
		return (HashMap<String, Object>)mRootObj.get(KEY_ROOT_DICT);
	}

	/**
	 * ルートdictのkey一覧を取得<br>
	 * <br>
	 * @param mMapInfo
	 *            対象のハッシュマップ
	 * @return 対象のkeyのリスト
	 */
	public String[] getKeyList(HashMap<String, Object> mMapInfo) {
		// Keys come from the root dict in document order, because that map is a LinkedHashMap. The
		// result is null if no root dict was parsed.
		String ret[] = null;
		if (mRootObj == null) {
			ret = new String[0];
		} else if (mRootObj.containsKey(KEY_ROOT_DICT)) {
			HashMap<String, Object> mMapList = (HashMap<String, Object>) mRootObj.get(KEY_ROOT_DICT);
			
			Set<String> set = mMapList.keySet();
			Iterator<String> it = set.iterator();
			int size = set.size();
			ret = new String[size];
			for (int i = 0; i < size; i++) {
				String tmp = it.next();
				ret[i] = tmp;
				if (!it.hasNext()) {
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * エラーログを出力<br>
	 * <br>
	 * @param str
	 *            対象の文字列
	 */
	private void outErrorLog(String str) {
		AppLog.error(CLASS_NAME, str);
	}

}
