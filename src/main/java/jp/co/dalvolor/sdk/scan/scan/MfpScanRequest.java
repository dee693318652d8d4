/*
 * Adapts an MfpScanParam into the values that TcpSocketIfScanRequestBase asks for when it builds a
 * scan request over a TCP socket. Most numeric getters follow one pattern: read the matching
 * setting from the stored parameter object, use its value only when isIsEnable() is true, and
 * otherwise return a fixed default. The user, file-name, remote-address and MFP-info getters pass
 * values straight through with no enable check. AppLog.start and AppLog.end bracket most getters
 * for tracing and do not affect the returned value.
 */
package jp.co.dalvolor.sdk.scan.scan;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.scan.MfpScanParam;
import jp.co.dalvolor.sdk.scan.TcpSocketIfScanRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.util.UserInfo;

/**
 * SCAN Request which access to MFP
 *
 *
 */
public class MfpScanRequest extends TcpSocketIfScanRequestBase
{

    private final static String CLASS_NAME = MfpScanRequest.class.getSimpleName();

    /**
     * The single source of every value this request reports, read again on each getter call; it
     * must be non-null, or every getter that reads it throws NullPointerException.
     */
    private final MfpScanParam mParam;

    /**
     * Stores the parameter object as given, with no validation; a null argument only fails later,
     * when a getter runs.
     */
    public MfpScanRequest(MfpScanParam param)
    {
        super();
        AppLog.start(CLASS_NAME);
        mParam = param;
        AppLog.end(CLASS_NAME);
    }

    @Override
    protected String getSaveFileName()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mParam.getSaveFileName();
    }
    
    @Override
    protected UserInfo getUserInfo()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // The user info is returned as stored in the parameter object, with no enable flag to
        // check.
        return mParam.mUserInfo;
    }

    @Override
    protected String getUserName()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Dereferences mUserInfo directly, so it must be non-null here; getPassword has the same
        // precondition.
        return mParam.mUserInfo.getUserName();
    }

    @Override
    protected String getUserId()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Read through a getter on the parameter object rather than through mUserInfo, so it does
        // not depend on mUserInfo being set.
        return mParam.getUserId();
    }
    
    @Override
    protected String getPassword()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mParam.mUserInfo.getUserPassword();
    }

    @Override
    public int getXResolution()
    {
        AppLog.start(CLASS_NAME);
        // Falls back to 300 when the resolution setting is disabled; getYResolution reads the same
        // setting, so both axes always match (enabled at 600 gives 600 by 600, disabled gives 300
        // by 300).
        int retData = 300;
        if (mParam.getSettingResolution().isIsEnable())
        {
            retData = mParam.getSettingResolution().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getYResolution()
    {
        AppLog.start(CLASS_NAME);
        int retData = 300;
        if (mParam.getSettingResolution().isIsEnable())
        {
            retData = mParam.getSettingResolution().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getOutputDataType()
    {
        AppLog.start(CLASS_NAME);
        // Returns the raw color-type value when it is enabled, else 0; getDataWidth derives its
        // bit width from the same setting.
        int retData = 0;
        if (mParam.getSettingColorType().isIsEnable())
        {
            retData = mParam.getSettingColorType().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getDataWidth()
    {
        AppLog.start(CLASS_NAME);
        // Maps the color-type value to a width: 0 gives 1, 4 gives 8, 5 gives 24. Any other value,
        // or a disabled setting, keeps the default 1; for example, color type 3 yields 1.
        int retData = 1;
        if (mParam.getSettingColorType().isIsEnable())
        {
            switch (mParam.getSettingColorType().getValue())
            {
                case 0:
                    retData = 1;
                    break;
                case 4:
                    retData = 8;
                    break;
                case 5:
                    retData = 24;
                    break;
            }
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getCompression()
    {
        AppLog.start(CLASS_NAME);
        // The file-format setting doubles as the compression value; when it is disabled, 131 is
        // sent.
        int retData = 131;
        if (mParam.getSettingFileFormat().isIsEnable())
        {
            retData = mParam.getSettingFileFormat().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public boolean isCreatePdf()
    {
        AppLog.start(CLASS_NAME);
        // A PDF is created unless the file format is enabled and equals 0x81. The disabled default
        // of 131 in getCompression differs from 0x81 (129), so a disabled setting both sends 131
        // and creates a PDF.
        boolean retData = true;
        if (mParam.getSettingFileFormat().isIsEnable()
                && mParam.getSettingFileFormat().getValue() == 0x81)
        {
            retData = false;
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getDuplex()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingDuplex().isIsEnable())
        {
            retData = mParam.getSettingDuplex().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getLowDensityAdjustment()
    {
        AppLog.start(CLASS_NAME);
        // 0x100 is sent when the setting is disabled or set to auto; only an enabled manual
        // setting sends its manual parameter instead.
        int retData = 0x100;
        if (mParam.getSettingAdjustGround().isIsEnable() && !mParam.getSettingAdjustGround().getIsAuto())
        {
            retData = mParam.getSettingAdjustGround().getParamManual();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getFeedDirection()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingPaperDirection().isIsEnable())
        {
            retData = mParam.getSettingPaperDirection().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getBindingDirection()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingPaperBinding().isIsEnable())
        {
            retData = mParam.getSettingPaperBinding().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getScanType()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Fixed at 1 whatever the parameter object holds.
        return 1;
    }

    @Override
    public int getScanMode()
    {
        AppLog.start(CLASS_NAME);
        // The input-mode default is 2, unlike the 0 default used by most other settings.
        int retData = 2;
        if (mParam.getSettingInputMode().isIsEnable())
        {
            retData = mParam.getSettingInputMode().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getScanPaperSize()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingInputSize().isIsEnable())
        {
            retData = mParam.getSettingInputSize().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getColorLowDensityAdjustment()
    {
        AppLog.start(CLASS_NAME);
        // Uses the same enabled-and-not-auto rule and 0x100 fallback as getLowDensityAdjustment,
        // but reads the color adjustment setting.
        int retData = 0x100;
        if (mParam.getSettingAdjustColor().isIsEnable() && !mParam.getSettingAdjustColor().getIsAuto())
        {
            retData = mParam.getSettingAdjustColor().getParamManual();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    protected int getInputPlace()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingInputPlace().isIsEnable())
        {
            retData = mParam.getSettingInputPlace().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getTextDiscrimination()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingTextDiscrimination().isIsEnable())
        {
            retData = mParam.getSettingTextDiscrimination().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getSharpness()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingSharpness().isIsEnable())
        {
            retData = mParam.getSettingSharpness().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getImageDensity()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingImageDensity().isIsEnable())
        {
            retData = mParam.getSettingImageDensity().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public int getLowDensityAdjustmentPriority()
    {
        AppLog.start(CLASS_NAME);
        // Reports 1 whenever color adjustment is enabled, even when it is set to auto and
        // getColorLowDensityAdjustment still returns 0x100.
        int retData = 0;
        if (mParam.getSettingAdjustColor().isIsEnable())
        {
            retData = 1;
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    protected boolean getPushScan()
    {
        AppLog.start(CLASS_NAME);
        // The push-scan setting holds a boolean value; a disabled setting reports false.
        boolean retData = false;
        if (mParam.getSettingPushScan().isIsEnable())
        {
            retData = mParam.getSettingPushScan().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }

    @Override
    public RemoteAddress getRemoteAddress()
    {
        // Returned directly without trace logging; getMfpInfo does the same.
        return mParam.remote;
    }

    @Override
	public MfpInfo getMfpInfo()
	{
		return mParam.mfpInfo;
	}

	public int getPdfEncryption()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingPdfEncryption().isIsEnable())
        {
            retData = mParam.getSettingPdfEncryption().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getPdfEncryptionLevel()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingPdfEncryptionLevel().isIsEnable())
        {
            retData = mParam.getSettingPdfEncryptionLevel().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public String getEncryptedPdfPass()
    {
        // Both PDF passwords come from plain getters on the parameter object with no enable check,
        // so the returned value is whatever the parameter object holds, including null.
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mParam.getSettingEncryptedPdfPass();
    }
    public String getEncryptedPdfAuthPass()
    {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mParam.getSettingEncryptedPdfAuthPass();
    }
    public int getEncryptPdfPrintingLevel()
    {
        AppLog.start(CLASS_NAME);
        // The printing-level fallback is 1, not 0; getEncryptPdfImageExtSetting below also falls
        // back to 1.
        int retData = 1;
        if (mParam.getSettingEncryptPdfPrintingLevel().isIsEnable())
        {
            retData = mParam.getSettingEncryptPdfPrintingLevel().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getEncryptPdfImageExtSetting()
    {
        AppLog.start(CLASS_NAME);
        int retData = 1;
        if (mParam.getSettingEncryptPdfImageExtSetting().isIsEnable())
        {
            retData = mParam.getSettingEncryptPdfImageExtSetting().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getEncryptPdfChanging()
    {
        AppLog.start(CLASS_NAME);
        // The changing-permission fallback is 3 when the setting is disabled.
        int retData = 3;
        if (mParam.getSettingEncryptPdfChanging().isIsEnable())
        {
            retData = mParam.getSettingEncryptPdfChanging().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getOutlinePdf()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingOutlinePdf().isIsEnable())
        {
            retData = mParam.getSettingOutlinePdf().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getSpdf()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingSpdf().isIsEnable())
        {
            retData = mParam.getSettingSpdf().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getSpdfLang()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingSpdfLang().isIsEnable())
        {
            retData = mParam.getSettingSpdfLang().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getSpdfSpin()
    {
        AppLog.start(CLASS_NAME);
        // The SPDF rotation fallback is 1, unlike the 0 fallback of getSpdf and getSpdfLang.
        int retData = 1;
        if (mParam.getSettingSpdfSpin().isIsEnable())
        {
            retData = mParam.getSettingSpdfSpin().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getLpdf()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingLpdf().isIsEnable())
        {
            retData = mParam.getSettingLpdf().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    public int getPdfA()
    {
        AppLog.start(CLASS_NAME);
        int retData = 0;
        if (mParam.getSettingPdfA().isIsEnable())
        {
            retData = mParam.getSettingPdfA().getValue();
        }
        AppLog.end(CLASS_NAME);
        return retData;
    }
    @Override
    protected int getTmpFileFormat()
    {
        AppLog.start(CLASS_NAME);
        int ret;
        // Passed straight through from the parameter object, with no enable flag and no default.
        ret = mParam.getTmpFileFormat();
        AppLog.end(CLASS_NAME);
        return ret;
    }
}
