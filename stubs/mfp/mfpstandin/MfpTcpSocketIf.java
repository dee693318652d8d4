/*
 * Stand-in for the MFP's TCP socket interface (scan side): a plain stand-in for the MFP, not a device. It listens on
 * 127.0.0.1 (port 59158 by default), reads the little-endian WDAT/RREQ/KCON packets the app and the SDK send, and
 * answers each RREQ from the last command it received: versions, converter check, session timeout, auth capability,
 * user/account/customized login and logout (checked against its own user table and the challenge it gave out),
 * job, scan parameters, window, image info, scan data (JPEG pages it draws from the parameters it received), next
 * page, forbidden functions, device status, paper in ADF, read error, scanner reset, challenge value, extended
 * format and capabilities. It logs what it receives.
 */
package mfpstandin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public class MfpTcpSocketIf implements Runnable {

    static final int WDAT = 1, RREQ = 2, KCON = 3;
    static final int RDAT = 0x80000001, EOID = 0x80000004;

    /** Pages lying in the ADF for one scan job. */
    public volatile int pages = 2;
    /** false: the device refuses the public (guest) login to its scanner that it offers (OpenAPI keeps taking it). */
    public volatile boolean publicLogin = true;
    /** What a push scan start answers while a job is registered: 1 started, 2 cancelled on the panel, 3 timed out. */
    public volatile int pushScanReply = 1;
    /** User and account tables: name to password. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Forbidden-function bits per user or account (0x04 scanner sending, 0x40 colour sending); none by default. */
    public final Map<String, Integer> forbidden = new ConcurrentHashMap<>();

    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private Thread acceptThread;

    public MfpTcpSocketIf(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        users.put("user1", "pass1");
        accounts.put("acct1", "apass1");
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        acceptThread = new Thread(this, "mfp-tcpsocketif");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Closes the port and every connection it accepted; the port is free once this returns. */
    public void close() throws IOException {
        server.close();
        for (Socket s : connections) {
            s.close();
        }
        MfpStandIn.join(acceptThread);
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                connections.add(s);
                Thread t = new Thread(() -> serve(s), "mfp-tcpsocketif-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection's state: what the peer set and where its scan stands. */
    private final class Session {
        int appId;
        byte[] command = new byte[0];
        byte[] challenge;
        String user;
        String account;
        boolean job;
        int lastError = 0;
        int xRes = 200, yRes = 200, bpp = 24;
        int scanned;           // pages delivered in this job
        byte[] pageData;       // the page being delivered
        int pagePos;
    }

    private void serve(Socket s) {
        Session st = new Session();
        try (Socket sock = s) {
            sock.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            byte[] head = new byte[12];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                st.appId = h.getInt(0);
                int size = h.getInt(4);
                int id = h.getInt(8);
                byte[] body = new byte[Math.max(0, size - 12)];
                in.readFully(body);
                if (id == WDAT) {
                    st.command = body;
                    log("WDAT " + printable(body));
                    if (new String(body, StandardCharsets.ISO_8859_1).equals("\u001b*w0S")) {
                        startPage(st);
                    }
                } else if (id == RREQ) {
                    int want = body.length >= 4 ? ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt(0) : 5120;
                    if (st.pageData != null) {
                        sendPageChunk(st, out, want);
                    } else {
                        byte[] reply = answer(st, st.command);
                        log("RDAT " + printable(reply));
                        out.write(packet(st.appId, RDAT, reply));
                        out.flush();
                    }
                } else if (id == KCON) {
                    log("KCON");
                }
            }
        } catch (IOException e) {
            log("connection closed");
        } finally {
            connections.remove(s);
        }
    }

    private void sendPageChunk(Session st, OutputStream out, int want) throws IOException {
        if (st.pagePos >= st.pageData.length) {
            byte[] end = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array();
            out.write(packet(st.appId, EOID, end));
            st.pageData = null;
            st.scanned++;
            log("EOID page " + st.scanned + " of " + pages);
        } else {
            int n = Math.min(Math.min(want, 5120), st.pageData.length - st.pagePos);
            out.write(packet(st.appId, RDAT, Arrays.copyOfRange(st.pageData, st.pagePos, st.pagePos + n)));
            st.pagePos += n;
        }
        out.flush();
    }

    private void startPage(Session st) throws IOException {
        st.pageData = drawPage(st, st.scanned + 1);
        st.pagePos = 0;
        log("page " + (st.scanned + 1) + ": " + st.pageData.length + " JPEG bytes");
    }

    /** The page a 4 x 6 inch original gives at the resolution received. */
    private int[] pageSize(Session st) {
        return new int[] {st.xRes * 4, st.yRes * 6};
    }

    private byte[] drawPage(Session st, int page) throws IOException {
        int[] wh = pageSize(st);
        boolean grey = st.bpp == 8;
        BufferedImage img = new BufferedImage(wh[0], wh[1], grey ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, wh[0], wh[1]);
        g.setColor(grey ? Color.DARK_GRAY : new Color(30, 60, 160));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, wh[0] / 6));
        g.drawString("Page " + page, wh[0] / 10, wh[1] / 3);
        g.fillRect(wh[0] / 10, wh[1] / 2, wh[0] * 8 / 10, wh[1] / 40);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** The RDAT payload for a command, computed from the command and the session. */
    byte[] answer(Session st, byte[] cmd) throws IOException {
        String text = new String(cmd, StandardCharsets.ISO_8859_1);
        if (text.equals("\u001bE")) {
            st.scanned = 0;
            st.pageData = null;
            return value("20112r", 1);
        }
        if (text.length() < 4 || cmd[0] != 0x1b || cmd[1] != '*') {
            return value("259d", -1);
        }
        char group = text.charAt(2);
        int end = 3;
        while (end < text.length() && !Character.isUpperCase(text.charAt(end))) {
            end++;
        }
        if (end >= text.length()) {
            return value("259d", -1);
        }
        String val = text.substring(3, end);
        char op = text.charAt(end);
        byte[] data = Arrays.copyOfRange(cmd, end + 1, cmd.length);
        String key = "" + group + op;
        switch (key) {
            case "sE":
                return inquire(st, val);
            case "sU":
                return struct(st, val);
            case "wD":
                return value("20125r", Integer.parseInt(val) > 0 ? 1 : 0);
            case "wU":
                return "-1".equals(val) ? logout(st, true, "20119r") : userLogin(st, data);
            case "wA":
                return "-1".equals(val) ? logout(st, false, "20109r") : accountLogin(st, data);
            case "wC":
                if ("-1".equals(val)) {
                    logout(st, true, "20118");
                    return structReply("20118", ascii("\u0003logged out")); // result 3: logged out
                }
                return customizedLogin(st, data);
            case "wJ":
                st.job = "0".equals(val);
                if (!st.job) {
                    st.scanned = 0;
                }
                return value("20100r", 1);
            case "wW":
                return value("20101r", st.job ? pushScanReply : 0);
            case "zG":
            case "zH":
            case "zJ":
            case "pA":
            case "pB":
                return scanParameters(st, key, data);
            case "fS":
                return value("20113r", st.job && st.scanned < pages ? 1 : 0);
            default:
                log("unknown command " + printable(cmd));
                return value("259d", -1);
        }
    }

    private byte[] inquire(Session st, String code) {
        switch (code) {
            case "21004": return value("21004d", 4);
            case "21005": return value("21005d", 2);
            case "20202": return value("20202d", 1);
            case "25": return value("25d", st.scanned < pages ? 1 : 0);
            case "20201": return value("20201d", st.scanned < pages ? 1 : 0);
            case "259":
                return st.lastError == 0 ? ascii("\u001b*s259dN") : value("259d", st.lastError);
            // forbidden-function bits of the logged-in user / account
            case "20005": return value("20005d", st.user == null ? 0 : forbidden.getOrDefault(st.user, 0));
            case "20008": return value("20008d", st.account == null ? 0 : forbidden.getOrDefault(st.account, 0));
            case "30010":
            case "30011":
                // print status : scan status; 1 = busy while a scan job is registered
                return ascii("\u001b*s" + code + "d0:" + (st.job ? 1 : 0) + "V");
            default:
                return value("259d", -1);
        }
    }

    private byte[] struct(Session st, String code) {
        ByteBuffer b;
        switch (code) {
            case "261": {
                st.challenge = new byte[16];
                random.nextBytes(st.challenge);
                for (int i = 0; i < st.challenge.length; i++) {
                    st.challenge[i] = (byte) ('0' + (st.challenge[i] & 0x0f)); // keeps 't' and 'W' out
                }
                return structReply("261", st.challenge);
            }
            case "270":
            case "280": {
                // one device server; user auth on the device (5), public user on (2): whether a public login is then
                // taken is the publicLogin setting
                b = le(code.equals("280") ? 48 : 47);
                b.put((byte) 5).put((byte) 1).putShort((short) 1);
                b.putShort((short) 1).put(Arrays.copyOf("MFP-StandIn".getBytes(StandardCharsets.US_ASCII), 33)).put((byte) 0);
                b.put((byte) (accounts.isEmpty() ? 0 : 1)).put((byte) 2).put((byte) 0).putInt(0);
                if (code.equals("280")) {
                    b.put((byte) 0);
                }
                return structReply(code, b.array());
            }
            case "258":
            case "273":
            case "903": {
                b = le(40);
                if (!code.equals("273")) {
                    b.putShort((short) 1);
                }
                // max/min x and y resolution, ADF, duplex, colour, density range, modes, compression, paper
                short[] caps = {600, 100, 600, 100, 1, 1, 3, 9, 1, 1, 1, 7, 7, 0x1f};
                for (short c : caps) {
                    b.putShort(c);
                }
                return structReply(code, Arrays.copyOf(b.array(), b.position() + (code.equals("258") ? 0 : 8)));
            }
            case "315":
                return structReply("315", new byte[] {1, 1, 0, 0, 1, 0});
            case "265": {
                int[] wh = pageSize(st);
                b = le(8);
                b.putShort((short) wh[0]).putShort((short) (wh[0] * st.bpp / 8)).putShort((short) wh[1]).putShort((short) 0);
                return structReply("265", b.array());
            }
            case "269:0":
                return structReply("269", "user id".getBytes(StandardCharsets.US_ASCII));
            default:
                return value("259d", -1);
        }
    }

    private byte[] scanParameters(Session st, String key, byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length >= 8) {
            st.xRes = b.getShort(0);
            st.yRes = b.getShort(2);
            st.bpp = b.getShort(6) == 8 ? 8 : 24;
        }
        log("scan parameters " + key + ": " + st.xRes + "x" + st.yRes + " dpi, " + st.bpp + " bpp");
        String code = key.equals("zG") ? "20116r" : key.equals("zH") ? "20122r" : key.equals("zJ") ? "20124r"
                : key.equals("pA") ? "90030r" : "90040r";
        boolean ok = st.xRes >= 100 && st.xRes <= 600 && st.yRes >= 100 && st.yRes <= 600;
        return value(code, ok ? 1 : 0);
    }

    /** User login data: name NUL, server mode, 32-byte server, 60-byte domain, then the password. */
    private byte[] userLogin(Session st, byte[] data) {
        int nul = indexOf(data, (byte) 0);
        String name = new String(data, 0, Math.max(nul, 0), StandardCharsets.UTF_8);
        byte[] pass = nul < 0 ? new byte[0] : Arrays.copyOfRange(data, Math.min(data.length, nul + 2 + 32 + 60), data.length);
        boolean ok;
        if (name.equalsIgnoreCase("public")) {
            ok = publicLogin;
        } else {
            String known = users.get(name);
            ok = known != null && (Arrays.equals(pass, known.getBytes(StandardCharsets.UTF_8))
                    || (st.challenge != null && Arrays.equals(pass, md5(st.challenge, known))));
        }
        log("user login '" + name + "': " + (ok ? "accepted" : "refused"));
        st.user = ok ? name : null;
        st.lastError = ok ? 0 : 10002; // user login failed
        return value("20119r", ok ? 1 : 0);
    }

    /** Account login data: account id NUL password; the password as the SDK makes it from the challenge. */
    private byte[] accountLogin(Session st, byte[] data) {
        int nul = indexOf(data, (byte) 0);
        String id = new String(data, 0, Math.max(nul, 0), StandardCharsets.UTF_8);
        byte[] pass = nul < 0 ? new byte[0] : Arrays.copyOfRange(data, nul + 1, data.length);
        boolean ok = false;
        if (id.isEmpty() && st.challenge != null) {
            // no id: the password comes through NativeLibrary's cipher keyed by SHA-1 of the challenge; make it again
            for (Map.Entry<String, String> a : accounts.entrySet()) {
                if (Arrays.equals(pass, nativeCipher(st.challenge, a.getValue()))) {
                    id = a.getKey();
                    ok = true;
                }
            }
        } else {
            String known = accounts.get(id);
            ok = known != null && (Arrays.equals(pass, known.getBytes(StandardCharsets.UTF_8))
                    || (st.challenge != null && Arrays.equals(pass, md5(st.challenge, known))));
        }
        log("account login '" + id + "': " + (ok ? "accepted" : "refused"));
        st.account = ok ? id : null;
        st.lastError = ok ? 0 : 10008; // account login failed
        return value("20109r", ok ? 1 : 0);
    }

    /**
     * Customized login data: language, control count, then per control a 16-byte id, a value count and per value
     * 0xC1 and 193 bytes; the controls "user" and "password" (the login screen the OpenAPI side describes) are
     * checked against the user table.
     */
    private byte[] customizedLogin(Session st, byte[] data) {
        Map<String, String> values = new java.util.HashMap<>();
        int pos = 2;
        for (int c = 0; c < (data.length > 1 ? data[1] : 0) && pos + 17 <= data.length; c++) {
            String id = cString(data, pos, 16);
            int n = data[pos + 16];
            pos += 17;
            for (int v = 0; v < n && pos + 194 <= data.length; v++, pos += 194) {
                values.put(id, cString(data, pos + 1, 193));
            }
        }
        String name = values.get("user");
        boolean ok = name != null && String.valueOf(values.get("password")).equals(users.get(name));
        log("customized login '" + name + "': " + (ok ? "accepted" : "refused"));
        st.user = ok ? name : null;
        byte[] msg = (ok ? "welcome " + name : "unknown user or password").getBytes(StandardCharsets.US_ASCII);
        byte[] reply = new byte[msg.length + 1];
        reply[0] = (byte) (ok ? 0 : 1);
        System.arraycopy(msg, 0, reply, 1, msg.length);
        return structReply("20118", reply);
    }

    private static String cString(byte[] b, int from, int max) {
        int end = from;
        while (end < from + max && b[end] != 0) {
            end++;
        }
        return new String(b, from, end - from, StandardCharsets.UTF_8);
    }

    private byte[] logout(Session st, boolean user, String code) {
        boolean was = user ? st.user != null : st.account != null;
        if (user) {
            st.user = null;
        } else {
            st.account = null;
        }
        log((user ? "user" : "account") + " logout" + (was ? "" : " (nobody logged in)"));
        return value(code, 1);
    }

    static byte[] nativeCipher(byte[] challenge, String pass) {
        try {
            byte[] out = new byte[100];
            int n = new com.kmbt.pagescopemobile.NativeLibrary().EncryptPassWordBuffer(
                    MessageDigest.getInstance("SHA-1").digest(challenge), pass, out);
            return Arrays.copyOf(out, Math.max(n, 0));
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] md5(byte[] challenge, String pass) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(challenge);
            md.update(pass.getBytes(StandardCharsets.UTF_8));
            return md.digest();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static int indexOf(byte[] a, byte v) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] == v) {
                return i;
            }
        }
        return -1;
    }

    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** ESC *s code value V */
    static byte[] value(String code, int v) {
        return ascii("\u001b*s" + code + v + "V");
    }

    /** ESC *s code t N W data */
    static byte[] structReply(String code, byte[] data) {
        byte[] head = ascii("\u001b*s" + code + "t" + data.length + "W");
        byte[] all = Arrays.copyOf(head, head.length + data.length);
        System.arraycopy(data, 0, all, head.length, data.length);
        return all;
    }

    static byte[] packet(int appId, int id, byte[] body) {
        return ByteBuffer.allocate(12 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(appId).putInt(12 + body.length).putInt(id).put(body).array();
    }

    static String printable(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < Math.min(b.length, 48); i++) {
            int c = b[i] & 0xff;
            s.append(c == 0x1b ? "ESC" : c >= 0x20 && c < 0x7f ? String.valueOf((char) c) : ".");
        }
        return b.length > 48 ? s + "... (" + b.length + " bytes)" : s.toString();
    }

    static void log(String s) {
        System.out.println("[mfp tcp-socket-if] " + s);
    }
}
