/*
 * Extracts and decodes the payload of a capability reply. analize checks the prefix expected for
 * the mode, reads the decimal payload size between index 7 and the W split word, and copies that
 * many bytes after W into mResult. getAuthCapability then walks mResult in a fixed order; each
 * reader returns the bytes it used, so pos advances field by field. The payload layout is user
 * auth mode 1, server count 1, default index 2, per server index 2, name 33 and type 1, then
 * account auth mode, public user and box admin 1 each, login screen id 4, and LDAP input type 1 in
 * extended mode.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class GetAuthCapabilityResult extends LibTcpResultBase {

	private static final String CLASS_NAME = "GetAuthCapabilityResult";
	private final boolean mMode;

	GetAuthCapabilityResult(boolean extendedMode) {
		mMode = extendedMode;
	}

	private static final String GET_AUTH_CAPABILITY_PREFIX = "*s270t";
	private static final String GET_AUTH_CAPABILITY_EXTENDED_PREFIX = "*s280t";
	/**
	 * Payload bytes from the last successful analize. It is null before that or after empty data,
	 * and getAuthCapability reports null as -5.
	 */
	private byte[] mResult;
	private static final String SPLIT_WORD = "W";
	/**
	 * Character index where the decimal payload size starts in the reply text.
	 */
	private static final int INDEX_OF_SIZE_START_POS = 7;
	private static final int SERVER_NUM_SIZE = 1;
	private static final int USER_AUTH_MODE_SIZE = 1;
	private static final int SERVER_NAME_SIZE = 33;
	private static final int SERVER_INDEX_SIZE = 2;
	private static final int SERVER_TYPE_SIZE = 1;
	private static final int ACCOUNT_AUTH_MODE_SIZE = 1;
	private static final int PUBLIC_USER_INFO_SIZE = 1;
	private static final int LOGIN_SCREEN_ID_SIZE = 4;
	private static final int LDAP_INPUT_TYPE_SIZE = 1;
	private static final int SERVER_INDEX_BUFF_SIZE = 2;
	private static final int BOX_ADMIN_INFO_SIZE = 1;

	/**
	 * A reply without the expected prefix leaves mResult unchanged. A bad size or start position
	 * makes getInfo return null.
	 */
	void analize(byte[] data) {
		if (data == null || data.length == 0) {
			mResult = null;
		} else {
			String rcvMessage = super.convertToString(data);
			AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
			boolean isCommand = chkMessage(rcvMessage);
			if (!isCommand) {
				AppLog.info(CLASS_NAME, "error Message");
			} else {
				int dataSize = getInfoSize(rcvMessage);
				int startPos = geInfoStartPos(rcvMessage);
				mResult = getInfo(data, startPos, dataSize);
			}
		}
	}

	int getAuthCapability(GetAuthCapabilityFunc.AuthCapability capability) {
		if (mResult == null) {
			return -5;
		}
		byte[] message = mResult;
		// Both header bytes must exist before they are read; a shorter payload gives -5.
		if (message.length < USER_AUTH_MODE_SIZE + SERVER_NUM_SIZE) {
			return -5;
		}
		int pos = 0;
		pos += getUserAuthMode(message, pos, capability);
		pos += getNmberOfServer(message, pos, capability);
		// Checks the whole remaining length before reading any of it. Example: 2 servers in normal
		// mode need 2 + 2*36 + 1 + 1 + 1 + 4 = 81 more bytes, and 82 in extended mode. A count
		// byte of 0x80 or more reads as negative and is rejected here.
		if (capability.numberOfServer < 0 || message.length - pos < getRemainingSize(capability.numberOfServer)) {
			AppLog.info(CLASS_NAME, "error Message");
			return -5;
		}
		if (capability.numberOfServer == 0) {
			// サーバーパラメータが無い場合、デフォルトインデックス2byteあり
			pos += SERVER_INDEX_BUFF_SIZE;
		} else {
			pos += getDefaultServerIndex(message, pos, capability);
			pos += getAuthServerInfo(message, pos, capability);
		}
		pos += getAccountAuthMode(message, pos, capability);
		pos += getPublicUserMode(message, pos, capability);
		pos += getBoxAdiminMode(message, pos, capability);
		pos += getLoginScreenID(message, pos, capability);
		// In normal mode no LDAP byte is read, so LdapInputType keeps its previous value.
		if (mMode)
			pos += getLdapInputType(message, pos, capability);

		return 0;
	}

	/**
	 * Bytes needed after the two header bytes for a given server count, where each server takes 36
	 * bytes (2 + 33 + 1).
	 */
	private int getRemainingSize(int numberOfServer) {
		int size = SERVER_INDEX_SIZE + numberOfServer * (SERVER_NAME_SIZE + SERVER_INDEX_SIZE + SERVER_TYPE_SIZE)
				+ ACCOUNT_AUTH_MODE_SIZE + PUBLIC_USER_INFO_SIZE + BOX_ADMIN_INFO_SIZE + LOGIN_SCREEN_ID_SIZE;
		if (mMode)
			size += LDAP_INPUT_TYPE_SIZE;
		return size;
	}

	private int getUserAuthMode(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {

		// The byte is sign-extended, so bytes 0x80 to 0xFF arrive as -128 to -1.
		capability.userAuthMode = message[pos];

		return USER_AUTH_MODE_SIZE;
	}

	private int getNmberOfServer(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {

		capability.numberOfServer = message[pos];

		return SERVER_NUM_SIZE;
	}

	private int getDefaultServerIndex(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {

		capability.defaultServerIndex = getServerIndex(message, pos);

		return SERVER_INDEX_SIZE;
	}

	/**
	 * Appends to any list already on capability. Entry i starts at pos + 36*i, and the returned
	 * 36*n moves pos past all of them.
	 */
	private int getAuthServerInfo(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {
		if (capability.serverInfoList == null)
			capability.serverInfoList = new ArrayList<GetAuthCapabilityFunc.ServerInfo>();

		int size = SERVER_NAME_SIZE + SERVER_INDEX_SIZE + SERVER_TYPE_SIZE;
		for (int i = 0; i < capability.numberOfServer; i++) {
			int infoPos = pos + (size * i);
			GetAuthCapabilityFunc.ServerInfo info = getServerInfo(message, infoPos, capability.defaultServerIndex);
			capability.serverInfoList.add(info);
		}

		return capability.numberOfServer * size;
	}

	private int getAccountAuthMode(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {
		capability.accountAuthMode = message[pos];

		return ACCOUNT_AUTH_MODE_SIZE;
	}

	private int getPublicUserMode(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {
		capability.publicUser = message[pos];
		return PUBLIC_USER_INFO_SIZE;
	}

	private int getBoxAdiminMode(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {
		capability.boxAdmin = message[pos];
		return BOX_ADMIN_INFO_SIZE;
	}

	/**
	 * The 4 bytes are copied unchanged into a buffer whose array is handed to
	 * TcpHelper.convertValue for decoding.
	 */
	private int getLoginScreenID(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {
		byte[] index = new byte[LOGIN_SCREEN_ID_SIZE];
		System.arraycopy(message, pos, index, 0, LOGIN_SCREEN_ID_SIZE);
		ByteBuffer buff = ByteBuffer.allocate(LOGIN_SCREEN_ID_SIZE);
		buff.put(index);
		capability.loginScreenId = TcpHelper.convertValue(buff.array());
		return LOGIN_SCREEN_ID_SIZE;
	}

	private int getLdapInputType(byte[] message, int pos, GetAuthCapabilityFunc.AuthCapability capability) {
		capability.LdapInputType = message[pos];

		return LDAP_INPUT_TYPE_SIZE;
	}

	/**
	 * Reads the index first, then the 33-byte name, then the type byte. isDefault comes from
	 * comparing that index with the default index read earlier.
	 */
	private GetAuthCapabilityFunc.ServerInfo getServerInfo(byte[] message, int pos, int defaultIndex) {
		GetAuthCapabilityFunc.ServerInfo info = new GetAuthCapabilityFunc.ServerInfo();
		int localPos = pos;

		info.index = getServerIndex(message, localPos);
		localPos += SERVER_INDEX_SIZE;
		info.name = getServerName(message, localPos);
		localPos += SERVER_NAME_SIZE;
		info.serverType = getServerType(message, localPos);
		if (info.index == defaultIndex)
			info.isDefault = true;
		return info;
	}

	private int getServerType(byte[] message, int pos) {
		return message[pos];
	}

	private String getServerName(byte[] message, int pos) {
		byte[] name = new byte[SERVER_NAME_SIZE];
		System.arraycopy(message, pos, name, 0, SERVER_NAME_SIZE);
		return super.convertToString(name);
	}

	/**
	 * Decodes two bytes little-endian as a signed short. Example: bytes 0x01 0x00 give 1, and 0xFF
	 * 0xFF give -1.
	 */
	private int getServerIndex(byte[] message, int pos) {
		byte[] index = new byte[SERVER_INDEX_SIZE];
		System.arraycopy(message, pos, index, 0, SERVER_INDEX_SIZE);
		ByteBuffer buff = ByteBuffer.allocate(SERVER_INDEX_SIZE);
		buff.put(index);
		buff.order(ByteOrder.LITTLE_ENDIAN);
		return buff.getShort(0);
	}

	/**
	 * Returns null for a negative size or start, or for a range past the end. Example: a 100-byte
	 * message with start 10 accepts sizes up to 90.
	 */
	private byte[] getInfo(byte[] message, int startPos, int dataSize) {
		if (dataSize < 0 || startPos < 0 || startPos > message.length || dataSize > message.length - startPos) {
			return null;
		}

		byte[] info = new byte[dataSize];
		System.arraycopy(message, startPos, info, 0, dataSize);

		return info;
	}

	/**
	 * The payload begins just after W. When W is not found this returns -1, which getInfo rejects.
	 */
	private int geInfoStartPos(String message) {
		int ret = -1;
		int pos = super.getSplitWordPos(message, SPLIT_WORD);
		if (pos != -1) {
			ret = pos + 1;
		}
		return ret;
	}

	/**
	 * Example: if W sits at index 10, the characters at indexes 7 to 9 are parsed as the size. A W
	 * before index 7, or non-numeric text, gives -1.
	 */
	private int getInfoSize(String message) {
		int ret = -1;
		int endOfSizePos = super.getSplitWordPos(message, SPLIT_WORD);

		if (endOfSizePos != -1 && endOfSizePos >= INDEX_OF_SIZE_START_POS) {
			String size = message.substring(INDEX_OF_SIZE_START_POS, endOfSizePos);

			try {
				ret = new Integer(size);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The prefix may appear anywhere in the text. The mode picks which prefix is required, so a
	 * result object in extended mode rejects a normal-mode reply.
	 */
	private boolean chkMessage(String message) {
		int index;
		if (mMode)
			index = message.indexOf(GET_AUTH_CAPABILITY_EXTENDED_PREFIX);
		else
			index = message.indexOf(GET_AUTH_CAPABILITY_PREFIX);
		return (index != -1);
	}

}
