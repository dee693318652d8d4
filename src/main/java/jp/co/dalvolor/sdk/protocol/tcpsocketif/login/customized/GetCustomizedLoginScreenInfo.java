/*
 * Sends a fixed screen-info query, prefixed with an ESC byte, over an already open socket and
 * reads one reply without keeping it. A null socket does nothing, and an IOException is only
 * printed, so the caller always goes on.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;

public class GetCustomizedLoginScreenInfo extends LibTcpExecuteBase {
    private static final byte[] MESSAGE =
	("*s269:0U").getBytes();

	public void getCustomizedLoginScreenInfo(
			ConnectionManager.TcpSocket socket) {
		if (socket == null) {
			return;
		}
		try {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        // ESC
	        baos.write(27);
	        baos.write(MESSAGE);
	        byte[] command = baos.toByteArray();

	        if (command != null) {
	        	super.sendWDAT(socket.socket, command);
	        	super.receive(socket.socket);
	        }

		} catch (IOException e) {
	        e.printStackTrace();
	    }
	}
}
