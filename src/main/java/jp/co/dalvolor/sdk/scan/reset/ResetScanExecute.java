/*
 * Resets the scanner over a TCP socket taken from the shared connection manager, either on the
 * caller's thread or on a worker thread that reports through the listener.
 */
package jp.co.dalvolor.sdk.scan.reset;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.scanreset.ScannerResetFunc;

public class ResetScanExecute extends Thread {
	
    private final Context mContext;
    private ResetScanFunc.OnResetScannerCompleteListener mListener;

    ResetScanExecute(Context context) {
        this.mContext = context;
    }

    public void setListener(ResetScanFunc.OnResetScannerCompleteListener listener) {
        mListener = listener;
    }

	/**
	 * Overloads Thread.start rather than overriding it, so this object's own thread never starts;
	 * with isSync false the worker runs execute and this returns -6 at once, leaving the real
	 * result to the listener.
	 */
	public int start(boolean isSync, MfpInfo mfpInfo) {
        int ret = -6;

		if (isSync) {
			ret = execute(mfpInfo);
		} else {
			new Worker(mfpInfo).start();
		}
		
		return ret;
	}

    private int execute(MfpInfo mfpInfo) {
        int ret = -3;
        
        // If the manager returns no socket for the address, no reset is attempted and -3 is
        // returned.
        ConnectionManager.TcpSocket socket = getSocket(mfpInfo.ipAddr);
        if (socket != null) {
        	ret = ScannerResetFunc.resetScanner(mContext, socket);
        }
        
     	return ret;
	}

    private ConnectionManager.TcpSocket getSocket(String ip) {
        ConnectionManager cmgr = ConnectionManager.getInstance();
        return cmgr.getTcpSocket(ip);
    }

    private class Worker extends Thread {
        MfpInfo mMfpInfo;
        public Worker(MfpInfo mfpInfo) {
            this.mMfpInfo = mfpInfo;
        }

        @Override
        public void run() {
            int ret = execute(mMfpInfo);
            if (mListener != null) {
            	mListener.onResetScannerComplete(ret);
            }
        }
    }

}
