/*
 * Fetches a device's authentication capability in one of two ways: synchronously into the caller's
 * object, or asynchronously through a listener. For device type 1 it first asks the openapi
 * capability call, and uses that answer at once when it reports a customized server. Otherwise it
 * sends the prepared TCP command, has the paired result object parse the reply, and on a TCP
 * failure falls back to the openapi answer when there is one. On success both start paths leave
 * serverInfoList non-null.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.openapi.capability.OapAuthCapability;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class GetAuthCapabilityExecute extends LibTcpExecuteBase {

	/**
	 * Both ids are passed to the openapi capability call in executeForSmallMfp.
	 */
	private static final int OAP_APP_ID = 0;
	private static final int OAP_APP_MGR_ID = 0;
	private GetAuthCapabilityRequest mRequest;
	private GetAuthCapabilityResult mResult;
	/**
	 * Stays null unless setListener is called, in which case run() computes its result and drops
	 * it.
	 */
	private GetAuthCapabilityFunc.OnGetAuthCapabilityListenrer mListener;

	GetAuthCapabilityExecute(GetAuthCapabilityRequest request, GetAuthCapabilityResult result) {
		this.mRequest = request;
		this.mResult = result;
		mListener = null;
	}

	void setListener(GetAuthCapabilityFunc.OnGetAuthCapabilityListenrer listener) {
		mListener = listener;
	}

	/**
	 * With isSync true the query runs on the caller's thread and its code is returned. With false
	 * the base class start is called and 0 is returned, and the outcome reaches the listener from
	 * run().
	 */
	int start(boolean isSync, GetAuthCapabilityFunc.AuthCapability capability) {

		int ret = 0;
		if (isSync) {
			ret = execute(capability);
			// A successful parse with zero servers never creates the list, so an empty one is made
			// here and callers can iterate it without a null check.
			if (ret == 0 && capability.serverInfoList == null) {
				capability.serverInfoList = new ArrayList<GetAuthCapabilityFunc.ServerInfo>();
			}

		} else {
			super.start();
		}

		return ret;
	}

	/**
	 * Any nonzero code becomes a null capability for the listener, so the listener never sees the
	 * error code itself.
	 */
	@Override
	public void run() {
		GetAuthCapabilityFunc.AuthCapability capability = new GetAuthCapabilityFunc.AuthCapability();
		int ret = execute(capability);
		if (ret != 0) {
			capability = null;
		} else {
			if (capability.serverInfoList == null) {
				capability.serverInfoList = new ArrayList<GetAuthCapabilityFunc.ServerInfo>();
			}
		}
		if (mListener != null)
			mListener.onGetAuthCapability(capability);
	}

	private int executeForSmallMfp(GetAuthCapabilityFunc.AuthCapability capability) {
		OapAuthCapability oapCapability = new OapAuthCapability();
		int ret = jp.co.dalvolor.sdk.protocol.openapi.capability.GetAuthCapabilityFunc.getAuthCapability(mMfpInfo,
				OAP_APP_ID, OAP_APP_MGR_ID, oapCapability);
		if (ret == 0)
			oapCapability.covertCapability(capability);
		return ret;
	}

	/**
	 * Decides the final code once the TCP path ends. Example: a failed socket (-3) with an openapi
	 * result copies that result in, turns ACCOUNT_AUTH_LINK_USER (4) into ACCOUNT_AUTH_USER (6)
	 * and returns 0. The same -3 without an openapi result is returned as is. A TCP success
	 * returns 0 and keeps the TCP values.
	 */
	private int copyOapCapabilityIfNeeded(int ret, GetAuthCapabilityFunc.AuthCapability oap, GetAuthCapabilityFunc.AuthCapability capability) {
		if (ret != 0 && oap == null)
			return ret;
		if (ret != 0) {
			oap.copyCapability(capability);
			if (capability.accountAuthMode == GetAuthCapabilityFunc.AuthCapability.ACCOUNT_AUTH_LINK_USER)
				capability.accountAuthMode = GetAuthCapabilityFunc.AuthCapability.ACCOUNT_AUTH_USER;
		}
		ret = 0;
		return ret;
	}

	private int execute(GetAuthCapabilityFunc.AuthCapability capability) {
		GetAuthCapabilityFunc.AuthCapability tmpCapability = null;
		int ret;
		// For device type 1, an openapi failure ends the call with that code before any socket is
		// opened. A customized-server answer is used without asking over TCP.
		if (MfpBasicProfile.getDeviceType(mMfpInfo.productId) == 1) {
			tmpCapability = new GetAuthCapabilityFunc.AuthCapability();
			ret = executeForSmallMfp(tmpCapability);
			if (ret != 0) {
				return ret;
			} else {
				if (tmpCapability.userAuthMode == GetAuthCapabilityFunc.AuthCapability.USER_AUTH_CUSTOMIZED_SERVER) {
					tmpCapability.copyCapability(capability);
					return ret;
				}
			}
		}

		// From here on, every exit after the socket is obtained closes it before returning.
		ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
		if (tcpSocket == null) {
			// error connection
			return copyOapCapabilityIfNeeded(-3, tmpCapability, capability);
		}

		TcpHelper.RcvPacket rcvPacket = null;
		byte[] command = mRequest.createCommand();
		if (command == null) {
			// create command error
			super.closeSocket(mMfpInfo, tcpSocket);
			return copyOapCapabilityIfNeeded(-1, tmpCapability, capability);
		}
		// An IOException from send or receive is only printed; it leaves rcvPacket null, which is
		// reported as -5 below.
		try {
			super.sendWDAT(tcpSocket.socket, command);
			rcvPacket = super.receive(tcpSocket.socket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (rcvPacket == null) {
			// error receive
			super.closeSocket(mMfpInfo, tcpSocket);
			return copyOapCapabilityIfNeeded(-5, tmpCapability, capability);
		}
		// analize stores the payload inside mResult, and getAuthCapability then decodes it into
		// capability and returns 0 or -5.
		mResult.analize(rcvPacket.data);
		ret = mResult.getAuthCapability(capability);
		super.closeSocket(mMfpInfo, tcpSocket);
		return copyOapCapabilityIfNeeded(ret, tmpCapability, capability);
	}
}
