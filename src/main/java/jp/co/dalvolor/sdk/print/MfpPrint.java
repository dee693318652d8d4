/*
 * Checks a print job before handing it to MfpPrintFunction.asyncPrintExecute. In order, it checks
 * that the job has a parameter, that its file name is non-null and non-empty, and that the file
 * exists. The first failed check stops the run. Argument failures give -1 and a missing file gives
 * -2. Otherwise the code is whatever the returned MfpPrintResult holds. cancelPrint simply passes
 * through MfpPrintFunction.cancelPrint.
 */
package jp.co.dalvolor.sdk.print;

import android.content.Context;

import java.io.File;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpJob;
import jp.co.dalvolor.sdk.print.print.MfpPrintFunction;
import jp.co.dalvolor.sdk.print.print.MfpPrintResult;
import jp.co.dalvolor.sdk.util.AppLog;

public class MfpPrint {
	
	private static final String CLASSNAME = MfpPrint.class.getSimpleName();
	
	public static int request(Context context,  MfpJob mfpJob, MfpCallBack mfpCallback) {
		AppLog.start(CLASSNAME);
		
		MfpPrintResult mfpPrintResult = new MfpPrintResult();
		
		// The do/while(false) lets each failed check break out to the shared logging and return
		// below.
		do {
			if (null == mfpJob.jobParam) {
				mfpPrintResult.setResult(-1);
				AppLog.error(CLASSNAME, "mfpJob.jobParam == null");
				break;
			}
			
			// jobParam is cast to MfpPrintParam throughout, so it must be that type.
			if (null == ((MfpPrintParam)mfpJob.jobParam).getPrintFileName()){
				mfpPrintResult.setResult(-1);
				AppLog.error(CLASSNAME, "((MfpPrintParam)mfpJob.jobParam).getPrintFileName() == null");
				break;
			}
			if (0 == ((MfpPrintParam)mfpJob.jobParam).getPrintFileName().length()) {
				mfpPrintResult.setResult(-1);
				AppLog.error(CLASSNAME, "((MfpPrintParam)mfpJob.jobParam).getPrintFileName().length() == 0");
				break;}
			
			((MfpPrintParam)mfpJob.jobParam).mContext = context;
			// The file name is used as a file system path, and the context is set on the parameter
			// just before, so the print step can use it.
			File file = new File(((MfpPrintParam)mfpJob.jobParam).getPrintFileName());
			//asyncPrintExecute
			if ( (null == file) || (false == file.exists()) ){
				mfpPrintResult.setResult(-2);
				AppLog.error(CLASSNAME, "( file == null ) || ( file.exists() == false )");
			} else {
				// Only here does the code come from MfpPrintFunction rather than from the checks
				// above.
				mfpPrintResult = MfpPrintFunction.asyncPrintExecute(context, (MfpPrintParam)mfpJob.jobParam, mfpCallback);
			}
		} while(false);
		
		AppLog.debug(CLASSNAME,"Return:" +mfpPrintResult.getErrorcode());
		AppLog.end(CLASSNAME);
		
		return mfpPrintResult.getErrorcode();
	}
	
	/**
	 * Reports whether MfpPrintFunction accepted the cancel request.
	 */
	public static boolean cancelPrint() {
		AppLog.start(CLASSNAME);
		
		boolean isSuccess = MfpPrintFunction.cancelPrint();
		
		AppLog.debug(CLASSNAME,"Return:" +isSuccess);
		AppLog.end(CLASSNAME);
		
		return isSuccess;
	}
}
