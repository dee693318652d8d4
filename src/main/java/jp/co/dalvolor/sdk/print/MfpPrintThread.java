/*
 * Runs one print job on its own thread, and lets the caller cancel the job only before it begins.
 * run moves the state from idle to start under mStateLock, calls MfpPrintFunction.syncPrintExecute
 * with the stored context and param, and reports the error code through the callback. cancelPrint
 * moves the state from idle to cancel under the same lock, so whichever of the two takes the lock
 * first decides the outcome.
 */
package jp.co.dalvolor.sdk.print;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.print.print.MfpPrintFunction;
import jp.co.dalvolor.sdk.print.print.MfpPrintResult;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 実行スレッドクラスです.
 * 
 */
public class MfpPrintThread extends Thread{

	// static定数
	private static final String CLASS_NAME = MfpPrintThread.class.getSimpleName();

	/** アイドル中の状態 */
	private static final int THREAD_IDLE    = 0;
	/** 開始中の状態 */
	private static final int THREAD_START   = 1;
	/** 終了中の状態 */
	private static final int THREAD_END     = 2;
	/** 中断中の状態 */
	private static final int THREAD_CANCEL  = 3;

	private MfpPrintParam mMfpPrintParam = null;
	private MfpCallBack mMfpCallback = null;
	private int state = THREAD_IDLE;
	private final Object mStateLock = new Object();
	private Context mContext = null;

    public MfpPrintThread(Context context, MfpPrintParam mfpPrintParam, MfpCallBack mfpCallback){

    	mMfpPrintParam = mfpPrintParam;
    	mMfpCallback = mfpCallback;
		state = THREAD_IDLE;
		mContext = context;

    }

    @Override
    public void run(){
    	AppLog.start(CLASS_NAME);
    	super.run();

    	int prevState;
    	synchronized (mStateLock) {
    		prevState = state;
    		if (prevState == THREAD_IDLE) {
    			state = THREAD_START;
    		}
    	}
    	// A thread cancelled before it started only logs here; it neither prints nor calls the
    	// callback.
    	if (prevState == THREAD_CANCEL) {
    		AppLog.info(CLASS_NAME, "Print request:cancel");
    	} else if (prevState == THREAD_IDLE) {
    		AppLog.info(CLASS_NAME, "Print request:start");
    		MfpPrintResult result = MfpPrintFunction.syncPrintExecute(mContext, mMfpPrintParam);
    		// The callback is optional, and when it is null the result is discarded.
    		if(mMfpCallback != null) mMfpCallback.resultCB(result.getErrorcode());
    		state = THREAD_END;
    	}

    	AppLog.end(CLASS_NAME);
    }

    public boolean cancelPrint() {
    	AppLog.start(CLASS_NAME);

    	boolean isSucess = false;

    	synchronized (mStateLock) {
    		// Returns true only when the job had not started. Once run has claimed the state, this
    		// returns false and the print runs to completion.
    		if (state == THREAD_IDLE) {
    			state = THREAD_CANCEL;
    			isSucess = true;
    		}
    	}

    	AppLog.end(CLASS_NAME);

    	return isSucess;
    }
}
