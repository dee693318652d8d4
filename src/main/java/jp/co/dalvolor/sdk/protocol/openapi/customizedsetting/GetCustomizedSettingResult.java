/*
 * Turns the XML reply of a customized-setting request into a
 * GetCustomizedSettingFunc.CustomizedSettingInfo that the caller supplies beforehand through
 * setResult. analyze first lets the base class parse the message and then walks the parsed tree.
 * It reads the first Screen Id, the first Language value, and every Control element into a
 * ControlInfo. Each control's numeric Type chooses which type-specific element (StringControl,
 * NumericControl, ToggleControl and so on) is read into a ControlDataBase subclass. Numeric
 * attributes are clamped to their allowed sets, so a value outside the set falls back to a fixed
 * default.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.XmlParseHandler;

public class GetCustomizedSettingResult extends LibOapResultBase {
    /**
     * Element names looked up in the parsed tree; TAG_ID and TAG_SCREEN_ID are both "Id" and
     * differ only in the element they are read under (Control, Selection, ListButton,
     * SearchStringControl or Screen).
     */
    private static final String TAG_NAME = "Name";
    private static final String TAG_MESSAGE = "Message";
    private static final String TAG_CUSTOM_NAME = "CustomName";
    private static final String TAG_SCREEN = "Screen";
    private static final String TAG_CONTROL = "Control";
    private static final String TAG_USAGE_TYPE = "UsageType";
    private static final String TAG_ID = "Id";
    private static final String TAG_EDIT_TYPE = "EditType";
    private static final String TAG_TYPE = "Type";
    private static final String TAG_KEYBOARD_TYPE = "KeyBoardType";
    private static final String TAG_DISPLAY_TYPE = "DisplayType";
    private static final String TAG_INPUT_TYPE = "InputType";
    private static final String TAG_MIN = "Min";
    private static final String TAG_MAX = "Max";
    private static final String TAG_VALUE = "Value";
    private static final String TAG_YEAR = "Year";
    private static final String TAG_MONTH = "Month";
    private static final String TAG_DAY = "Day";
    private static final String TAG_HOUR = "Hour";
    private static final String TAG_MINUTE = "Minute";
    private static final String TAG_TIMEZONE = "TimeZone";
    private static final String TAG_DEFAULT_TYPE = "DefaultType";
    private static final String TAG_TOGGLE_CONTROL = "ToggleControl";
    private static final String TAG_TRUE_BUTTON_NAME = "TrueButtonName";
    private static final String TAG_FLASE_BUTTON_NAME = "FalseButtonName";
    private static final String TAG_STATIC_SELECTION_CONTROL = "StaticSelectionControl";
    private static final String TAG_LIST_TYPE = "ListType";
    private static final String TAG_SELECTION_LIST = "SelectionList";
    private static final String TAG_SELECTION = "Selection";
    private static final String TAG_STRING_SELECTION_CONTROL = "StringSelectionControl";
    private static final String TAG_LIST_BUTTON = "ListButton";
    private static final String TAG_SEARCH_STRING_CONTROL = "SearchStringControl";
    private static final String TAG_TEXT_CONTROL = "TextControl";
    private static final String TAG_LANGUAGE = "Language";
    private static final String TAG_DATETIME_CONTROL = "DateAndTimeControl";
    private static final String TAG_STRING_CONTROL = "StringControl";
    private static final String TAG_NUMERIC_CONTROL = "NumericControl";
    private static final String TAG_SCREEN_ID = "Id";

    /**
     * Target object filled in place by analyze; it is owned by the caller, and this class never
     * creates it.
     */
    private GetCustomizedSettingFunc.CustomizedSettingInfo mResult;

    /**
     * Must be called before analyze with a non-null object, because getCustomizedSettingInfo
     * writes straight into its fields.
     */
    void setResult(GetCustomizedSettingFunc.CustomizedSettingInfo result) {
        mResult = result;
    }

    @Override
    public int analyze(String message) {
        // -5 is returned only when message is null; a non-zero code from parseMessage is passed
        // back unchanged, and the tree is then left unread.
        int ret = -5;
        if (message != null) {
            ret = super.parseMessage(message);
            if (ret == 0) {
                XmlParseHandler parser = super.getParser();
                // Reached only after a successful parse, so getParser holds the tree built from
                // this message; the outcome is reported through mResult, not through the return
                // value.
                getCustomizedSettingInfo(parser, mResult);
                ret = 0;
            }
        }
        return ret;
    }

    /**************
     * private method.
     **************/

    /**
     * CustomizedSettingInfoのElement情報を取得.
     *
     * @param parser パーサ
     * @param info カスタマイズ設定情報
     */
    private void getCustomizedSettingInfo(XmlParseHandler parser, GetCustomizedSettingFunc.CustomizedSettingInfo info) {
        // 画面IDを取得.
        info.mScreenId = getScreenId(parser);

        // 言語を取得.
        info.mLanguage = getPanelLanguage(parser);

        // コントロール情報を取得
        getControlInfo(parser, info);
    }

    /**
     * コントロールの情報の取得
     *
     * @param parser パーサ
     * @param info カスタマイズ設定情報
     */
    private void getControlInfo(XmlParseHandler parser, GetCustomizedSettingFunc.CustomizedSettingInfo info) {
        // リストの生成.
        if (info.mControlInfo == null) {
            // An existing list is kept and appended to, so analyzing twice into the same info
            // object accumulates the controls of both replies.
            info.mControlInfo = new ArrayList<>();
        }

        // Each Control element found becomes one ControlInfo, added in the order the list returns
        // them, even when its type-specific data turns out null.
        ArrayList<XmlParseHandler.ParseResult> controls = super.getElementList(parser, TAG_CONTROL);
        for (XmlParseHandler.ParseResult control : controls) {
            GetCustomizedSettingFunc.ControlInfo controlInfo = getControlInfo(control, parser);
            info.mControlInfo.add(controlInfo);
        }
    }

    /**
     * コントロールの情報の取得
     *
     * @param parent コントロールエレメント
     * @param parser パーサ
     * @return コントロールの情報
     */
    private GetCustomizedSettingFunc.ControlInfo getControlInfo(XmlParseHandler.ParseResult parent, XmlParseHandler parser) {
        // Fills a ControlInfo from one Control element; every field below is read relative to that
        // element, not to the whole document.
        GetCustomizedSettingFunc.ControlInfo controlInfo = new GetCustomizedSettingFunc.ControlInfo();


        controlInfo.usage = getUsage(parser, parent);
        // titleId is always 0 here; the visible title comes from the CustomName text in the next
        // step.
        controlInfo.titleId = 0;
        controlInfo.title = getTitle(parser, parent);
        controlInfo.message = getMessage(parser, parent);
        controlInfo.controlId = getControlId(parser, parent);
        controlInfo.editType = getEditType(parser, parent);
        // The type must be resolved before getControl, which switches on it to pick the nested
        // element to read; for example, Type 4 leads to the DateAndTimeControl element.
        controlInfo.controlType = getControlType(parser, parent);
        controlInfo.control = getControl(parser, parent, controlInfo.controlType);

        return controlInfo;
    }

    /**
     * コントロールへの情報の取得
     *
     * @param parser パーサ
     * @param parent コントロール
     * @param controlType コントロールのタイプ
     * @return コントロール情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getControl(XmlParseHandler parser, XmlParseHandler.ParseResult parent, int controlType) {
        // Stays null for control types 7 and 8, which getControlType accepts but no case here
        // handles, and for -1, the value given to any unknown or missing Type.
        GetCustomizedSettingFunc.ControlDataBase ret = null;

        switch (controlType) {
            case 1:
                ret = getStringControl(parser, parent);
                break;
            case 2: {
                ret = getNumericControl(parser, parent);
                break;
            }
            case 3: {
                ret = getToggleControl(parser, parent);
                break;
            }
            case 4: {
                ret = getDateAndTimeControl(parser, parent);
                break;
            }
            case 5: {
                ret = getTextControl(parser, parent);
                break;
            }
            case 6: {
                ret = getStaticSelectionControl(parser, parent);
                break;
            }
            case 9: {
                ret = getStringSelectionContorl(parser, parent);
                break;
            }
            case 10:
                ret = getSearchStringContorl(parser, parent);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * SearchStringControlの情報の取得
     *
     * @param parser パーサ
     * @param cotrolInfo SearchStringControl
     * @return SearchStringControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getSearchStringContorl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // Each type-specific reader first finds its own wrapper element under the Control; if it
        // is absent, null is returned and ControlInfo.control stays null.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_SEARCH_STRING_CONTROL);

        GetCustomizedSettingFunc.SearchStringControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.SearchStringControl();

            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_VALUE);
            if (value != null) {
                control.value = value.element.tag.value;
            }
            control.listType = getListType(parser, parent);
            // Unlike the StringSelectionControl reader, Id and Name are taken directly from the
            // SearchStringControl element rather than from a nested ListButton.
            XmlParseHandler.ParseResult listButtonId = parser.getTagFromList(parent, TAG_ID);
            if (listButtonId != null) {
                control.listButtonId = listButtonId.element.tag.value;
            }
            XmlParseHandler.ParseResult listButtonName = parser.getTagFromList(parent, TAG_NAME);
            if (listButtonName != null) {
                control.listButtonName = listButtonName.element.tag.value;
            }
            // Keyboard type is clamped to 1 to 3, while Max and Min are read without any range
            // check.
            control.keyboardType = getKeyboardType(parser, parent);
            control.max = getMax(parser, parent);
            control.min = getMin(parser, parent);
        }

        return control;
    }

    /**
     * StringSelectionControlの情報の取得
     *
     * @param parser パーサ
     * @param cotrolInfo StringSelectionControl
     * @return StringSelectionControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getStringSelectionContorl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // Reads the same fields as the search-string reader, but the button Id and Name live
        // inside a ListButton child.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_STRING_SELECTION_CONTROL);

        GetCustomizedSettingFunc.StringSelectionControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.StringSelectionControl();

            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_VALUE);
            if (value != null) {
                control.value = value.element.tag.value;
            }
            control.listType = getListType(parser, parent);
            // Without a ListButton element, listButtonId and listButtonName keep whatever values
            // the constructor gave them.
            XmlParseHandler.ParseResult listButton = parser.getTagFromList(parent, TAG_LIST_BUTTON);
            if (listButton != null) {
                control.listButtonId = getListButtonId(parser, listButton);
                control.listButtonName = getListButtonName(parser, listButton);
            }

            control.keyboardType = getKeyboardType(parser, parent);
            control.max = getMax(parser, parent);
            control.min = getMin(parser, parent);
        }

        return control;
    }

    /**
     * StaticSelectionControlの情報の取得
     *
     * @param parser パーサ
     * @param cotrolInfo StaticSelectionControl
     * @return StaticSelectionControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getStaticSelectionControl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // Builds a StaticSingleSelectionControl whose options come from the Selection children of
        // SelectionList.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_STATIC_SELECTION_CONTROL);

        GetCustomizedSettingFunc.StaticSingleSelectionControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.StaticSingleSelectionControl();

            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_VALUE);
            if (value != null) {
                control.value = value.element.tag.value;
            }
            control.listType = getListType(parser, parent);

            // Without a SelectionList element the control is still returned, holding only value
            // and listType.
            XmlParseHandler.ParseResult selectionList = parser.getTagFromList(parent, TAG_SELECTION_LIST);
            if (selectionList != null) {
                // child holds one list per child entry; only the first ParseResult of each inner
                // list is inspected.
                ArrayList<ArrayList<XmlParseHandler.ParseResult>> list = selectionList.child;
                for (ArrayList<XmlParseHandler.ParseResult> selection : list) {
                    // Empty entries are skipped, and entries whose first element is not named
                    // Selection are ignored, so no empty item is added for them.
                    if (selection.size() != 0) {
                        XmlParseHandler.ParseResult selectionValue = selection.get(0);
                        if (TAG_SELECTION.equals(selectionValue.element.tag.name)) {
                            GetCustomizedSettingFunc.SelectionListItem item = getSelectionItem(parser, selectionValue);
                            control.selectionList.add(item);
                        }
                    }
                }
            }

        }

        return control;
    }

    /**
     * TextControlの情報の取得
     *
     * @param parser パーサ
     * @param cotrolInfo TextControl
     * @return TextControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getTextControl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // TextControl carries only a Value; a missing Value still yields a non-null control.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_TEXT_CONTROL);

        GetCustomizedSettingFunc.TextControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.TextControl();

            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_VALUE);
            if (value != null) {
                control.value = value.element.tag.value;
            }
        }

        return control;
    }

    /**
     * DateControlの情報の取得
     *
     * @param parser パーサ
     * @param cotrolInfo DateControl
     * @return DateControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getDateAndTimeControl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // Unlike the other readers, this one returns null even when the wrapper exists if it lacks
        // a Value, so DisplayType and DefaultType are read only when a Value is present.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_DATETIME_CONTROL);

        GetCustomizedSettingFunc.DateTimeControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.DateTimeControl();

            // Value is a nested element with Year, Month, Day, Hour, Minute and TimeZone children,
            // not a plain text value.
            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_VALUE);
            if (value != null) {
                control.value = getDateTimeValue(parser, value);
                control.displayType = getDisplayTypeForDateTimeControl(parser, parent);
                control.defaultType = getDefaultType(parser, parent);
            } else {
                // Discards the partly built control so that callers see null rather than a date
                // control without a value.
                control = null;
            }
        }

        return control;
    }

    /**
     * ToggleControlの情報の取得.
     *
     * @param parser パーサ
     * @param cotrolInfo ToggleControl
     * @return ToggleControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getToggleControl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // Toggle state comes from the Value text through getBooleanValue, with false passed as its
        // default argument; the two button captions are optional.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_TOGGLE_CONTROL);

        GetCustomizedSettingFunc.ToggleControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.ToggleControl();

            // getBooleanValue is inherited from the base class; false is the default passed for
            // this lookup.
            control.value = getBooleanValue(parser, parent, TAG_VALUE, false);

            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_TRUE_BUTTON_NAME);
            if (value != null) {
                control.trueButtonName = value.element.tag.value;
            }
            // value is reused for the second lookup; the constant spells FLASE but holds
            // "FalseButtonName".
            value = parser.getTagFromList(parent, TAG_FLASE_BUTTON_NAME);
            if (value != null) {
                control.falseButtonName = value.element.tag.value;
            }
        }

        return control;
    }

    /**
     * NumericControlの情報の取得.
     *
     * @param parser パーサ
     * @param cotrolInfo NumericControl
     * @return NumericControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getNumericControl(XmlParseHandler parser ,XmlParseHandler.ParseResult cotrolInfo) {
        // Reads a numeric control, clamping DisplayType to 1 or 2 and InputType to 1 or 2; Max and
        // Min are taken without checks.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_NUMERIC_CONTROL);

        GetCustomizedSettingFunc.NumericControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.NumericControl();

            // Value is requested with a long default (0L), unlike the int defaults used for the
            // other numbers.
            control.value = getNumber(parser, parent, TAG_VALUE, 0L);
            control.displayType = getDisplayType(parser, parent);
            control.inputType = getInputType(parser, parent);
            control.max = getMax(parser, parent);
            control.min = getMin(parser, parent);
        }

        return control;
    }

    /**
     * StringControlの情報の取得.
     *
     * @param parser パーサ
     * @param cotrolInfo StringControl
     * @return StringControl情報
     */
    private GetCustomizedSettingFunc.ControlDataBase getStringControl(XmlParseHandler parser, XmlParseHandler.ParseResult cotrolInfo) {
        // String controls share the DisplayType, KeyboardType, Max and Min readers with the
        // numeric and selection controls.
        XmlParseHandler.ParseResult parent = parser.getTagFromList(cotrolInfo, TAG_STRING_CONTROL);

        GetCustomizedSettingFunc.StringControl control = null;
        if (parent != null) {
            control = new GetCustomizedSettingFunc.StringControl();

            XmlParseHandler.ParseResult value = parser.getTagFromList(parent, TAG_VALUE);
            if (value != null) {
                control.value = value.element.tag.value;
            }
            control.displayType = getDisplayType(parser, parent);
            control.keyboardType = getKeyboardType(parser, parent);
            control.max = getMax(parser, parent);
            control.min = getMin(parser, parent);
        }

        return control;
    }

    /**
     * SelectionListItemの情報の取得.
     *
     * @param parser パーサ
     * @param parent Selection
     * @return SelectionListItem
     */
    private GetCustomizedSettingFunc.SelectionListItem getSelectionItem(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Id and Name are each left untouched when their element is missing, so an item may carry
        // only one of the two.
        GetCustomizedSettingFunc.SelectionListItem item = new GetCustomizedSettingFunc.SelectionListItem();

        XmlParseHandler.ParseResult id = parser.getTagFromList(parent, TAG_ID);
        if (id != null) {
            item.id = id.element.tag.value;
        }
        XmlParseHandler.ParseResult name = parser.getTagFromList(parent, TAG_NAME);
        if (name != null) {
            item.name = name.element.tag.value;
        }

        return item;
    }

    /**
     * ListTypeの種別の取得.
     *
     * @param parser パーサ
     * @param parent 選択系コントロール
     * @return ListType
     */
    private int getListType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Allowed list types are 1, 2 and 3; anything else, such as 7 or 0, becomes 1, which is
        // also the default passed to getNumber.
        int listType = getNumber(parser, parent, TAG_LIST_TYPE, 1);
        switch (listType) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                listType = 1;
                break;
        }
        return listType;
    }

    /**
     * DataTimeValueの情報の取得.
     *
     * @param parser パーサ
     * @param parent Value
     * @return DataTimeValue
     */
    private GetCustomizedSettingFunc.DataTimeValue getDateTimeValue(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Year through Minute are read from the Value element itself, with 0 passed as the default
        // for each.
        GetCustomizedSettingFunc.DataTimeValue value = new GetCustomizedSettingFunc.DataTimeValue();
        value.year = getNumber(parser, parent, TAG_YEAR, 0);
        value.month = getNumber(parser, parent, TAG_MONTH, 0);
        value.day = getNumber(parser, parent, TAG_DAY, 0);
        value.hour = getNumber(parser, parent, TAG_HOUR, 0);
        value.minute = getNumber(parser, parent, TAG_MINUTE, 0);
        // Hour and Minute are read a second time inside TimeZone, so the zone offset is kept apart
        // from the local time; without a TimeZone element, tz_hour and tz_minute are not set here.
        XmlParseHandler.ParseResult timeZone =  parser.getTagFromList(parent, TAG_TIMEZONE);
        if (timeZone != null) {
            value.tz_hour = getNumber(parser, timeZone, TAG_HOUR, 0);
            value.tz_minute = getNumber(parser, timeZone, TAG_MINUTE, 0);
        }

        return value;
    }

    /**
     * DefaultTypeの種別の取得.
     *
     * @param parser パーサ
     * @param parent DateAndTimeControl
     * @return DefaultType
     */
    private int getDefaultType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Allowed default types are 1 and 2; for example, DefaultType 3 becomes 1.
        int defaultType = getNumber(parser, parent, TAG_DEFAULT_TYPE, 1);
        switch (defaultType) {
            case 1:
            case 2:
                break;
            default:
                defaultType = 1;
                break;
        }
        return defaultType;
    }

    /**
     * InputTypeの種別の取得.
     *
     * @param parser パーサ
     * @param parent NumericControl
     * @return InputType
     */
    private int getInputType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Input type differs from the other clamps by falling back to 2, not 1; for example,
        // InputType 5 becomes 2, and so does a reply where getNumber yields its default.
        int inputType = getNumber(parser, parent, TAG_INPUT_TYPE, 2);
        switch (inputType) {
            case 1:
            case 2:
                break;
            default:
                inputType = 2;
                break;
        }
        return inputType;
    }

    /**
     * Minの取得.
     *
     * @param parser パーサ
     * @param parent NumericControl
     * @return Min
     */
    private int getMin(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Min is not checked against Max, so a reply with Min greater than Max passes through
        // unchanged.
        return getNumber(parser, parent, TAG_MIN, 0);
    }

    /**
     * Maxの取得.
     *
     * @param parser パーサ
     * @param parent NumericControl
     * @return Max
     */
    private int getMax(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Max shares the default 0 with Min, and no range check is made.
        return getNumber(parser, parent, TAG_MAX, 0);
    }

    /**
     * KeyboardTypeの値を取得.
     *
     * @param parser XmlParseHandler
     * @param parent StringControl
     * @return KeyboardType
     */
    private int getKeyboardType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Allowed keyboard types are 1, 2 and 3; any other number becomes 1.
        int keyboardType = getNumber(parser, parent, TAG_KEYBOARD_TYPE, 1);
        switch (keyboardType) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                keyboardType = 1;
                break;
        }
        return keyboardType;
    }

    /**
     * DisplayTypeを取得.
     *
     * @param parser XmlParseHandler
     * @param parent StringControl
     * @return DisplayType
     */
    private int getDisplayType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Used for string and numeric controls, where only 1 and 2 are kept; date controls use the
        // wider reader below.
        int displayType = getNumber(parser, parent, TAG_DISPLAY_TYPE, 1);
        switch (displayType) {
            case 1:
            case 2:
                break;
            default:
                displayType = 1;
                break;
        }
        return displayType;
    }

    /**
     * DisplayTypeを取得.
     *
     * @param parser XmlParseHandler
     * @param parent DateAndTimeControl
     * @return DisplayType
     */
    private int getDisplayTypeForDateTimeControl(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Date and time controls allow display types 1 to 4; for example, 3 is kept here, though
        // getDisplayType would turn it into 1.
        int displayType = getNumber(parser, parent, TAG_DISPLAY_TYPE, 1);
        switch (displayType) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                displayType = 1;
                break;
        }
        return displayType;
    }


    /**
     * Controlのタイプの取得.
     *
     * @param parser パーサ
     * @param parent Control
     * @return タイプ
     */
    private int getControlType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Type codes 1 to 10 are kept and everything else becomes -1, which getControl treats as
        // "no type-specific data"; for example, Type 11 gives control type -1 and a null control.
        int controlType = getNumber(parser, parent, TAG_TYPE, -1);
        switch (controlType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                controlType = -1;
                break;
        }
        return controlType;
    }

    /**
     * EditTypeの取得.
     *
     * @param parser パーサ
     * @param parent Control
     * @return EditType
     */
    private int getEditType(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Edit types 1 to 4 are kept; any other value, such as 0, becomes 1.
        int editType = getNumber(parser, parent, TAG_EDIT_TYPE, 1);
        switch (editType) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                editType = 1;
        }
        return editType;
    }

    /**
     * コントロールIDの取得.
     *
     * @param parser パーサ
     * @param parent Control
     * @return コントロールID
     */
    private String getControlId(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // A missing Id element and an Id with null text both give "", so callers never receive
        // null here.
        String val = "";
        XmlParseHandler.ParseResult controlId = parser.getTagFromList(parent, TAG_ID);
        if (controlId != null) {
            val = controlId.element.tag.value;
            // Guards against an element that exists but has no text value.
            if (val == null) {
                val = "";
            }
        }
        return val;
    }

    /**
     * コントロールメッセージの取得.
     *
     * @param parser パーサ
     * @param parent Control
     * @return メッセージ
     */
    private String getMessage(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Message text follows the same rule as the control Id: absent or valueless gives "".
        String val = "";
        XmlParseHandler.ParseResult message = parser.getTagFromList(parent, TAG_MESSAGE);
        if (message != null) {
            val = message.element.tag.value;
            if (val == null) {
                val = "";
            }
        }
        return val;
    }

    /**
     * コントロールタイトルの取得.
     *
     * @param parser パーサ
     * @param parent Control
     * @return 名称
     */
    private String getTitle(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // The title comes from CustomName, not from a Name element; absence gives "".
        String val = "";
        XmlParseHandler.ParseResult title = parser.getTagFromList(parent, TAG_CUSTOM_NAME);
        if (title != null) {
            val = title.element.tag.value;
            if (val == null) {
                val = "";
            }
        }
        return val;
    }


    /**
     * Controlの用途を取得.
     *
     * @param parser パーサ
     * @param parent Control
     * @return 用途
     */
    private int getUsage(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Usage types 1, 2 and 3 are kept; any other value becomes 1.
        int usage = getNumber(parser, parent, TAG_USAGE_TYPE, 1);
        switch (usage) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                usage = 1;
        }
        return usage;
    }


    /**
     * ListButtonのId情報を取得する.
     *
     * @param parser XmlParseHandler
     * @param parent ListButton要素
     * @return Id情報
     */
    private String getListButtonId(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Unlike getControlId, this returns null when the ListButton has no Id element, and does
        // not turn a null value into "".
        String ret = null;
        XmlParseHandler.ParseResult listButtonId = parser.getTagFromList(parent, TAG_ID);
        if (listButtonId != null) {
            ret = listButtonId.element.tag.value;
        }
        return ret;
    }

    /**
     * ListButtonのName情報を取得する.
     *
     * @param parser XmlParseHandler
     * @param parent ListButton要素
     * @return Name情報
     */
    private String getListButtonName(XmlParseHandler parser, XmlParseHandler.ParseResult parent) {
        // Returns null when the ListButton has no Name element; the value is passed through
        // unchanged otherwise.
        String ret = null;
        XmlParseHandler.ParseResult listButtonName = parser.getTagFromList(parent, TAG_NAME);
        if (listButtonName != null) {
            ret = listButtonName.element.tag.value;
        }
        return ret;
    }

    /**
     * 画面IDを取得する.
     *
     * @param parser XmlParseHandler
     * @return 画面ID or null
     */
    private String getScreenId(XmlParseHandler parser) {
        // Searches the whole document rather than a Control; only the first Screen element counts,
        // and null is returned when there is none or it lacks an Id.
        ArrayList<XmlParseHandler.ParseResult> list = super.getElementList(parser, TAG_SCREEN);
        if (list.size() != 0) {
            // Any Screen elements after the first are ignored.
            XmlParseHandler.ParseResult screen = list.get(0);
            XmlParseHandler.ParseResult screenIdElement = parser.getTagFromList(screen, TAG_SCREEN_ID);
            if (screenIdElement != null) {
                return screenIdElement.element.tag.value;
            }
        }
        return null;
    }

    /**
     * 言語を取得する.
     *
     * @param parser パーサ
     * @return 言語 or null
     */
    private String getPanelLanguage(XmlParseHandler parser) {
        // Takes the text of the first Language element anywhere in the document, or null when
        // there is none; later Language elements are ignored.
        ArrayList<XmlParseHandler.ParseResult> list = super.getElementList(parser, TAG_LANGUAGE);
        if (list.size() != 0) {
            XmlParseHandler.ParseResult lang = list.get(0);
            return lang.element.tag.value;
        }
        return null;
    }
}
