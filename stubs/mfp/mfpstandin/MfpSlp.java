/*
 * Stand-in for the MFP's SLP service agent: a plain stand-in for the MFP, not a device. It listens on UDP 127.0.0.1
 * (port 427 by default), reads SLPv2 service requests (RFC 2608) and answers each with a service reply built from the
 * request: for the plain TCP socket interface service type, one URL naming the address the request came to and the
 * port the stand-in's TCP socket interface listens on; for any other type (the TLS one included: the stand-in has no
 * TLS port), no URL. It logs what it receives.
 */
package mfpstandin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public class MfpSlp implements Runnable {

    static final String SCAN_TYPE = "service:KMRealTWScan0111.DALVOLOR";

    private final DatagramSocket socket;
    private final MfpTcpSocketIf tcp;
    private Thread thread;

    public MfpSlp(int port, MfpTcpSocketIf tcp) throws IOException {
        this.tcp = tcp;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public void start() {
        thread = new Thread(this, "mfp-slp");
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the port; it is free once this returns. */
    public void close() {
        socket.close();
        MfpStandIn.join(thread);
    }

    @Override
    public void run() {
        byte[] buf = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                byte[] reply = answer(ByteBuffer.wrap(p.getData(), 0, p.getLength()));
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    /** SrvRqst (function 1) in, SrvRply (function 2) out; other messages are not answered. */
    private byte[] answer(ByteBuffer in) {
        int version = in.get() & 0xff;
        int function = in.get() & 0xff;
        in.position(in.position() + 3 + 2 + 3); // length, flags, next extension offset
        short xid = in.getShort();
        String lang = string(in);
        if (version != 2 || function != 1) {
            System.out.println("[mfp slp] ignored message version " + version + " function " + function);
            return null;
        }
        string(in); // previous responders
        String type = string(in);
        String scopes = string(in);
        System.out.println("[mfp slp] service request " + type + " scopes " + scopes);
        String url = SCAN_TYPE.equalsIgnoreCase(type)
                ? type + "://scan@" + socket.getLocalAddress().getHostAddress() + ":" + tcp.port() : null;
        byte[] langB = lang.getBytes(StandardCharsets.US_ASCII);
        byte[] urlB = url == null ? new byte[0] : url.getBytes(StandardCharsets.US_ASCII);
        int len = 14 + langB.length + 4 + (url == null ? 0 : 6 + urlB.length);
        ByteBuffer out = ByteBuffer.allocate(len);
        out.put((byte) 2).put((byte) 2).put((byte) (len >> 16)).putShort((short) len).putShort((short) 0)
                .put((byte) 0).putShort((short) 0).putShort(xid).putShort((short) langB.length).put(langB);
        out.putShort((short) 0).putShort((short) (url == null ? 0 : 1));
        if (url != null) {
            out.put((byte) 0).putShort((short) 10800).putShort((short) urlB.length).put(urlB).put((byte) 0);
        }
        System.out.println("[mfp slp] reply " + (url == null ? "no URL" : url));
        return out.array();
    }

    private static String string(ByteBuffer in) {
        int n = in.getShort() & 0xffff;
        byte[] b = new byte[n];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
