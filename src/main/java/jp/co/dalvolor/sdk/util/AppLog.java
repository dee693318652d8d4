package jp.co.dalvolor.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

/**
 * Log Utility Class
 * Verbose LogCat output is enabled only if the application is debuggable (see initialize).
 */
public class AppLog {
	/**
	 * Flag for the error log
	 */
	private static final boolean sIsErrorLog = true;
	/**
	 * Flag for the warning log
	 */
	private static final boolean sIsWarnLog = true;
	/**
	 * Flag for the information log
	 */
	private static final boolean sIsInfoLog = false;
	/**
	 * Flag for the general debug log
	 */
	private static final boolean sIsDebugLog = false;
	/**
	 * Flag for the verbose debug log
	 */
	private static final boolean sIsVerboseLog = true;
	/**
	 * Flag for the trace log
	 */
	private static final boolean sTraceLog = false;
	/**
	 * Log tag
	 */
	private static final String TAG = "MFPLib";
	/**
	 * Text for the method starting
	 */
	private static final String START_LOG = ">>>>>";
	/**
	 * Text for the method stop
	 */
	private static final String END_LOG = "<<<<<";
	/**
	 * Log flag for the verbose log
	 */
	private static boolean sIsLogEnable = false;
	/** Texts the method starting */
	public static void start(final String methodName) {
		if(sTraceLog) {
			android.util.Log.v(TAG, START_LOG + methodName);
		}
	}
	/** Texts the method end*/
	public static void end(final String methodName) {
		if(sTraceLog) {
			android.util.Log.v(TAG, END_LOG + methodName);
		}
	}
	/** Texts the error message log */
	public static void error(final String methodName, final String text) {
		if(sIsErrorLog) {
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];

			android.util.Log.e(TAG, makeLogText(methodName, element.getMethodName(), element.getLineNumber(), text));

		}
	}
	/** Texts the warning log message */
	public static void warn(final String name, final String text) {
		if(sIsWarnLog) {
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];

			android.util.Log.w(TAG, makeLogText(name, element.getMethodName(), element.getLineNumber(), text));
		}
	}
	/** Texts the information log message */
	public static void info(final String name, final String text) {
		if(sIsInfoLog) {
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];

			android.util.Log.i(TAG, makeLogText(name, element.getMethodName(), element.getLineNumber(), text));
		}
	}
	/** Texts the debug log message */
	public static void debug(final String name, final String text) {
		if(sIsDebugLog) {
			StackTraceElement element = Thread.currentThread().getStackTrace()[3];

			android.util.Log.d(TAG, makeLogText(name, element.getMethodName(), element.getLineNumber(), text));
		}
	}
	/** Texts the verbose log message */
	public static void verbose(final String name, final String text) {
		if(sIsVerboseLog) {
			if (sIsLogEnable) {
				StackTraceElement element = Thread.currentThread().getStackTrace()[3];

				android.util.Log.v(TAG, makeLogText(name, element.getMethodName(), element.getLineNumber(), text));
			}
		}
	}

	/**
	 * initialize log
	 *
	 * @param context context
	 */
	public static void initialize(final Context context) {
		setLogEnable(isDebuggable(context));
		// Show App Version to Log
		Log.e(TAG, "App Version Code is " + getVersionCode(context));
		Log.e(TAG, "App Version Name is " + getVersionName(context));
	}

	/**
	 * set log enable
	 *
	 * @param sIsEnable is log enable
	 */
	public static void setLogEnable(final boolean sIsEnable) {
		sIsLogEnable = sIsEnable;
	}


	/**
	 * Returns whether log is Enable or not.
	 *
	 * @return true:en,false:dis
	 */
	public static boolean IsLogEnable() {
		return sIsLogEnable;
	}

	/**
	 * Indicates that application was built as debuggable
	 *
	 * @param context the entry point
	 * @return result of checking
	 */
	private static boolean isDebuggable(final Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		boolean result;

		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			Log.e(TAG, e.toString());
			result = false;

			return result;
		}

		result = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;

		return result;
	}

	/**
	 * Get Version Code. (ex. 1,2,3..)
	 * @param context the entry point
	 * @return Version Code
	 */
	private static int getVersionCode(final Context context) {
		int ver = -1;
		try {
			ver = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
		} catch (NameNotFoundException e) {
		}
		return ver;
	}

	/**
	 * Get Version Name. (ex. "1.0.0", "1.1.0")
	 * @param context the entry point
	 * @return Version Name
	 */
	private static String getVersionName(final Context context) {
		String ver = "";
		try {
			ver = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
		} catch (NameNotFoundException e) {
		}
		return ver;
	}
	/**
	 *
	 * @param title which class
	 * @param methodName which method name
	 * @param line which line size
	 * @param msg what kind of message
	 */
	private static String makeLogText(final String title, final String methodName, final int line, final String msg) {
		StringBuffer buf = new StringBuffer();
		buf.append("[").append(title).append(".").append(methodName).append("()][line:"+line+"]").append(msg);

		return buf.toString();
	}

}
