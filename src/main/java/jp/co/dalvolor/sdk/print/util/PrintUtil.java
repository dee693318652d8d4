package jp.co.dalvolor.sdk.print.util;

import android.content.Context;
import android.text.TextUtils;

import com.kmbt.pagescopemobile.NativeLibrary;

import java.util.HashMap;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.MfpSettingBoolean;
import jp.co.dalvolor.sdk.common.MfpSettingInteger;
import jp.co.dalvolor.sdk.common.PrinterEncryptSetting;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.encryptsetting.GetPrinterEncryptSettingFunc;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.MfpPrintProfile;
import jp.co.dalvolor.sdk.util.PjlCommandBuilder;

/**
 * This util class is the utility class to be used when print job is executed.
 *
 */
public class PrintUtil {
    private static final String CLASS_NAME = PrintUtil.class.getSimpleName();

    /**
     * Keyed by device name from MfpBasicProfile.getDeviceeName, not by product id. An entry with a
     * non-empty value is that model's default key. An entry with an empty value turns encryption
     * off for that model. A model with no entry stays encrypted. Callers fill the map through
     * getEncryptKeyMap.
     */
    private static HashMap<String, String> sEncryptKeyMap = new HashMap<String, String>();
    /**
     * Only handed out through getPjlCommandMap; this class does not read it.
     */
    private static HashMap<String, PJLCommand> sPjlCommandMap = new HashMap<String, PJLCommand>();

    private static final String PUBLIC_USER_NAME = "Public";

    /**
     * One bit per comma-separated date-time field, with the highest bit for the first field. The
     * bit order must match the *_INDEX constants below.
     */
    private static final int DATE_TIME_YEAR = 0x40;
    private static final int DATE_TIME_MONTH = 0x20;
    private static final int DATE_TIME_DAY = 0x10;
    private static final int DATE_TIME_HOUR = 0x08;
    private static final int DATE_TIME_MINUTE = 0x04;
    private static final int DATE_TIME_TZ_HOUR = 0x02;
    private static final int DATE_TIME_TZ_MINUTE = 0x01;

    /**
     * Masks: TYPE1 = 0x7C (year to minute), TYPE2 = 0x70 (date only), TYPE3 = 0x0C (hour and
     * minute), TYPE4 = 0x7F (all seven fields). Any other combination matches no type, for example
     * year and month alone (0x60).
     */
    private static final int DATE_TIME_TYPE1 = DATE_TIME_YEAR | DATE_TIME_MONTH
            | DATE_TIME_DAY | DATE_TIME_HOUR | DATE_TIME_MINUTE;

    private static final int DATE_TIME_TYPE2 = DATE_TIME_YEAR | DATE_TIME_MONTH | DATE_TIME_DAY;

    private static final int DATE_TIME_TYPE3 = DATE_TIME_HOUR | DATE_TIME_MINUTE;

    private static final int DATE_TIME_TYPE4 = DATE_TIME_TYPE1 | DATE_TIME_TZ_HOUR | DATE_TIME_TZ_MINUTE;

    /**
     * Positions in the comma-split date-time value. They must stay aligned with the DATE_TIME_*
     * bits above.
     */
    private static final int YEAR_INDEX = 0;
    private static final int MONTH_INDEX = 1;
    private static final int DAY_INDEX = 2;
    private static final int HOUR_INDEX = 3;
    private static final int MINUTE_INDEX = 4;
    private static final int TZ_HOURT_INDEX = 5;
    private static final int TZ_MINUTE_INDEX = 6;

    /**
     * This method creates PJL command parameter string based on the specified
     * printing setting parameter.<br>
     *
     * @param param
     *            Printing configuration parameter
     * @param pjl
     *            Pjl command
     */
    public static void createPjlCommandBuilder(MfpPrintParam param, PjlCommandBuilder pjl) {
        // With no parameters nothing is written, not even the header.
        if (param == null) {
            return;
        }

        /* Set header */
        pjl.setHeader(param.getParamPageSelect(), param.getDriverJobId());

        /* Output device information to the log */
        MfpInfo mfpInfo = param.mfpInfo;
        if (mfpInfo != null) {
            pjl.setProductId(mfpInfo.productId);
            printMfpInfo(param.mfpInfo);
        }

        /* Set the PJL command for authentication */
        setAuthentication(param, pjl);

        /* Set external authentication server number */
        setExtServer(param, pjl);

        /* Set the job name */
        pjl.setJobName(getPjlJobName(param));

        /* Output method */
        setOutputMethod(param, pjl);

        /* Page orientation */
        MfpSettingInteger paperDirection = param.getParamPaperDirection();
        // Each disabled setting still writes a fixed default, so the header always carries the
        // same commands.
        if (paperDirection.isIsEnable()) {
            pjl.setPaperOrientation(paperDirection.getValue());
        } else {
            pjl.setPaperOrientation(1);
        }

        /* Set tray */
        MfpSettingInteger feedTray = param.getParamFeedTray();
        if (feedTray.isIsEnable()) {
            pjl.setFeedTray(feedTray.getValue());
        } else {
            pjl.setFeedTray(1);
        }

        /* Set the paper type */
        MfpSettingInteger paperType = param.getParamPaperType();
        if (paperType.isIsEnable()) {
            pjl.setPaperType(paperType.getValue());
        } else {
            pjl.setPaperType(1);
        }

        /* Set the number of copies for an output tray */
        MfpSettingInteger paramCopies = param.getParamCirculation();
        MfpSettingBoolean paramSort = param.getParamSort();
        // When their settings are disabled, copies default to 1 and sort to false. Both values go
        // out in one call.
        int circulation = 1;
        boolean isSort = false;
        if (paramCopies.isIsEnable()) {
            circulation = paramCopies.getValue();
        }
        if (paramSort.isIsEnable()) {
            isSort = paramSort.getValue();
        }
        pjl.setCirculation(circulation, isSort);

        /* Set the shift */
        MfpSettingBoolean isShift = param.getParamShift();
        if (isShift.isIsEnable()) {
            pjl.setShift(isShift.getValue());
        } else {
            pjl.setShift(false);
        }

        /* Set the printing method */
        MfpSettingInteger paramPrintKind = param.getParamPrintKind();
        if (paramPrintKind.isIsEnable()) {
            pjl.setPrintKind(paramPrintKind.getValue());
        } else {
            pjl.setPrintKind(1);
        }

        /* Set the binding method */
        MfpSettingInteger paramBinding = param.getParamBinding();
        if (paramBinding.isIsEnable()) {
            pjl.setBinding(paramBinding.getValue());
            // Fit-in-side is written only together with an explicit binding value.
            pjl.setFitInSide(1);
        } else {
            pjl.setBinding(3);
        }

        /* Set the Half Fold */
        MfpSettingBoolean isHalfFold = param.getParamHalfFold();
        // The value counts only when the setting is enabled. The staple and fold blocks below are
        // skipped only when half fold is written as true.
        boolean isHalfFoldValue = isHalfFold.isIsEnable() && isHalfFold.getValue();
        if (isHalfFold.isIsEnable()) {
            pjl.setHalfFold(isHalfFoldValue);
        } else {
            pjl.setHalfFold(false);
        }

        /* Set the Staple */
        if (!isHalfFoldValue) {
            MfpSettingInteger paramStaple = param.getParamStaple();
            if (paramStaple.isIsEnable()) {
                pjl.setStaple(paramStaple.getValue());
            } else {
                pjl.setStaple(1);
            }
        }

        /* Set the punch */
        MfpSettingInteger paramPunch = param.getParamPunch();
        if (paramPunch.isIsEnable()) {
            pjl.setPunch(paramPunch.getValue());
        } else {
            pjl.setPunch(0);
        }

        /* Set the Fold */
        if (!isHalfFoldValue) {
            MfpSettingInteger paramFold = param.getParamFold();
            if (paramFold.isIsEnable()) {
                pjl.setFold(paramFold.getValue());
            } else {
                pjl.setFold(1);
            }
        }

        /* Set the output tray */
        MfpSettingInteger OutputTray = param.getParamOutputTray();
        if (OutputTray.isIsEnable()) {
            pjl.setOutputTray(OutputTray.getValue());
        } else {
            pjl.setOutputTray(65);
        }

        /* Set the color printing method */
        String deviceName = (param.mfpInfo != null)
                ? MfpBasicProfile.getDeviceeName(param.mfpInfo.productId) : null;
        MfpSettingInteger paramColorChoice = param.getParamColorChoice();
        // These two device names get the KM-specific color choice command. Every other device gets
        // the plain one, with the same default of 1.
        if ("Gauguin2_Own".equals(deviceName) ||
                "Gauguin2_Generic".equals(deviceName)) {
            if (paramColorChoice.isIsEnable()) {
                pjl.setKMColorChoice(paramColorChoice.getValue());
            } else {
                pjl.setKMColorChoice(1);
            }
        } else {
            if (paramColorChoice.isIsEnable()) {
                pjl.setColorChoice(paramColorChoice.getValue());
            } else {
                pjl.setColorChoice(1);
            }
        }

        /* Set the color mode */
        MfpSettingInteger paramColorSet = param.getParamColorSet();
        if(paramColorSet.isIsEnable()) {
            pjl.setColorSet(paramColorSet.getValue());
        } else {
            pjl.setColorSet(1);
        }

        /* Set the Nup */
        MfpSettingInteger paramNup = param.getParamNup();
        // Unlike the settings above, a disabled or null Nup writes nothing. paramNup is then
        // reused to hold the Nup order setting.
        if (paramNup != null && paramNup.isIsEnable()) {
        	int nupNum = 0;
        	int nupOrder = 0;
        	boolean nupBorder = false;
        	
        	nupNum = paramNup.getValue();        	
        	paramNup = param.getParamNupOrder();
        	if(paramNup != null && paramNup.isIsEnable()) {
        		nupOrder = paramNup.getValue();
        	}
        	MfpSettingBoolean paramBorder = param.getParamNupBorder();
        	if(paramBorder != null && paramBorder.isIsEnable()) {
        		nupBorder = paramBorder.getValue();
        	}
        	pjl.setNup(nupNum, nupOrder, nupBorder);
        }
        /* Set the language */
        setLanguage(param, pjl);

        /* The end of the header */
        pjl.setHeaderEnd();

        AppLog.end(CLASS_NAME);
    }

    /**
     * This method creates the PJL commands related to authentication based on
     * the specified printing setting parameter.
     *
     * @param param
     *            MfpPrintSetParam
     * @param authPJL
     *            PJLCommand
     */
    private static void setAuthentication(final MfpPrintParam param, PjlCommandBuilder authPJL)
    {
        /* Authentication information of the printing destination device */
        MfpInfo mfpInfo = param.mfpInfo;

        /* Application information */
        Context context = param.mContext;

        /* If MfpInfo and Context are null, return the processing. */
        if (mfpInfo == null || context == null) {
            // Without device info or context, no authentication commands are written.
            return;
        }

        /* Create a PJL command in the following cases */
        if (mfpInfo.authDevMode == MfpInfo.AUTH_MODE_NONE
            && (mfpInfo.authType == 0
            || mfpInfo.authType == 5)) {
            AppLog.debug(CLASS_NAME, "### AuthMode = None");

            // authDevMode 0 with authType 0 or 5 is treated as no authentication, so the public
            // user is sent.
            setPublicUserAuth(authPJL, mfpInfo.productId);

        /* Create other PJL commands */
        } else {
            AppLog.debug(CLASS_NAME, "### AuthMode = "
                    + mfpInfo.authDevMode
                    + " AuthType = "
                    + mfpInfo.authType
                    + " ###");

            // authType 6 is customized login; every other type sends user and account credentials.
            if (mfpInfo.authType == MfpInfo.AUTHENTICATION_CUSTOMIZED) {
                setCustomizedServerAuth(context,
                                        param.getEncryptKey(),
                                        param.mfpInfo,
                                        authPJL);
            } else {
                setUserAndAccountAuth(context,
                        param.getEncryptKey(),
                        param.mfpInfo,
                        authPJL);
            }
        }
    }

    /**
     * This method creates the PJL commands related to authentication
     * (Customized server authentication)
     * authentication information of the specified printing setting<br>
     * parameter.
     *
     * @param context
     *            Application context
     * @param encKey
     *            Encryption key to be used to get enc pass
     * @param mfpInfo
     *            Authentication information of the printing destination device
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setCustomizedServerAuth(final Context context,
                                                       final String encKey,
                                              final MfpInfo mfpInfo,
                                              PjlCommandBuilder authPJL) {

        CustomizedLoginInfo cusInfo = mfpInfo.customizedLogin;

        // Without customized login data no certification commands are written, not even the FLEX
        // type.
        if (cusInfo != null) {
            authPJL.setCertType("FLEX");

            authPJL.setScreenId(cusInfo.screenId);

            setScreenInfo(context, encKey, mfpInfo, authPJL);
        }
    }

    /**
     * This method sets the KMCONTROLNUM, KMCONTROLID,<br>
     * KMCONTROLTYPE and KMCONTROLDATA commands.
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication information of the printing destination device
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setScreenInfo(final Context context,
            final String encKey,
            final MfpInfo mfpInfo,
            PjlCommandBuilder authPJL)
    {
        CustomizedLoginInfo cusInfo = mfpInfo.customizedLogin;

        // customizedLogin.screenInfo must be non-null here. Control ids are 1-based: list entry 0
        // becomes control 1.
        int controlNum = cusInfo.screenInfo.size();
        int controlId = 1;

        String enc = encKey;

        // The key is resolved once for all controls. getEncryptKey returns null for device types 1
        // and 3, which leaves encryption to the default map key.
        if (TextUtils.isEmpty(enc)) {
            enc = getEncryptKey(context, mfpInfo);
        }

        /* Set KMCONTOROLNUM */
        authPJL.setControlNum(controlNum);
        // KMCONTROLNUM counts every entry, including entries with an empty value list that get no
        // type or data. Their ids are still used up.
        for (int i = 0; i < controlNum; i++, controlId++) {
            ScreenInfo screenInfo = cusInfo.screenInfo.get(i);

            /* Set KMCONTROLID. */
            authPJL.setControlId(screenInfo.id, controlId);

            /* Set KMCONTROLTYPE. */
            setControlType(screenInfo, controlId, authPJL);

            /* Set KMCONTROLDATA. */
            setControlData(context, mfpInfo, screenInfo, controlId, enc, authPJL);
        }
    }

    /**
     * This method sets KMCONTROLTYPE.
     *
     * @param screenInfo
     *            Screen information
     * @param id
     *            Contol id
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setControlType(final ScreenInfo screenInfo,
            final int id,
            PjlCommandBuilder authPJL)
    {
        String type = null;
        if (screenInfo.valueList == null) {
            return;
        }

        if (screenInfo.valueList.size() == 0) {
            return;
        }

        /* Get value of PJL */
        switch (screenInfo.controlType) {
        // Control types 1, 9 and 10 share the STRING form. Types not listed here get no
        // KMCONTROLTYPE.
        case 1:
        case 9:
        case 10:
            type = "STRING";
            break;
        case 2:
            type = "NUMERIC";
            break;
        case 3:
            type = "TOGGLE";
            break;
        case 4:
        {
            // A date-time control's type is derived from which fields of its first value are
            // filled.
            String dtValue = screenInfo.valueList.get(0);
            type = getDateTimeType(dtValue, id);
            break;
        }
        case 6:
            type = "STATICSELECT";
            break;
        default:
            break;
        }

        if (type != null) {
            authPJL.setControlType(type, id);
        }
    }

    /**
     * This method sets KMCONTROLDATA.
     *
     * @param context アプリケーションコンテキスト
     * @param mfpInfo 認証設定パラメータ
     * @param screenInfo 画面情報
     * @param id 設定値のID番号
     * @param authPJL 設定を行う対象オブジェクト
     */
    private static void setControlData(final Context context, final MfpInfo mfpInfo, final ScreenInfo screenInfo, final int id,
        final String encKey, PjlCommandBuilder authPJL) {

        if (screenInfo.valueList == null) {
            return;
        }

        if (screenInfo.valueList.size() == 0) {
            return;
        }
        // Written once for each control that has data, ahead of its value.
        authPJL.setCoeType(2);

        /* Get value of PJL */
        if (screenInfo.controlType == 4) {
            setControlDateAndTimeToPjl(context, mfpInfo, screenInfo, id, encKey, authPJL);
        } else {
            setControlDataToPjl(context, mfpInfo, screenInfo, id, encKey, authPJL);
        }
    }

    /**
     * 設定されたデータをPJLコマンドに設定する。(日付以外)<br>
     *
     * @param context アプリケーションコンテキスト
     * @param mfpInfo 認証設定パラメータ
     * @param screenInfo 画面情報
     * @param id 設定値のID番号
     * @param authPJL 設定を行う対象オブジェクト
     */
    private static void setControlDataToPjl(final Context context, final MfpInfo mfpInfo, final ScreenInfo screenInfo, final int id,
        final String encKey, PjlCommandBuilder authPJL) {

        /* 暗号化対象文字列を取得 */
        String control = getEncControl(context, mfpInfo, screenInfo, encKey);
        // Null means encryption was attempted and no key was found. The control then gets no data.
        if (control == null) {
            return;
        }

        /* 対象プロダクトのデバイスタイプが1の場合 */
        if (MfpBasicProfile.getDeviceType(mfpInfo.productId) == 1) {
            authPJL.setCertFlexValue(control, id);
        } else {
            /* PJLコマンド作成 */
            switch (screenInfo.controlType) {
            case 1:
            case 9:
            case 10:
                authPJL.setStringControl(control, id);
                break;

            case 3:
                authPJL.setToggleControl(control, id);
                break;
            case 2:
                authPJL.setNumericControl(control, id);
                break;
            case 6:
                authPJL.setStaicSelectionControl(control, id);
                break;
            default:
                break;
            }
        }
    }

    /**
     * This method gets encryption string.
     *
     * @param context
     *            アプリケーションコンテキスト
     * @param mfpInfo
     *            認証設定パラメータ<br>
     * @param encKey
     *            暗号キー
     * @param screenInfo
     *            画面情報
     * @return 暗号化対象文字列
     */
    private static String getEncControl(final Context context, final MfpInfo mfpInfo, final ScreenInfo screenInfo, final String encKey)
    {
        /* 暗号化対象文字列を取得 */
        String control = screenInfo.valueList.get(0);

        /* 暗号化文字列を取得 */
        return getEncryptWord(context, mfpInfo, encKey, control);
    }

    /**
     * This method sets date type data in PJL command.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication setting parameter <br>
     * @param screenInfo
     *            Screen information
     * @param id
     *            ID number of setting value
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setControlDateAndTimeToPjl(final Context context,
            final MfpInfo mfpInfo,
            final ScreenInfo screenInfo,
            final int id,
            final String encKey,
            PjlCommandBuilder authPJL)
    {
        // Device type 1 sends the whole comma-separated value, encrypted as one item. Other
        // devices get each non-empty field encrypted and written on its own, in order from year to
        // time-zone minute.
        String dateTime = screenInfo.valueList.get(0);
        String enc;

        if (MfpBasicProfile.getDeviceType(mfpInfo.productId) == 1) {
            enc = getEncryptWord(context, mfpInfo, encKey, dateTime);
            if (enc != null) {
                authPJL.setCertFlexValue(enc, id);
            }
        } else {
            String[] param = dateTime.split(",");
            setDateTime_Year(context, mfpInfo, param, id, encKey, authPJL);
            setDateTime_Month(context, mfpInfo, param, id, encKey, authPJL);
            setDateTime_Day(context, mfpInfo, param, id, encKey, authPJL);
            setDateTime_Hour(context, mfpInfo, param, id, encKey, authPJL);
            setDateTime_Minute(context, mfpInfo, param, id, encKey, authPJL);
            setDateTime_TzHour(context, mfpInfo, param, id, encKey, authPJL);
            setDateTime_TzMinute(context, mfpInfo, param, id, encKey, authPJL);
        }
    }

    /**
     * This method sets year in PJL command.
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication information
     * @param param
     *            Setting value
     * @param id
     *            ID number of setting value
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setDateTime_Year(final Context context, final MfpInfo mfpInfo, final String param[], final int id,
        final String encKey, PjlCommandBuilder authPJL) {

        String year = getDateTime_Year(param);
        String enc = null;
        if (year == null) {
            return;
        }

        if (TextUtils.isEmpty(year)) {
            return;
        }

        enc = getEncryptWord(context, mfpInfo, encKey, year);
        // Passed on as returned; getEncryptWord yields null when no key source gives a key.
        authPJL.setDateTime_Year(enc, id);
    }

    /**
     * This method sets month in PJL command.
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication information
     * @param param
     *            Setting value
     * @param id
     *            ID number of setting value
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setDateTime_Month(final Context context, final MfpInfo mfpInfo, final String param[], final int id,
            final String encKey, PjlCommandBuilder authPJL) {

            String month = getDateTime_Month(param);
            String enc = null;
            if (month == null) {
                return;
            }

            if (TextUtils.isEmpty(month)) {
                return;
            }

            enc = getEncryptWord(context, mfpInfo, encKey, month);
            authPJL.setDateTime_Month(enc, id);
    }

    /**
     * This method sets day in PJL command.
     *
     * @param context
     *            アプリケーションコンテキスト
     * @param mfpInfo
     *            認証設定パラメータ<br>
     * @param param
     *            設定値
     * @param id
     *            設定値のID番号
     * @param authPJL
     *            設定を行う対象オブジェクト
     */
    private static void setDateTime_Day(final Context context, final MfpInfo mfpInfo, final String param[], final int id,
        final String encKey, PjlCommandBuilder authPJL)
    {
        String day = getDateTime_Day(param);
        String enc = null;
        if (day == null) {
            return;
        }

        if (TextUtils.isEmpty(day)) {
            return;
        }

        enc = getEncryptWord(context, mfpInfo, encKey, day);
        authPJL.setDateTime_Day(enc, id);
    }

    /**
     * This method sets hour in PJL command.
     *
     * @param context
     *            アプリケーションコンテキスト
     * @param mfpInfo
     *            認証設定パラメータ<br>
     * @param param
     *            設定値
     * @param id
     *            設定値のID番号
     * @param authPJL
     *            設定を行う対象オブジェクト
     */
    private static void setDateTime_Hour(final  Context context, final MfpInfo mfpInfo, final String param[], final int id,
            final String encKey, PjlCommandBuilder authPJL)
    {
        String hour = getDateTime_Hour(param);
        String enc = null;
        if (hour == null) {
            return;
        }

        if (TextUtils.isEmpty(hour)) {
            return;
        }

        enc = getEncryptWord(context, mfpInfo, encKey, hour);
        authPJL.setDateTime_Hour(enc, id);
    }

    /**
     * This method sets minute in PJL command.
     *
     * @param context
     *            アプリケーションコンテキスト
     * @param mfpInfo
     *            認証設定パラメータ<br>
     * @param param
     *            設定値
     * @param id
     *            設定値のID番号
     * @param authPJL
     *            設定を行う対象オブジェクト
     */
    private static void setDateTime_Minute(final  Context context, final MfpInfo mfpInfo, final String param[], final int id,
            final String encKey, PjlCommandBuilder authPJL)
    {
        String minute = getDateTime_Minute(param);
        String enc = null;
        if (minute == null) {
            return;
        }

        if (TextUtils.isEmpty(minute)) {
            return;
        }

        enc = getEncryptWord(context, mfpInfo, encKey, minute);
        authPJL.setDateTime_Minute(enc, id);
    }

    /**
     * This method sets time zone hour in PJL command.
     *
     * @param context
     *            アプリケーションコンテキスト
     * @param mfpInfo
     *            認証設定パラメータ<br>
     * @param param
     *            設定値
     * @param id
     *            設定値のID番号
     * @param authPJL
     *            設定を行う対象オブジェクト
     */
    private static void setDateTime_TzHour(final Context context, final MfpInfo mfpInfo, final String param[], final int id,
            final String encKey, PjlCommandBuilder authPJL)
    {
        String tzHour = getDateTime_TzHour(param);
        String enc = null;
        if (tzHour == null) {
            return;
        }

        if (TextUtils.isEmpty(tzHour)) {
            return;
        }

        enc = getEncryptWord(context, mfpInfo, encKey, tzHour);
        authPJL.setDateTime_TimZoneHour(enc, id);
    }

    /**
     * This method sets time zone minute in PJL command.
     *
     * @param context
     *            アプリケーションコンテキスト
     * @param mfpInfo
     *            認証設定パラメータ<br>
     * @param param
     *            設定値
     * @param id
     *            設定値のID番号
     * @param authPJL
     *            設定を行う対象オブジェクト
     */
    private static void setDateTime_TzMinute(final Context context, final MfpInfo mfpInfo, final String param[], final int id,
            final String encKey, PjlCommandBuilder authPJL)
    {
        String tzMinute = getDateTime_TzMinute(param);
        String enc = null;
        if (tzMinute == null) {
            return;
        }

        if (TextUtils.isEmpty(tzMinute)) {
            return;
        }

        enc = getEncryptWord(context, mfpInfo, encKey, tzMinute);
        authPJL.setDateTime_TimZoneMinute(enc, id);
    }

    /**
     * This method gets date type.
     *
     * @param dtValue
     *            Date time value
     * @param id
     *            ID number of setting value
     * @return Date type(KMCONTROLTYPE)
     */
    private static String getDateTimeType(final String dtValue, final int id)
    {
        /* プロパティ値取得 */
        int flg = 0x00;
        // String.split drops trailing empty fields but keeps leading ones. "Y,M,D,," yields three
        // fields, flags 0x70 and DATEANDTIME2. ",,,h,m" yields five fields with the first three
        // empty, flags 0x0C and DATEANDTIME3. "Y,M,D,h,m,zh,zm" gives 0x7F and DATEANDTIME4.
        String[] param = dtValue.split(",");

        /* Year */
        String year = getDateTime_Year(param);
        if (year != null) {
            if (!TextUtils.isEmpty(year)) {
                flg = flg | DATE_TIME_YEAR;
            }
        }

        /* Month */
        String month = getDateTime_Month(param);
        if (month != null) {
            if (!TextUtils.isEmpty(month)) {
                flg = flg | DATE_TIME_MONTH;
            }
        }

        /* Day */
        String day = getDateTime_Day(param);
        if (day != null) {
            if (!TextUtils.isEmpty(day)) {
                flg = flg | DATE_TIME_DAY;
            }
        }

        /* Hour */
        String hour = getDateTime_Hour(param);
        if (hour != null) {
            if (!TextUtils.isEmpty(hour)) {
                flg = flg | DATE_TIME_HOUR;
            }
        }

        /* Minute */
        String minute = getDateTime_Minute(param);
        if (minute != null) {
            if (!TextUtils.isEmpty(minute)) {
                flg = flg | DATE_TIME_MINUTE;
            }
        }

        /* TzHour */
        String tzHour = getDateTime_TzHour(param);
        if (tzHour != null) {
            if (!TextUtils.isEmpty(tzHour)) {
                flg = flg | DATE_TIME_TZ_HOUR;
            }
        }

        /* TzMinute */
        String tzMinute = getDateTime_TzMinute(param);
        if (tzMinute != null) {
            if (!TextUtils.isEmpty(tzMinute)) {
                flg = flg | DATE_TIME_TZ_MINUTE;
            }
        }

        /* DATETIMEタイプ変換 */
        return convertDATETIMEType(flg);
    }

    /**
     * This method gets date type name based on date type value.<br>
     *
     * @param type
     *            Date time type value
     * @return Date type name
     */
    private static String convertDATETIMEType(final int type) {
        String ret = null;
        switch (type) {
        case DATE_TIME_TYPE1:
            ret = "DATEANDTIME1";
            break;

        case DATE_TIME_TYPE2:
            ret = "DATEANDTIME2";
            break;

        case DATE_TIME_TYPE3:
            ret = "DATEANDTIME3";
            break;

        case DATE_TIME_TYPE4:
            ret = "DATEANDTIME4";
            break;

        default:
            break;
        }

        // Null when the filled fields match none of the four types. setControlType then writes no
        // KMCONTROLTYPE for that control, but its per-field data is still written.
        return ret;
    }

    /**
     * This method gets year.
     *
     * @param param
     *            Date time value
     * @return Year
     */
    private static String getDateTime_Year(final String param[])
    {
        // A value made only of separators splits into an empty array; null is returned then.
        if (param.length - 1 < YEAR_INDEX) {
            return null;
        }
        return param[YEAR_INDEX];
    }

    /**
     * This method gets month.
     *
     * @param param
     *            Date time value
     * @return  Month
     */
    private static String getDateTime_Month(final String param[])
    {
        String month = null;
        // A field past the end of the array returns null. Callers treat null and empty alike and
        // skip the field.
        if (param.length - 1 < MONTH_INDEX) {
            return month;
        }

        month = param[MONTH_INDEX];
        return month;
    }

    /**
     * This method gets day.
     *
     * @param param
     *            Date time value
     * @return Day
     */
    private static String getDateTime_Day(final String param[])
    {
        String day = null;
        if (param.length - 1 < DAY_INDEX) {
            return day;
        }

        day = param[DAY_INDEX];
        return day;
    }

    /**
     * This method gets hour.
     *
     * @param param
     *            Date time value
     * @return Hour
     */
    private static String getDateTime_Hour(final String param[])
    {
        String hour = null;
        if (param.length - 1 < HOUR_INDEX) {
            return hour;
        }

        hour = param[HOUR_INDEX];
        return hour;
    }

    /**
     * This method gets minute.
     *
     * @param param
     *            Date time value
     * @return Minute
     */
    private static String getDateTime_Minute(final String param[])
    {
        String minute = null;
        if (param.length - 1 < MINUTE_INDEX) {
            return minute;
        }

        minute = param[MINUTE_INDEX];
        return minute;
    }

    /**
     * This method gets the time zone hours.
     *
     * @param param
     *            Date time value
     * @return The time zone hours
     */
    private static String getDateTime_TzHour(final String param[])
    {
        String tzHour = null;
        if (param.length - 1 < TZ_HOURT_INDEX) {
            return tzHour;
        }

        tzHour = param[TZ_HOURT_INDEX];
        return tzHour;
    }

    /**
     * This method gets the time zone minutes.
     *
     * @param param
     *            Date time value
     * @return The time zone minutes
     */
    private static String getDateTime_TzMinute(final String param[])
    {
        String tzMinute = null;
        if (param.length - 1 < TZ_MINUTE_INDEX) {
            return tzMinute;
        }

        tzMinute = param[TZ_MINUTE_INDEX];
        return tzMinute;
    }

    /**
     * This method sets the PJL command related to KMEXTSERVER.
     *
     * @param param
     *            Authentication setting parameter <br>
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setExtServer(final MfpPrintParam param, PjlCommandBuilder authPJL)
    {
        /* 認証設定情報 */
        MfpInfo mfpInfo = param.mfpInfo;
        if (mfpInfo == null) {
            return;
        }

        // Mode 3 always clears the server type. Modes 8 and 9 use the fixed server number 101
        // unless the login is customized. All other modes depend on whether a server name is
        // known.
        switch (mfpInfo.authDevMode) {
        case MfpInfo.AUTH_MODE_CUSTOMIZED:
            setExtServerNone(authPJL);
            break;

        case MfpInfo.AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_DEV:
        case MfpInfo.AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_CUSTOMIZED:
        {
            /* Customized Loginの場合 */
            if (mfpInfo.authType == MfpInfo.AUTHENTICATION_CUSTOMIZED) {
                setExtServerNone(authPJL);
            } else {
                /* SERVER_TYPEを設定 */
                authPJL.setExtServerType(PjlCommandBuilder.EXT_SERVER_TYPE_NUBER);
                authPJL.setExtServerNumber(PjlCommandBuilder.DEFAULT_EXT_SERVER_NUMBER);
            }
            break;
        }
        default:
            /* サーバ情報無しか判定 */
            if (hasExtServerName(mfpInfo))
            {
                setExtServerOnExtServer(mfpInfo, authPJL);
            }
            else
            {
                setExtServerOnDevice(mfpInfo, authPJL);
            }

            break;
        }
    }

    /**
     * This method sets the PJL command for external authentication server.<br>
     *
     * @param mfpInfo
     *            Authentication setting parameter <br>
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setExtServerOnExtServer(final MfpInfo mfpInfo, PjlCommandBuilder authPJL)
    {
        // Only modes 2, 5 and 6 pass the device's server index. Under any other mode a named
        // server clears the server type.
        switch (mfpInfo.authDevMode) {
        case MfpInfo.AUTH_MODE_EXT_SERVER:
        case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_DEV:
        case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_EXT:
            /* SERVER_TYPEを設定 */
            authPJL.setExtServerType(PjlCommandBuilder.EXT_SERVER_TYPE_NUBER);

            /* SERVER_NUMBERに認証サーバー名に対応したインデックス番号を設定 */
            authPJL.setExtServerNumber(mfpInfo.extServerIndex);
            break;
        default:
            setExtServerNone(authPJL);
            break;
        }
    }

    /**
     * This method sets the PJL command for none.<br>
     *
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setExtServerNone(PjlCommandBuilder authPJL)
    {
    	/* SERVER_TYPEに設定しない */
        authPJL.setExtServerType(PjlCommandBuilder.EXT_SERVER_TYPE_NONE);
    }

    /**
     * This method sets the PJL command when no external authentication server name is set.<br>
     *
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setExtServerOnDevice(final MfpInfo mfpInfo, PjlCommandBuilder authPJL)
    {
        // Without a server name, only modes 5 and 6 use the fixed server number 101.
        switch (mfpInfo.authDevMode) {
        case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_DEV:
        case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_EXT:

            /* SERVER_TYPEを設定 */
            authPJL.setExtServerType(PjlCommandBuilder.EXT_SERVER_TYPE_NUBER);
            authPJL.setExtServerNumber(PjlCommandBuilder.DEFAULT_EXT_SERVER_NUMBER);
            break;
        default:
            setExtServerNone(authPJL);
            break;
        }
    }

    /**
     * This method judges the existence of external authentication server information.<br>
     *
     * @return true(there is external authentication server information)
     */
    private static boolean hasExtServerName(final MfpInfo mfpInfo) {
        boolean hasExtServer = true;

        // Null and empty names both count as no server.
        if (mfpInfo.extServerName == null) {
            hasExtServer = false;
        } else {
            if (TextUtils.isEmpty(mfpInfo.extServerName)) {
                hasExtServer = false;
            }
        }
        return hasExtServer;
    }

    /**
     * This method sets the PJL command for public user.\n<br>
     *
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setPublicUserAuth(PjlCommandBuilder authPJL, String productID) {
        // Public is sent when the builder has no stored command for the product, or when its
        // secure print id is empty or "KMJOBID". Any other id leaves the user name unwritten and
        // only logs an error.
        PJLCommand pjl = authPJL.getPJLCommandByProductId(productID);

        /* PJLコマンドが作成されていない場合 */
        if (pjl == null) {

            /* 認証情報として"Public"を設定 */
            authPJL.setUserName(PUBLIC_USER_NAME);
        } else {
            /* セキュアプリントＩＤを取得 */
            String val = pjl.getSecurePrintId();

            if (!TextUtils.isEmpty(val)) {
                /* セキュアプリントＩＤが"KMJOBID"の場合  */
                if (val.equals("KMJOBID")) {
                    /* 認証情報として"Public"を設定  */
                    authPJL.setUserName(PUBLIC_USER_NAME);
                } else {
                    AppLog.error(CLASS_NAME, "setPublicUserAuth Root else");
                }
            } else {
                /* 認証情報として"Public"を設定 */
                authPJL.setUserName(PUBLIC_USER_NAME);
            }
        }
    }

    /**
     * This method sets the PJL command related to user authentication.<br>
     *
     * @param context application context
     * @param mfpInfo authentication information of destination device
     * @param encKey encryption key to acquire enc-password
     * @param authPJL Pjl command to be setuped
     */
    private static void setUserAuth(final Context context,
                                    final MfpInfo mfpInfo,
                                    final String encKey,
                                    PjlCommandBuilder authPJL)
    {
        /* 認証情報を取得 */
        AuthInfo auth = new AuthInfo();
        getUserAuth(context, mfpInfo, auth);

        /* 認証情報設定 */
        setUserAuthToPjl(context, mfpInfo, auth, encKey, authPJL);
    }

    /**
     * This method sets the PJL command related to account authentication.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication setting parameter <br>
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setAccountAuth(final Context context,
                                       final MfpInfo mfpInfo,
                                       final String encKey,
                                       PjlCommandBuilder authPJL)
    {
        /* アカウント情報判定 */
        if (mfpInfo.accountId == null && mfpInfo.accountPass == null && mfpInfo.accountEncryptPass == null) {
            // Checks the raw MfpInfo fields. If all three are null no account commands are
            // written, even though the values themselves come from getOperatorInfo.
            return;
        }

        /* 認証情報を取得 */
        AuthInfo auth = new AuthInfo();
        getAccountAuth(context, mfpInfo, auth);

        /* 認証情報設定 */
        setAccountAuthToPjl(context, mfpInfo, auth, encKey, authPJL);
    }

    /**
     * This method sets the PJL command related to user and account authentication.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication setting parameter <br>
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static boolean setUserAndAccountAuth(final Context context,
                                                 final String userEncKey,
                                                 final MfpInfo mfpInfo,
                                                 PjlCommandBuilder authPJL) {
        String encKey = null;

        boolean ret = false;

        encKey = userEncKey;

        // The key is resolved once and shared by the user and account steps. User data goes first
        // because the account step checks the command built so far for KMCOETYPE.
        if (TextUtils.isEmpty(encKey)) {
            /* 暗号化に使用する鍵を取得 */
            encKey = getEncryptKey(context, mfpInfo);
        }

        /* ユーザー情報を設定 */
        setUserAuth(context, mfpInfo, encKey, authPJL);

        /* アカウント情報を設定 */
        setAccountAuth(context, mfpInfo, encKey, authPJL);

        // Always false; setAuthentication does not use the result.
        return ret;
    }

    /**
     * This method sets the PJL command related to user authentication.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication setting parameter <br>
     * @param auth
     *            Authentication information
     * @param encKey
     *            Encryption key for acquiring enc-pass
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setUserAuthToPjl(final Context context,
                                         final MfpInfo mfpInfo,
                                         final AuthInfo auth,
                                         final String encKey,
                                         PjlCommandBuilder authPJL)
    {
        AppLog.start(CLASS_NAME);

        /* 認証設定指定対象をチェック(デバイスタイプ1のPublicユーザチェック) */
        boolean authFlg = false;
        // For the public user, device type 1 writes nothing, type 2 writes no user name and no
        // password, and other types write the name "Public" but no password. Any other user gets
        // its name if non-null and its encrypted password if non-null.
        if (MfpBasicProfile.getDeviceType(mfpInfo.productId) == 1) {
            authFlg = true;
        }

        boolean isPublicUser = false;
        /* ユーザーが設定されていない場合は認証設定を行わない */
        if (auth.id != null) {
            /* ユーザーPublicの場合 */
            if (auth.id.equals(PUBLIC_USER_NAME)) {
                isPublicUser = true;
            }
        }

        /* デバイスタイプ1、かつ、ユーザーPublicの場合 */
        if (authFlg && isPublicUser) {
            return;
        }

        /* デバイスタイプ2、かつ、ユーザーPublicの場合は"USERNAME"を設定しない */
        authFlg = false;
        if (MfpBasicProfile.getDeviceType(mfpInfo.productId) == 2) {
            authFlg = true;
        }

        // True in every case except device type 2 with the public user.
        if (!authFlg || !isPublicUser) {
            if (auth.id != null) {
                authPJL.setAuthUserName(auth.id);
            }
        }

        if (isPublicUser) {
            return;
        }

        if (auth.pass != null) {
            String userPass = getEncryptWord(context, mfpInfo, encKey, auth.pass);

            // For a device switched off in sEncryptKeyMap, getEncryptWord returns the password
            // unchanged.
            authPJL.setAuthUserPass(userPass, 2);
        }

        AppLog.end(CLASS_NAME);
    }

    /**
     * This method sets the PJL command related to account authentication.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Authentication setting parameter <br>
     * @param auth
     *            Authentication information
     * @param authPJL
     *            Pjl command to be setuped
     */
    private static void setAccountAuthToPjl(final Context context,
            final MfpInfo mfpInfo,
            final AuthInfo auth,
            final String encKey,
            PjlCommandBuilder authPJL)
    {
        AppLog.start(CLASS_NAME);

        /* ユーザー設定判定 */
        boolean uax = false;
        // When KMCOETYPE is already in the command, the account step does not add another.
        if (isCoeTypeSetuped(authPJL)) {
            uax = true;
        }

        AppLog.debug(CLASS_NAME, "### UserAndAccountAuth = " + uax + " ###");

        /* アカウントＩＤ取得 */
        String id = auth.id;
        // Encrypted with the same key as the user password.
        String pass = getEncryptWord(context, mfpInfo, encKey, auth.pass);

        /* 認証情報（ユーザ＋アカウント）指定なし、*/
        if (auth.pass != null) {
            // KMCOETYPE is added only when a password exists and none is present yet, so this path
            // writes it at most once.
            if (!uax) {
                /* KMCOETYPE HASHを設定 */
                authPJL.setCoeType(2);
            }
        }

        setAccountAuthToPjl(id, pass, uax, authPJL);

        AppLog.end(CLASS_NAME);
    }

    /**
     * This method sets the PJL command related to account
     * authentication.<br>
     *
     * @param id
     *            Authentication ID
     * @param pass
     *            Authentication Password
     * @param isUserAndAccountAuth
     *            Is account authentication or user-account authentication
     * @param authPJL
     *            Destination PJL command
     */
    private static void setAccountAuthToPjl(final String id,
                                            final String pass,
                                            final boolean isUserAndAccountAuth,
                                            PjlCommandBuilder authPJL)
    {
        /* アカウントＩＤ指定時 */
        if (id != null) {
            authPJL.setAuthAccountName(id);
        }

        /* アカウントＰＩＮ指定時 */
        if (pass != null) {
            authPJL.setAuthAccountPass(pass, 2);
        }
    }

    /**
     * This method checks if PJL command's KMCOETYPE is setuped.<br>
     *
     * @param authPJL Pjl command to be checked
     * @return true: KMCOETYPE is setuped false: KMCOETYPE is  not setuped
     */
    private static boolean isCoeTypeSetuped(PjlCommandBuilder authPJL) {
        // A null command counts as already having KMCOETYPE, which stops one from being added.
        boolean uax = true;

        /* PJLコマンドを取得 */
        String pjl = authPJL.getCommand();
        if (pjl != null) {
            /* KMCOETYPEの存在判定 */
            int index = pjl.indexOf("KMCOETYPE");
            AppLog.debug(CLASS_NAME, "----> check PJL  " + pjl);
            if (index == -1) {
                uax = false;
            }
        }

        return uax;
    }

    /**
     * 認証情報として、ユーザー情報を取得する。<br>
     *
     * @param context アプリケーションコンテキスト
     * @param mfpInfo 機器情報
     * @param auth 認証情報格納先
     */
    private static void getUserAuth(final Context context, final MfpInfo mfpInfo, AuthInfo auth) {
        // Uses selector 0 and reads the user name and password fields. getAccountAuth uses 1 and
        // reads the track fields.
        AppLog.start(CLASS_NAME);

        /* 操作情報を作成 */
        OperatorInfo oi = mfpInfo.getOperatorInfo(context, MfpInfo.AUTHENTICATION_USER);

        /* ユーザー情報 */
        auth.id = oi.mUserName;
        auth.pass = oi.mPassword;

        AppLog.end(CLASS_NAME);
    }

    /**
     * This method gets the account authentication information as authentication information.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Device information
     * @param auth
     *            Authentication information destination
     */
    private static void getAccountAuth(final Context context, final MfpInfo mfpInfo, AuthInfo auth) {
    	AppLog.start(CLASS_NAME);
    	AppLog.debug(CLASS_NAME, "##### MfpInfo aId = " + mfpInfo.accountId + " #####");

    	/* 操作情報を作成 */
    	OperatorInfo oi = mfpInfo.getOperatorInfo(context, MfpInfo.AUTHENTICATION_ACCOUNT);

    	/* アカウント情報 */
    	auth.id = oi.mTrackName;
    	auth.pass = oi.mTrackPassword;

    	AppLog.debug(CLASS_NAME, "##### userId = " + auth.id + " #####");
    	AppLog.end(CLASS_NAME);
    }

    /**
     * This method gets encryption key by GetPrinterEncryptSettingFunc.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Device information
     * @return Encryption key
     */
    private static String getEncryptKey(final Context context, final MfpInfo mfpInfo) {
        String encKey = null;

        /* デバイスタイプ1、3の場合はnullを返す */
        int deviceType = MfpBasicProfile.getDeviceType(mfpInfo.productId);
        // Device types 1 and 3 never query the device and get null. For other types the result may
        // also be null or empty, and callers treat that as no key.
        if (deviceType != 1 && deviceType != 3) {
            /* 印刷パスワードの暗号化設定を取得 */
            PrinterEncryptSetting setting = new PrinterEncryptSetting();
            GetPrinterEncryptSettingFunc.getPrinterEncryptSetting(context,
                mfpInfo,
                0,
                0,
                setting);

            /* 結果を設定 */
            encKey = setting.encryptWord;
        }

        return encKey;
    }

    /**
     * This method encrypts word.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Device information
     * @param encKey
     *            Encyrption key
     * @param word
     *            Character string to be encrypted
     * @return Character string after encryption
     */
    private static String getEncryptWord(final Context context, final MfpInfo mfpInfo, final String encKey, final String word) {

    	// Key sources are tried in order: a non-empty caller key, then the key read from the
    	// device, then the default key mapped to the device name. If the device is not supported
    	// for encryption, the word is returned unchanged. Otherwise null comes back only when none
    	// of the three sources gives a key.
    	String ret = word;
    	String productId = mfpInfo.productId;

    	/* 対象の機種が暗号化に対応している場合のみ暗号化を行う */
    	if (isSupportedEncryptionDevice(productId)) {

    		/* 暗号キーが指定されている場合 */
    		if (!TextUtils.isEmpty(encKey)) {
    			/* nativeライブラリを呼び出す */
    			NativeLibrary lib = new NativeLibrary();
    			/* 暗号化 */
    			ret = lib.EncryptPassWordFromUserKey(encKey, word);
    		} else {
    			/* 印刷先本体に設定された暗号キーで暗号化 */
    			String encPass = getEncryptWordByEncKeyStoredMfp(context, mfpInfo, encKey, word);
    			/* 暗号キーが取得できない場合 */
    			if (encPass == null) {
    				// The map default is used only when the device gave no key. Device types 1 and
    				// 3 always reach this line because they never query the device.
    				encPass = getEncryptWordByDefaultEncKey(mfpInfo, encKey, word);
    			}
    			ret = encPass;
    		}
    	}

    	return ret;
    }

    /**
     * This method encrypts by encryption key stored at printing destination device.<br>
     *
     * @param context
     *            Application context
     * @param mfpInfo
     *            Device information
     * @param encKey
     *            Encryption key
     * @param word
     *            The destination character string
     * @return Encrypted character string
     */
    private static String getEncryptWordByEncKeyStoredMfp(final Context context, final MfpInfo mfpInfo, final String encKey, final String word) {
        String ret = null;

        String encPass = null;
        String encryptKey = null;

        String productId = mfpInfo.productId;

        // Device types 1 and 3 return null, so getEncryptWord moves on to the default key. An
        // empty encKey causes a device query on every call, so a job with many encrypted fields
        // and no cached key queries once per field.
        int deviceType = MfpBasicProfile.getDeviceType(productId);

        /* デバイスタイプ1、3以外の場合 */
        if (deviceType != 1 && deviceType != 3) {

        	/* 暗号キーが取得されていない場合 */
        	if (TextUtils.isEmpty(encKey)) {
        		/* 対象装置情報を取得 */
        		encryptKey = getEncryptKey(context, mfpInfo);

        	} else {
            	/* 暗号キーが取得されている場合はそのまま利用 */
            	encryptKey = encKey;
            }

            AppLog.debug(CLASS_NAME, "#### encryptKey is " + (TextUtils.isEmpty(encryptKey) ? "empty" : "set") + " #####");

            if (!TextUtils.isEmpty(encryptKey)) {
                /* nativeライブラリを呼び出す */
                NativeLibrary lib = new NativeLibrary();
                /* 暗号化 */
                encPass = lib.EncryptPassWordFromUserKey(encryptKey, word);
                ret = encPass;
            }
        }

        return ret;
    }

    /**
     * This method encrypts by the default encryption key of the device model.<br>
     *
     * @param mfpInfo
     *            Device information
     * @param encKey
     *            Encryption key
     * @param word
     *            The destination character string
     * @return Encrypted character string
     */
    private static String getEncryptWordByDefaultEncKey(final MfpInfo mfpInfo, final String encKey, final String word) {

    	String enc_pass = null;
    	String enc_key = null;

    	// A present entry with an empty value yields null here, the same as no entry.
    	String productId = MfpBasicProfile.getDeviceeName(mfpInfo.productId);

    	AppLog.debug(CLASS_NAME, "#### productId = " + mfpInfo.productId + " #####");
    	AppLog.debug(CLASS_NAME, "#### productName = " + productId + " #####");

    	/* 対象機種がMapに含まれている場合 */
    	if (sEncryptKeyMap.containsKey(productId)) {
    		enc_key = sEncryptKeyMap.get(productId);

    		AppLog.debug(CLASS_NAME, "#### Default EncKey is " + (TextUtils.isEmpty(enc_key) ? "empty" : "set") + " ####");

    		// Default keys go through EncryptPassWord, whereas caller and device keys go through
    		// EncryptPassWordFromUserKey.
    		if (!TextUtils.isEmpty(enc_key)) {
    			/* nativeライブラリを呼び出す */
    			NativeLibrary lib = new NativeLibrary();
    			/* 暗号化 */
    			enc_pass = lib.EncryptPassWord(enc_key, word);
    		}
    	}

    	return enc_pass;
    }

    /**
     * This method judges if the specified device is supported to encryption.<br>
     *
     * @param productId
     *            Device's Pid
     * @return true: supported false: not supported
     */
    private static boolean isSupportedEncryptionDevice(final String productId) {
    	// Devices missing from sEncryptKeyMap count as supported; only a present entry with an
    	// empty value turns encryption off. Example: with the map {"A" -> ""}, device name "A"
    	// sends plain values, while an unlisted "B" is still encrypted.
    	boolean isSupported = true;

    	/* 対象機種がサンプル暗号鍵のMapに含まれている場合 */
    	String productName = MfpBasicProfile.getDeviceeName(productId);

    	if (sEncryptKeyMap.containsKey(productName)) {
    		String value = sEncryptKeyMap.get(productName);
    		if (TextUtils.isEmpty(value)) {
    			isSupported = false;
    		}
    	}

    	return isSupported;
    }

    /**
     * This method gets print mode(Normal,C Confirmation Print) in the print
     * settings.<br>
     *
     * @param param
     *            Print settings parameter <br>
     * @return print mode
     */
    private static int getPrintType(final MfpPrintParam param) {
        // Default 1 when the print type setting is disabled.
        int printType = 1;

        MfpSettingInteger printKind = param.getParamPrintType();
        if (printKind.isIsEnable()) {
            printType = printKind.getValue();
        }

        return printType;
    }

    /**
     * This method sets PJL command for Secure Print.<br>
     *
     * @param param
     *            Printing environment configuration parameters <br>
     * @param printPJL
     *            Pjl command
     */
    private static void setSecurityPrint(final MfpPrintParam param, PjlCommandBuilder printPJL) {
        /* Secure Printのパラメータチェック */
        if (checkSecurityPrintParam(param)) {
            // An invalid secure print setup writes only a log line. setOutputMethod adds nothing
            // else for print type 5, so that job then has no output-method command.
            AppLog.debug(CLASS_NAME, "#### invalid SecurityPrintParameter ####");
        } else {
            Context context = param.mContext;
            MfpInfo mfpInfo = param.mfpInfo;

            /* 暗号化方式をHASHにする */
            printPJL.setCoeType(2);

            /* Secure PrintIDを取得 パスワードを取得 */
            String id = param.getParamSecurityPrintId();
            String pass = param.getParamSecurityPrintPassword();

            /* Secure Print用のPJLを生成 */
            AppLog.debug(CLASS_NAME, "#### SecurityPrintId = " + id + " ####");
            // Always passes a null key, so the key comes from the device or the default map, never
            // from the param's encrypt key. The builder receives both the encrypted and the plain
            // password.
            String securityPass = getEncryptWord(context, mfpInfo, null, pass);

            printPJL.setSecurityPrint(id, securityPass, pass, 2);
        }
    }

    /**
     * This method reviews if the parameters related to security print are invalid or not.
     *
     * @param param
     *            Print parameter
     * @return False if the print method is security printing and its ID and password are set.
     */
    private static boolean checkSecurityPrintParam(final MfpPrintParam param) {
    	// Returns true for invalid, the reverse of a validity check. Valid needs context, device
    	// info, print type 5, and a non-null id and password; empty strings still count as valid.
    	boolean invalid = true;

    	Context context = param.mContext;
    	MfpInfo mfpInfo = param.mfpInfo;

    	if ((context != null)
    		&& (mfpInfo != null)
    		&& (getPrintType(param) == 5)) {


    		String id = param.getParamSecurityPrintId();
    		String pass = param.getParamSecurityPrintPassword();

    		if ((id != null) && (pass != null)) {
    			invalid = false;
    		}
    	}

    	 return invalid;
    }

    /**
     * This method gets the PJL job name.<br>
     * The print file name is used when no job name is set.<br>
     *
     * @param param
     *            Parameter of print job
     * @return PJL job name
     */
    private static String getPjlJobName(final MfpPrintParam param) {
    	/* 印刷ジョブ名を取得 */
    	String jobName = param.getPrintJobName();

    	/* 指定なしの場合はファイルパスを使用する */
    	if (jobName == null || jobName.length() == 0) {
    		// The file name used as fallback may itself be null or empty; no further default is
    		// applied.
    		jobName = param.getPrintFileName();
    	}

        return jobName;
    }

    /**
     * This method sets PJL command for output method.
     *
     * @param param
     *            MfpPrintSetParam
     * @param methodPJL
     *            PJLCommand
     */
    private static void setOutputMethod(final MfpPrintParam param, PjlCommandBuilder methodPJL) {
        MfpInfo mfpInfo = param.mfpInfo;

        MfpSettingInteger mfpSettingInt = param.getParamPrintType();
        // Missing device info and a disabled print type both fall back to the normal print type.
        if (mfpInfo == null || !mfpSettingInt.isIsEnable()) {
            methodPJL.setPrintType();
            return;
        }

        /* 印刷方式 */
        int outputMethod = param.getParamPrintType().getValue();
        switch (outputMethod) {
        /* プルーフプリント */
        case 4:
            methodPJL.setProofPrint();
            break;

        /* Secure Print */
        case 5:
            setSecurityPrint(param, methodPJL);/* セキュアプリントをセットする */

            break;

        /* 認証プリント */
        case 6:
            methodPJL.setAuthAndPrint();
            break;

        /* デフォルトの出力方法 */
        default:
            methodPJL.setPrintType();
        }
    }

    /**
     * This method sets PJL command of language.
     *
     * @param param
     *            Print parameter <br>
     * @param languagePJL
     *            Pjl command to be setuped
     */
    private static void setLanguage(final MfpPrintParam param, PjlCommandBuilder languagePJL) {
        String fileName = param.getPrintFileName();
        // Without a file name no LANGUAGE command is written.
        if (fileName == null || fileName.length() <= 0) {
            return;
        }

        String ext = MfpPrintProfile.getExtensionFromPath(fileName);
        if (null == ext) {
            return;
        }

        // Extensions are compared exactly as returned, with the leading dot. JPEG, TIFF and XPS
        // set LANGUAGE only on device type 2. PDF sets it on every device, even without device
        // info. Other extensions set nothing.
        if (".jpeg".equals(ext) || ".jpg".equals(ext)) {
            if (param.mfpInfo != null) {
                /* デバイスタイプ2の場合のみLANGUAGEを設定する */
                if (MfpBasicProfile.getDeviceType(param.mfpInfo.productId) == 2) {
                    /* JPEG */
                    languagePJL.setLanguage(1);
                }
            }
        } else if (".tiff".equals(ext) || ".tif".equals(ext)) {
            if (param.mfpInfo != null) {
                /* デバイスタイプ2の場合のみLANGUAGEを設定する */
                if (MfpBasicProfile.getDeviceType(param.mfpInfo.productId) == 2) {
                    /* TIFF */
                    languagePJL.setLanguage(2);
                }
            }
        } else if (".pdf".equals(ext)) {
            languagePJL.setLanguage(3);

        } else if (".xps".equals(ext)) {
            if (param.mfpInfo != null) {
                /* デバイスタイプ2の場合のみLANGUAGEを設定する */
                if (MfpBasicProfile.getDeviceType(param.mfpInfo.productId) == 2) {
                    /* XPS */
                    languagePJL.setLanguage(4);
                }
            }
        }
    }

    /**
     * This method outputs information of printing destination device.<br>
     *
     * @param mfpInfo
     *            Printing destination device information
     */
    private static void printMfpInfo(final MfpInfo mfpInfo) {
        if (mfpInfo != null) {
            AppLog.debug(CLASS_NAME, "product id : " + mfpInfo.productId);
            AppLog.debug(CLASS_NAME, "user id : " + mfpInfo.userId);
            AppLog.debug(CLASS_NAME, "account id : " + mfpInfo.accountId);
            AppLog.debug(CLASS_NAME, "authDevMode : " + mfpInfo.authDevMode);
            AppLog.debug(CLASS_NAME, "authType : " + mfpInfo.authType);
            AppLog.debug(CLASS_NAME, "extServerName : " + mfpInfo.extServerName);
            AppLog.debug(CLASS_NAME, "extServerIndex : " + mfpInfo.extServerIndex);
        }
    }

    /**
     * This class stores authentication information.
     *
     */
    private static class AuthInfo {
        /**
         * Filled by getUserAuth or getAccountAuth; either field may be null.
         */
        String id;
        String pass;
    }

    /**
     * This method gets encryption key map.
     *
     * @return Encryption key map
     */
	public static HashMap<String, String> getEncryptKeyMap() {
		// Returns the live map, not a copy, so changes affect every later job. HashMap is not
		// synchronized, so the map needs to be filled before jobs are built on other threads.
		return sEncryptKeyMap;
	}

	/**
     * This method gets PJLCommand map.
     *
     * @return PJLCommand map
     */
	public static HashMap<String, PJLCommand> getPjlCommandMap() {
		return sPjlCommandMap;
	}

	/**
	 * This class stores PJL command data.
	 *
	 */
	public static class PJLCommand {

	    /**
	     * Of these fields, this class reads only securePrintId, in setPublicUserAuth.
	     */
	    private String proofPrint = null;
	    private String securePrintId = null;
	    private String securePrintPass = null;
	    private String coeType = null;
	    private String manualFeed = null;
	    private String userName = null;
	    private String userPass = null;
	    private String accountName = null;
	    private String accountPass = null;
	    private String punchNum = null;

	    public String getProofPrint() {
	        return proofPrint;
	    }
	    public void setProofPrint(String a_proofPrint) {
	        proofPrint = a_proofPrint;
	    }
	    public String getSecurePrintId() {
	        return securePrintId;
	    }
	    public void setSecurePrintId(String a_securePrintId) {
	        securePrintId = a_securePrintId;
	    }
	    public String getSecurePrintPass() {
	        return securePrintPass;
	    }
	    public void setSecurePrintPass(String a_securePrintPass) {
	        securePrintPass = a_securePrintPass;
	    }
	    public String getCoeType() {
	        return coeType;
	    }
	    public void setCoeType(String a_coeType) {
	        coeType = a_coeType;
	    }
	    public String getManualFeed() {
	        return manualFeed;
	    }
	    public void setManualFeed(String a_manualFeed) {
	        manualFeed = a_manualFeed;
	    }
	    public String getUserName() {
	        return userName;
	    }
	    public void setUserName(String a_userName) {
	        userName = a_userName;
	    }
	    public String getUserPass() {
	        return userPass;
	    }
	    public void setUserPass(String a_userPass) {
	        userPass = a_userPass;
	    }
	    public String getAccountName() {
	        return accountName;
	    }
	    public void setAccountName(String a_accountName) {
	        accountName = a_accountName;
	    }
	    public String getAccountPass() {
	        return accountPass;
	    }
	    public void setAccountPass(String a_accountPass) {
	        accountPass = a_accountPass;
	    }
	    public String getPunchNum() {
	        return punchNum;
	    }
	    public void setPunchNum(String a_punchNum) {
	        punchNum = a_punchNum;
	    }
	}
}
