/*
 * Loads menu definitions for scan and print settings from JSON text files in the app's assets and
 * turns them into trees of MenuItem objects. A product name selects a file under the scan or print
 * folder, with unsupported.txt used when that file is not listed. The JSON root holds an array
 * under "start", and each entry's value_type decides how its "value" field is parsed; ArrayObject
 * entries nest further items. The reader is one shared instance bound to the first Context it
 * receives, and createClone deep-copies parsed lists so changing a copy's values leaves the source
 * alone.
 */
package jp.co.dalvolor.sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuItemReader {
    private static final String TAG = "MenuReader";
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static MenuItemReader mReader;
    private Context mContext;
    private static boolean NON_DEBUG = true;

    public static MenuItemReader getInstance (Context context) {
        if (mReader == null) {
            mReader = new MenuItemReader(context);
        }
        return mReader;
    }

    private MenuItemReader (Context context) {
        mContext = context;
    }

    /**
     * One menu entry. Its mimeType is one of the MIMETYPE constants and decides what valueList
     * holds: Strings, JSONObjects or nested MenuItems.
     */
    public static class MenuItem { 
        public int id = -1;
        public String name = null;
        public int mimeType = -1;
        public ArrayList<Object> valueList = new ArrayList<Object>();
        public String restrictItem = null;
        public String restrictItemValue = null;
        public String value = null;
        public String initialValue = null;
        /**
         * Copies the argument, not this instance's own fields. Scalar fields are assigned directly
         * and valueList is rebuilt according to mimeType.
         */
        MenuItem createClone(MenuItem menuItem) {
            MenuItem outItem = new MenuItem();
            
            outItem.id = menuItem.id;
            outItem.name = menuItem.name;
            outItem.mimeType = menuItem.mimeType;
            outItem.restrictItem = menuItem.restrictItem;
            outItem.restrictItemValue = menuItem.restrictItemValue;
            outItem.value = menuItem.value;
            outItem.initialValue = menuItem.initialValue;
            outItem.valueList = deepCopyValueList(
                        outItem.mimeType,
                        menuItem.valueList);

            return outItem;
        }

        private ArrayList<Object> deepCopyValueList(
                        int mimeType, ArrayList<Object> list) {
            ArrayList<Object> outValueList = null;
            switch (mimeType) {
                case MIMETYPE_STRING:
                    outValueList = getArrayString(list);
                    break;
                    
                // JSON objects are not cloned; the new list holds the same JSONObject references
                // as the source.
                case MIMETYPE_OBJECT:
                    outValueList = new ArrayList<Object>(list);
                    break;
                    
                case MIMETYPE_ARRAY_STRING:
                    outValueList = getArrayString(list);
                    break;
                    
                // Range values are parsed as strings, so they are copied the same way as string
                // arrays.
                case MIMETYPE_ARRAY_RANGE:
                    outValueList = getArrayString(list);
                    break;
                    
                // Nested items are cloned recursively through createClone, so no MenuItem in the
                // copy is also in the source.
                case MIMETYPE_ARRAY_OBJECT:
                    outValueList = getArrayObject(list);
                    break;
                    
                default:
                    // Unknown types, including -1, yield an empty list, which matches how
                    // getValueList parses them.
                    outValueList = new ArrayList<Object>();
                    break;
            }
            return outValueList;
        }

        private ArrayList<Object> getArrayString(ArrayList<Object> list) {
            ArrayList<Object> outList = new ArrayList<Object>();
            int size = list.size();
            for (int inCnt = 0; inCnt < size; inCnt++) {
                // Each element must be a String; any other type throws ClassCastException.
                String s = new String((String) list.get(inCnt));
                outList.add(s);
            }
            return outList;
        }

        private ArrayList<Object> getArrayObject(ArrayList<Object> list) {
            ArrayList<Object> outList = new ArrayList<Object>();
            int size = list.size();
            for (int inCnt = 0; inCnt < size; inCnt++) {
                MenuItem item = (MenuItem) list.get(inCnt);
                outList.add(createClone(item));
            }
            return outList;
        }
    }

    private static final String TAG_START = "start";
    private static final String TAG_ID = "id";
    private static final String TAG_ITEM = "item";
    private static final String TAG_VALUE_TYPE = "value_type";
    private static final String TAG_VALUE = "value";
    private static final String TAG_RESTRICT_ITEM = "restrict_item";
    private static final String TAG_RESTRICT_VALUE = "restrict_value";
    private static final String TAG_INITIAL_VALUE = "initial_value";
    private static final String TYPE_STRING = "String";
    private static final String TYPE_OBJECT = "Object";
    private static final String TYPE_ARRAY_STRING = "ArrayString";
    private static final String TYPE_ARRAY_RANGE = "ArrayRange";
    private static final String TYPE_ARRAY_OBJECT = "ArrayObject";
    public static final int MIMETYPE_INVLAID = -1;
    public static final int MIMETYPE_STRING = 0;
    public static final int MIMETYPE_OBJECT = 1;
    public static final int MIMETYPE_ARRAY_STRING = 2;
    public static final int MIMETYPE_ARRAY_RANGE = 3;
    public static final int MIMETYPE_ARRAY_OBJECT = 4;
    private static final String FOLDER_SCAN = "scan";
    private static final String FOLDER_PRINT = "print";
    private static final String PATH_SEPARATOR = "/";
    private static final String EMPTY_WORD = "";
    private static final String FILE_POSTFIX = ".txt";

    /**
     * Returns 0 on success and -6 for a null product name or a file that cannot be read or parsed;
     * parsed items are appended to the caller's list. Example: "ABC" checks the scan folder for
     * ABC.txt and reads scan/ABC.txt, or scan/unsupported.txt if that file is not listed.
     */
    public int getScanMenuItem(String productName, ArrayList<Object> list) {
        int ret = 0; //正常終了
        if (productName == null) {
            ret = -6;
        } else {
            String filePath = FOLDER_SCAN + PATH_SEPARATOR + productName + FILE_POSTFIX;
            String fileName = productName + FILE_POSTFIX;
            String unsupportedFilePath = FOLDER_SCAN + PATH_SEPARATOR + "unsupported.txt";
            if (!isFileExist(fileName, FOLDER_SCAN)) {
                filePath = unsupportedFilePath;
            }
            try {
                getMenuItem(filePath, list);
            } catch (IOException e) {
                e.printStackTrace();
                ret = -6; 
            }
        }
        return ret;
    }

    /**
     * Uses the same lookup, fallback and return codes as getScanMenuItem, but in the print folder.
     */
    public int getPrintMenuItem(String productName, ArrayList<Object> list) {
        int ret = 0; //正常終了
        if (productName == null) {
            ret = -6;
        } else {
            String filePath = FOLDER_PRINT + PATH_SEPARATOR + productName + FILE_POSTFIX;
            String fileName = productName + FILE_POSTFIX;
            String unsupportedFilePath = FOLDER_PRINT + PATH_SEPARATOR + "unsupported.txt";
            if (!isFileExist(fileName, FOLDER_PRINT)) {
                filePath = unsupportedFilePath;
            }
            try {
                getMenuItem(filePath, list);
            } catch (IOException e) {
                e.printStackTrace();
                ret = -6;
            }
        }
        return ret;
    }

    /**
     * Results go only into the passed list, and the return value is always null. JSON errors are
     * rethrown as IOException, so callers handle a single exception type.
     */
    public ArrayList<Object> getMenuItem(String filePath, ArrayList<Object> list) throws IOException {
        String json = readSettingFile(filePath);
        try {
            JSONObject rootObject = new JSONObject(json);
            getArrayObject(rootObject, TAG_START, list);

        } catch (JSONException j) {
            j.printStackTrace();
            throw new IOException(j.toString());
        }
        return null;
    }
    /**
     * Null input gives null. Every element must be a MenuItem and is deep-copied through its
     * createClone.
     */
    public static ArrayList<Object> createClone(ArrayList<Object> list) {
        ArrayList<Object> outList = null;
        if (list == null) {
            outList = null;
        } else {
            outList = new ArrayList<Object>();
            int listSize = list.size();
            
            for (int cnt = 0; cnt < listSize; cnt++) {
                MenuItem item = (MenuItem) list.get(cnt);
                outList.add(item.createClone(item));
            }
        }
        return outList;
    }
    /**
     * A null list is replaced by a fresh one, which gives nested ArrayObject values their own
     * lists. getJSONArray throws if the tag is absent or is not an array.
     */
    private ArrayList<Object> getArrayObject(JSONObject parent, String tag, ArrayList<Object> list)
            throws JSONException {
        if (list == null) {
            list = new ArrayList<Object>();
        }
        JSONArray array = parent.getJSONArray(tag);
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject object = array.getJSONObject(i);
            list.add(getObjct(object));
        }
        return list;
    }
    private Object getObjct(JSONObject parent) throws JSONException {
        MenuItem menuItem = new MenuItem();
        menuItem.id = getInt(parent, TAG_ID);
        menuItem.name = getString(parent, TAG_ITEM);
        // mimeType must be set before valueList, because it selects the parser.
        menuItem.mimeType = getMimeType(parent);
        menuItem.valueList = getValueList(parent, menuItem.mimeType);
        menuItem.initialValue = getString(parent, TAG_INITIAL_VALUE);
        menuItem.restrictItem = getString(parent, TAG_RESTRICT_ITEM);
        menuItem.restrictItemValue = getString(parent, TAG_RESTRICT_VALUE);
        // The current value starts as the initial value, which is null when initial_value is
        // absent or empty.
        menuItem.value = menuItem.initialValue;
        return menuItem;
    }

    private ArrayList<Object> getArrayRange(JSONObject parent, String tag) throws JSONException {
        return getArrayString(parent, tag);
    }
    private ArrayList<Object> getValueList(JSONObject parent, int mimeType) throws JSONException {
        ArrayList<Object> ret = null;
        switch (mimeType) {
            case MIMETYPE_STRING:
                ret = new ArrayList<Object>();
                String val = getString(parent, TAG_VALUE);
                // An absent or empty string adds nothing, leaving an empty list.
                if (val != null) {
                    ret.add(val);
                }
                break;
            case MIMETYPE_OBJECT:
                ret = new ArrayList<Object>();
                // optJSONObject gives null when value is missing or is not an object, which leaves
                // the list empty.
                JSONObject obj = parent.optJSONObject(TAG_VALUE);
                if (obj != null) {
                    ret.add(obj);
                }
                break;
            case MIMETYPE_ARRAY_STRING:
                // ArrayString and ArrayRange both require a value array; a missing one throws
                // JSONException, which fails the whole file.
                ret = getArrayString(parent, TAG_VALUE);
                break;
            case MIMETYPE_ARRAY_RANGE:
                ret = getArrayRange(parent, TAG_VALUE);
                break;
            case MIMETYPE_ARRAY_OBJECT:
                ret = getArrayObject(parent, TAG_VALUE, null);
                break;
            default:
                ret = new ArrayList<Object>();
                break;
        }
        return ret;
    }

    private ArrayList<Object> getArrayString(JSONObject parent, String tag) throws JSONException {
        ArrayList<Object> list = new ArrayList<Object>();
        JSONArray array = parent.getJSONArray(tag);
        int size = array.length();
        for (int i = 0; i < size; i++) {
            String val = array.getString(i);
            list.add(val);
        }
        return list;
    }

    /**
     * Matching is exact and case-sensitive. For example, "string" or a missing value_type gives
     * MIMETYPE_INVLAID, which parses to an empty value list.
     */
    private int getMimeType(JSONObject parent) throws JSONException {
        int ret = MIMETYPE_INVLAID;
        String mimeType = getString(parent, TAG_VALUE_TYPE);
        if (mimeType != null) {
            if (mimeType.equals(TYPE_STRING)) {
                ret = MIMETYPE_STRING;
            } else if (mimeType.equals(TYPE_OBJECT)) {
                ret = MIMETYPE_OBJECT;
            } else if (mimeType.equals(TYPE_ARRAY_STRING)) {
                ret = MIMETYPE_ARRAY_STRING;
            } else if (mimeType.equals(TYPE_ARRAY_RANGE)) {
                ret = MIMETYPE_ARRAY_RANGE;
            } else if (mimeType.equals(TYPE_ARRAY_OBJECT)) {
                ret = MIMETYPE_ARRAY_OBJECT;
            }
        }
        return ret;
    }

    private String getString(JSONObject parent, String tag) throws JSONException {
        // optString returns an empty string for a missing key, so missing and empty values both
        // come back as null.
        String val = parent.optString(tag);
        if (val.equals(EMPTY_WORD)) {
            val = null;
        }
        return val;
    }

    /**
     * Example: "12" gives 12. A missing id or "abc" throws NumberFormatException internally and
     * gives -1.
     */
    private int getInt(JSONObject parent, String tag) throws JSONException {
        int ret = -1;
        String val = parent.optString(tag);
        if (val != null) {
            try {
                ret = new Integer(val);
            } catch (NumberFormatException e) {
                printLog("Invalid ID");
            }
        }
        return ret;
    }

    private String readSettingFile(String filePath) throws IOException {
        // Reads the file into memory and decodes it with the platform default charset. The stream
        // is closed even if reading throws.
        InputStream is = mContext.getAssets().open(filePath);
        try {
            byte[] readBytes = new byte[is.available()];
            is.read(readBytes);
            return new String(readBytes);
        } finally {
            is.close();
        }
    }

    /**
     * Requires an exact file name match within the asset folder. A listing failure counts as the
     * file being absent, so the caller uses unsupported.txt.
     */
    private boolean isFileExist(String fileName, String folderName) {
        String[] list = null;
        try {
            list = mContext.getAssets().list(folderName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean ret = false;
        if (list != null && list.length != 0) {
            for (String nodeName: list) {
                if (fileName.equals(nodeName)) {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * Logs only when NON_DEBUG is false, appending a space after each part.
     */
    private void printLog(String... s) {
        if (NON_DEBUG == false) {
            StringBuilder sb = new StringBuilder();
            for(String text: s) {
                sb.append(text);
                sb.append(" ");
            }
            Log.i(TAG, sb.toString());
        }
    }
}
