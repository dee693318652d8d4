/*
 * Public entry points for the middle server setting request, plus the data types its result is
 * returned in. Both getCustomizedSetting forms build a GetCustomizedSettingExecute through
 * getExecutor from the MfpInfo's address, operator info and ability. The blocking form fills the
 * caller's CustomizedSettingInfo and returns a status. The listener form returns at once and
 * delivers a new info later. The nested classes are plain public-field holders with no behaviour.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetCustomizedSettingFunc extends LibOapFuncBase {

    private final static String CLASS_NAME = "GetCustomizedSettingFunc";

    /**
     * Returns -1 for a null mfpInfo and otherwise the code from the request, 0 on success. info is
     * not checked here and is passed on as given.
     */
    public static int getCustomizedSetting(Context context, MfpInfo mfpInfo, int appId, int appMgrId, CustomizedSettingInfo info) {
        AppLog.debug(CLASS_NAME, "getCustomizedSetting(Synch)");
        if (mfpInfo == null) {
            return -1;
        }
        GetCustomizedSettingExecute exe = getExecutor(context, mfpInfo, appId, appMgrId);
        return exe.start(true, info);
    }

    /**
     * Returns -1 if mfpInfo or listener is null, else 0 once the request is started. Whether the
     * request itself succeeded only shows in the info handed to listener.
     */
    public static int getCustomizedSetting(Context context, MfpInfo mfpInfo, int appId, int appMgrId, OnGetCustomSettingListener listener) {
        AppLog.debug(CLASS_NAME, "getCustomizedSetting(Asynch)");
        int ret = -1;
        if (mfpInfo != null && listener != null) {
            GetCustomizedSettingExecute exe = getExecutor(context, mfpInfo, appId, appMgrId);
            exe.setListener(listener);
            ret = exe.start(false, null);
        }

        return ret;
    }

    private static GetCustomizedSettingExecute getExecutor(Context context, MfpInfo mfpInfo, int appId, int appMgrId) {
        GetCustomizedSettingRequest req = new GetCustomizedSettingRequest(context, mfpInfo);
        GetCustomizedSettingResult res = new GetCustomizedSettingResult();
        // The version comes from the ability's internal oap data, while
        // GetCustomizedSettingRequest sets its message version from mfpInfo.oap.version.
        Version ver = getVersion("oap_get_middle_server_setting", mfpInfo.getOapAbility().internal.oap);

        req.setApplicationInfo(appId, appMgrId);
        return new GetCustomizedSettingExecute(req, res, ver);
    }

    /**
     * Result holder handed to the result parser. mScreenId, mLanguage and mControlInfo stay null,
     * not empty, until something assigns them. The constants form prefixed groups. Most groups
     * number from 1, while DEFAULT_TITLE_ID is 0 and CONTROL_TYPE_INVALID is -1.
     */
    public static class CustomizedSettingInfo {
        public static final int DEFAULT_TITLE_ID = 0;
        public static final int DEFAULT_TYPE_INVALID = 1;
        public static final int DEFAULT_TYPE_APP = 2;
        public static final int USAGE_TYPE_ALL = 1;
        public static final int USAGE_TYPE_PANEL = 2;
        public static final int USAGE_TYPE_APP = 3;
        public static final int CONTROL_TYPE_STRING = 1;
        public static final int CONTROL_TYPE_NUMERIC = 2;
        public static final int CONTROL_TYPE_TOGGLE = 3;
        public static final int CONTROL_TYPE_DATE_AND_TIME = 4;
        public static final int CONTROL_TYPE_TEXT = 5;
        public static final int CONTROL_TYPE_STATIC_SELECTION = 6;
        public static final int CONTROL_TYPE_STATIC_MULTIPLE_SELECTION = 7;
        public static final int CONTROL_TYPE_DYNAMIC_SELECTION = 8;
        public static final int CONTROL_TYPE_STRING_SELECTION = 9;
        public static final int CONTROL_TYPE_SEARCH_STRING = 10;
        public static final int CONTROL_TYPE_INVALID = -1;
        public static final int EDIT_TYPE_SHOW = 1;
        public static final int EDIT_TYPE_HIDE = 2;
        public static final int EDIT_TYPE_MANDATORY = 3;
        public static final int EDIT_TYPE_PROTECT = 4;
        public static final int DISPLAY_TYPE_VISIBLE = 1;
        public static final int DISPLAY_TYPE_INVISIBLE = 2;
        public static final int INPUT_TYPE_CHANGE_DISPLAY = 1;
        public static final int INPUT_TYPE_UNCHANGE_DISPLAY = 2;
        public static final int KEYBOARD_TYPE_ALL = 1;
        public static final int KEYBOARD_TYPE_ASCII = 2;
        public static final int KEYBOARD_TYPE_NUMERIC = 3;
        public static final int DATETIME_DISPLAY_TYPE_1 = 1;
        public static final int DATETIME_DISPLAY_TYPE_2 = 2;
        public static final int DATETIME_DISPLAY_TYPE_3 = 3;
        public static final int DATETIME_DISPLAY_TYPE_4 = 4;
        public static final int LIST_TYPE_LARGE = 1;
        public static final int LIST_TYPE_MIDDLE = 2;
        public static final int LIST_TYPE_SMALL = 3;
        public static final String UNDEFINED_WORD = "";

        public String mScreenId = null;
        public String mLanguage = null;
        public ArrayList<ControlInfo> mControlInfo;
    }

    /**
     * Called once per asynchronous request with the info built in run(), including after a failed
     * request.
     */
    public interface OnGetCustomSettingListener {
        public void onGetCustomizedSetting(CustomizedSettingInfo info);
    }

    /**
     * One entry of mControlInfo. control is declared as the empty ControlDataBase, so reading its
     * data means casting it to one of the subclasses below.
     */
    public static class ControlInfo {
        public String controlId;
        public int titleId;
        public String title;
        public int usage;
        public int editType;
        public ControlDataBase control;
        public String message;
        public int controlType;
    }

    /**
     * Has no members. It exists so ControlInfo.control can hold any of the control classes, which
     * instanceof tells apart.
     */
    public static class ControlDataBase {
    }

    public static class StringControl extends ControlDataBase {
        public String value;
        public int min;
        public int max;
        public int keyboardType;
        public int displayType;
    }

    public static class NumericControl extends ControlDataBase {
        public long value;
        public int min;
        public int max;
        public int inputType;
        public int displayType;
    }

    public static class DateTimeControl extends ControlDataBase {
        /**
         * value starts as a zeroed DataTimeValue rather than null, so its fields can be read
         * without a check.
         */
        public DataTimeValue value = new DataTimeValue();
        public int defaultType;
        public int displayType;
    }

    public static class DataTimeValue {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int tz_hour;
        public int tz_minute;
    }

    public static class TextControl extends ControlDataBase {
        public String value;
    }

    public static class ToggleControl extends ControlDataBase {
        public boolean value;
        public String falseButtonName;
        public String trueButtonName;
    }

    public static class StaticSingleSelectionControl extends ControlDataBase {
        /**
         * selectionList starts empty rather than null.
         */
        public ArrayList<SelectionListItem> selectionList = new ArrayList<SelectionListItem>();
        public String value;
        public int listType;
    }

    public static class SelectionListItem {
        public String id;
        public String name;
    }

    public static class StringSelectionControl extends ControlDataBase {
        public String value;
        public int min;
        public int max;
        public String listButtonId;
        public String listButtonName;
        public int keyboardType;
        public int listType;
    }

    /**
     * Has the same fields as StringSelectionControl but is a separate type, so only its class
     * tells the two apart.
     */
    public static class SearchStringControl extends ControlDataBase {
        public String value;
        public int min;
        public int max;
        public String listButtonId;
        public String listButtonName;
        public int keyboardType;
        public int listType;
    }
}
