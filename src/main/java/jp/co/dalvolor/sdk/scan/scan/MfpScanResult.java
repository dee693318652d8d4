/*
 * Carries the outcome of an MFP scan back to the caller: setResult writes the code into the
 * inherited errorcode field, and setFileList and getFileList hold the list of result file names.
 */
package jp.co.dalvolor.sdk.scan.scan;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.scan.TcpSocketIfScanResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * SCAN Result to access to MFP
 * 
 * 
 */
public class MfpScanResult extends TcpSocketIfScanResultBase
{
    private final static String CLASS_NAME = MfpScanResult.class.getSimpleName();

    /**
     * Stays null until setFileList is called; the given list is stored and returned by reference,
     * not copied.
     */
    private ArrayList<String> mFileList = null;

    public void setResult(int errorCode)
    {
        AppLog.start(CLASS_NAME);
        errorcode = errorCode;
        AppLog.end(CLASS_NAME);
    } 
    public void setFileList(ArrayList<String> listData)
    {
        AppLog.start(CLASS_NAME);
        mFileList = listData;
        AppLog.end(CLASS_NAME);
    } 
    public ArrayList<String> getFileList()
    {   
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mFileList;
    }
}
