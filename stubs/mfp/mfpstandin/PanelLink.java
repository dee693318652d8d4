/*
 * Stand-in for the MFP's remote-panel link (TCP 49815): a plain stand-in for the MFP, not a
 * device. It speaks the panel protocol as the app's panel classes read and write it (12-byte
 * big-endian header: payload length, data id, 4 reserved bytes) and computes every answer from
 * what the phone sends: the connect-check reply (with a queue number when told to make the phone
 * wait), JPEG panel frames drawn by PanelScreen that follow the touches, keys and text it gets,
 * keep-alive answers, text requests when the phone taps the panel's text box, the address result
 * echoing the phone's sequence number. Tests and the console can also make it ask for text, sound
 * the buzzer, play a voice file, set LEDs, change the queue number, fall silent or disconnect.
 * It logs every packet the phone sends.
 */
package mfpstandin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public final class PanelLink {

    public static final int PORT = 49815;

    // Phone -> MFP
    public static final int CONNECT_CHECK = 0x2000;
    public static final int CONNECT_CHECK_MODE = 0x2005;
    public static final int OUTKEY = 0x2010;
    public static final int TOUCH = 0x2020;
    public static final int DISCONNECT = 0x2030;
    public static final int VOICE_COMPLETE = 0x2050;
    public static final int BUZZER_LIST = 0x2060;
    public static final int BUZZER_SET_RESULT = 0x2061;
    public static final int BUZZER_COMPLETE = 0x2062;
    public static final int KEEP_ALIVE = 0x2080;
    public static final int IME_TEXT = 0x2095;
    public static final int ADDRESS = 0x2100;
    public static final int IMAGE_COMPLETE = 0x2110;
    public static final int FUNC_UPDATE = 0x2200;

    // MFP -> phone
    public static final int R_CONNECT_CHECK = 0x1000;
    public static final int R_DISCONNECT = 0x1001;
    public static final int R_IMAGE = 0x1010;
    public static final int R_SET_LED = 0x1020;
    public static final int R_BLINK_LED = 0x1021;
    public static final int R_BUZZER = 0x1030;
    public static final int R_BUZZER_LIST = 0x1032;
    public static final int R_BUZZER_CUSTOM_SET = 0x1033;
    public static final int R_AUDIO_PLAY = 0x1040;
    public static final int R_AUDIO_STOP = 0x1041;
    public static final int R_CONNECT_TIMEOUT = 0x1070;
    public static final int R_KEEP_ALIVE = 0x1080;
    public static final int R_IME_START = 0x1090;
    public static final int R_IME_STOP = 0x1091;
    public static final int R_IME_TEXT = 0x1095;
    public static final int R_ADDRESS_RESULT = 0x1100;

    public static final int LED_START_BLUE = 1;
    public static final int LED_DATA = 1024;

    private static final int HEADER = 12;
    private static final int OPT_LIST = 40;
    private static final byte[] MAGIC = {(byte) 0xDE, (byte) 0xAD, (byte) 0xED, (byte) 0xDA};

    /** One packet the phone sent, with a readable description. */
    @DoNotInstrument
    public static final class Packet {
        public final int id;
        public final byte[] data;
        public final String text;

        Packet(int id, byte[] data) {
            this.id = id;
            this.data = data;
            this.text = describe(id, this);
        }

        public int u8(int off) {
            return data[off] & 0xFF;
        }

        public short i16(int off) {
            return ByteBuffer.wrap(data).getShort(off);
        }

        public int i32(int off) {
            return ByteBuffer.wrap(data).getInt(off);
        }

        /** A length-prefixed string field (int byte length, then bytes ending in NUL padding). */
        public String str(int off) {
            int len = i32(off);
            int end = off + 4;
            int max = Math.min(off + 4 + len, data.length);
            while (end < max && data[end] != 0) {
                end++;
            }
            return new String(data, off + 4, end - off - 4, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private final String m_Host;
    private final int m_Port;
    private final PanelScreen m_Screen = new PanelScreen();
    private final List<Packet> m_Log = new ArrayList<>();
    private Consumer<String> m_Printer = s -> { };
    private ServerSocket m_Server;
    private volatile Session m_Session;
    private final List<Session> m_Sessions = new ArrayList<>();

    private volatile int m_WaitNo;
    private volatile int m_WaitKind;
    private volatile boolean m_AutoQueue;
    private volatile boolean m_Silent;
    private volatile boolean m_InsertOption;
    private volatile boolean m_ImageAck = true;
    private volatile short m_TimeoutMinutes = -1;
    private volatile boolean m_PasswordBox;
    private volatile String m_ApSsid = "";
    private volatile String m_ReceiverSsid = "";

    private Thread m_AcceptThread;
    private static volatile Runnable s_BeforeConnectReply = () -> pause(80);

    public PanelLink(String host, int port) {
        m_Host = host;
        m_Port = port;
    }

    /** Prints each logged line (the console runner hands System.out::println). */
    public void setPrinter(Consumer<String> printer) {
        m_Printer = printer;
    }

    public void start() throws IOException {
        m_Server = new ServerSocket();
        m_Server.setReuseAddress(true);
        m_Server.bind(new InetSocketAddress(m_Host, m_Port));
        m_AcceptThread = new Thread(this::acceptLoop, "mfp-panel-accept");
        m_AcceptThread.setDaemon(true);
        m_AcceptThread.start();
    }

    public void stop() {
        try {
            m_Server.close();
        } catch (IOException | NullPointerException e) {
            // already closed
        }
        synchronized (m_Sessions) {
            for (Session s : m_Sessions) {
                s.close();
            }
            m_Sessions.clear();
        }
        MfpStandIn.join(m_AcceptThread);
    }

    private void acceptLoop() {
        while (!m_Server.isClosed()) {
            try {
                Socket socket = m_Server.accept();
                socket.setTcpNoDelay(true);
                Session s = new Session(socket);
                m_Session = s;
                synchronized (m_Sessions) {
                    m_Sessions.add(s);
                }
                Thread t = new Thread(s, "mfp-panel-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---------------------------------------------------------------- settings

    /** Queue number handed out in the connect-check reply and the keep-alives (0 = go now). */
    public void setWaitNumber(int waitNo, int waitKind) {
        m_WaitNo = waitNo;
        m_WaitKind = waitKind;
    }

    /** When on, every third keep-alive from a waiting phone moves it one place up the queue. */
    public void setAutoQueue(boolean on) {
        m_AutoQueue = on;
    }

    /** OPT[0]: the keyboard link gets the current text (0x1095) instead of a blank start (0x1090). */
    public void setInsertOption(boolean on) {
        m_InsertOption = on;
    }

    /** OPT[1]: the phone checks each frame and answers it with 0x2110. */
    public void setImageAck(boolean on) {
        m_ImageAck = on;
    }

    /** No-event timeout handed out in the connect-check reply, in minutes (0 or less = none). */
    public void setTimeoutMinutes(int minutes) {
        m_TimeoutMinutes = (short) minutes;
    }

    /** Makes the panel's text box a password box (the text request carries the password flag). */
    public void setPasswordBox(boolean on) {
        m_PasswordBox = on;
    }

    /**
     * SSIDs handed out in the connect-check reply: the MFP's mobile access point and its wireless
     * receiver (both empty by default, so that the phone never takes its Wi-Fi switching path).
     */
    public void setSsids(String apSsid, String receiverSsid) {
        m_ApSsid = apSsid;
        m_ReceiverSsid = receiverSsid;
    }

    /**
     * What every connect-check reply waits for before it goes out. By default 80 ms: the phone starts its reply
     * timer just after sending and takes no reply that comes before it.
     */
    public static void setBeforeConnectReply(Runnable wait) {
        s_BeforeConnectReply = wait;
    }

    /** A silent MFP reads and logs but answers nothing on its own (no keep-alives, no frames). */
    public void silence(boolean on) {
        m_Silent = on;
    }

    // ---------------------------------------------------------------- log

    public List<Packet> received() {
        synchronized (m_Log) {
            return new ArrayList<>(m_Log);
        }
    }

    public List<Packet> received(int id) {
        List<Packet> out = new ArrayList<>();
        for (Packet p : received()) {
            if (p.id == id) {
                out.add(p);
            }
        }
        return out;
    }

    public void clearLog() {
        synchronized (m_Log) {
            m_Log.clear();
        }
    }

    /** Waits until the phone has sent at least count packets of this id; returns them all. */
    public List<Packet> await(int id, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (m_Log) {
            while (true) {
                List<Packet> got = new ArrayList<>();
                for (Packet p : m_Log) {
                    if (p.id == id) {
                        got.add(p);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (got.size() >= count || left <= 0) {
                    return got;
                }
                m_Log.wait(left);
            }
        }
    }

    public boolean isConnected() {
        Session s = m_Session;
        return s != null && !s.m_Closed;
    }

    /** The text the panel's text box holds (what the phone typed last). */
    public String panelText() {
        return m_Screen.text();
    }

    // ---------------------------------------------------------------- triggers

    /** Asks the phone for text (IME start, sequence 0) with the text box's current text. */
    public void imeStart() {
        ByteBuffer b = imeBody(0, -1, m_PasswordBox ? 1 : 0, m_Screen.text());
        send(R_IME_START, b.array());
    }

    /** Hands the phone a newer text for its edit box (IME text). */
    public void imeText(int seq, int cursor, String text) {
        send(R_IME_TEXT, imeBody(seq, cursor, 0, text).array());
    }

    public void imeStop() {
        send(R_IME_STOP, new byte[4]);
    }

    /** Buzzer request: play (1) or stop, kind 0..16, select 0..11, volume; customId < 0 = built-in. */
    public void buzzer(int playKind, int kind, int select, int volume, int customId) {
        ByteBuffer b = ByteBuffer.allocate(8);
        b.put((byte) playKind).put((byte) kind).put((byte) select).put((byte) volume).putShort((short) customId);
        send(R_BUZZER, b.array());
    }

    /** Voice guide request: the phone plays the named file and answers with this sequence number. */
    public void voice(int seq, String fileName) {
        byte[] name = (fileName + "\0").getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(6 + name.length);
        b.putInt(seq).putShort((short) name.length).put(name);
        send(R_AUDIO_PLAY, b.array());
    }

    public void voiceStop() {
        send(R_AUDIO_STOP, new byte[0]);
    }

    /** Asks the phone for its custom buzzer list, naming this MFP. */
    public void buzzerListRequest(String mfpName) {
        byte[] name = (mfpName + "\0").getBytes(StandardCharsets.UTF_8);
        send(R_BUZZER_LIST, ByteBuffer.allocate(2 + name.length).putShort((short) name.length).put(name).array());
    }

    /** Tells the phone to take this custom buzzer as its own. */
    public void customBuzzerSet(int customId) {
        send(R_BUZZER_CUSTOM_SET, ByteBuffer.allocate(2).putShort((short) customId).array());
    }

    public void led(int ledId, boolean on) {
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putShort((short) ledId).put((byte) (on ? 1 : 0));
        send(R_SET_LED, b.array());
    }

    public void blinkLed(int ledId, int onMs, int offMs) {
        ByteBuffer b = ByteBuffer.allocate(6);
        b.putShort((short) ledId).putShort((short) onMs).putShort((short) offMs);
        send(R_BLINK_LED, b.array());
    }

    public void connectTimeout(int minutes) {
        send(R_CONNECT_TIMEOUT, ByteBuffer.allocate(2).putShort((short) minutes).array());
    }

    /** Moves a waiting phone in the queue now; 0 lets it in and the panel starts. */
    public void queue(int waitNo, int waitKind) {
        setWaitNumber(waitNo, waitKind);
        Session s = m_Session;
        if (s != null) {
            s.sendWaitState();
        }
    }

    /** The MFP's own disconnect: 0x1001 with the reason, then the MFP closes the link. */
    public void disconnect(int reason) {
        Session s = m_Session;
        if (s != null) {
            s.send(R_DISCONNECT, new byte[] {(byte) reason});
            s.close();
        }
    }

    /** When above 0, each packet's first this many header bytes go out 5 ms before the rest (as TCP may split them). */
    public volatile int splitHeaderAt;

    /** Sends one packet of the MFP to the phone (header and payload in one write, unless splitHeaderAt). */
    public void send(int id, byte[] payload) {
        Session s = m_Session;
        if (s != null) {
            s.send(id, payload);
        }
    }

    private static ByteBuffer imeBody(int seq, int cursor, int password, String text) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(16 + t.length + 1);
        b.putInt(seq).putInt(cursor).put((byte) 0).put((byte) password).putShort((short) 0);
        b.putInt(t.length).put(t).put((byte) 0);
        return b;
    }

    // ---------------------------------------------------------------- session

    @DoNotInstrument
    private final class Session implements Runnable {
        private final Socket m_Socket;
        private volatile boolean m_Closed;
        private int m_Mode;
        private boolean m_Started;
        private int m_KeepAlives;
        private int m_ImageId;

        Session(Socket socket) {
            m_Socket = socket;
        }

        @Override
        public void run() {
            log("phone connected from " + m_Socket.getRemoteSocketAddress());
            try {
                DataInputStream in = new DataInputStream(m_Socket.getInputStream());
                byte[] header = new byte[HEADER];
                while (!m_Closed) {
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header);
                    int len = h.getInt(0);
                    int id = h.getInt(4);
                    byte[] data = new byte[Math.max(len, 0)];
                    in.readFully(data);
                    Packet p = new Packet(id, data);
                    synchronized (m_Log) {
                        m_Log.add(p);
                        m_Log.notifyAll();
                    }
                    log("phone -> " + p.text);
                    try {
                        handle(p);
                    } catch (RuntimeException e) {
                        log("malformed packet 0x" + Integer.toHexString(id) + ": " + e);
                    }
                }
            } catch (IOException e) {
                // the phone closed the link, or we did
            } catch (RuntimeException | Error e) {
                log("stopped by " + e);
                throw e;
            } finally {
                close();
                log("link closed");
            }
        }

        private void handle(Packet p) throws IOException {
            switch (p.id) {
                case CONNECT_CHECK:
                case CONNECT_CHECK_MODE:
                    connectCheck(p);
                    break;
                case KEEP_ALIVE:
                    keepAlive();
                    break;
                case TOUCH: {
                    PanelScreen.Action a = m_Screen.touch(p.u8(0), p.i16(2), p.i16(4));
                    frame();
                    if (a == PanelScreen.Action.ASK_TEXT && !m_Silent) {
                        imeStart();
                    } else if (a == PanelScreen.Action.END_TEXT && !m_Silent) {
                        imeStop();
                    }
                    break;
                }
                case OUTKEY:
                    m_Screen.key(p.u8(0), p.u8(1));
                    frame();
                    if (p.u8(0) == 5 && p.u8(1) == 0 && !m_Silent) {
                        blinkLed(LED_DATA, 500, 500);
                    } else if (p.u8(0) == 4 && p.u8(1) == 0 && !m_Silent) {
                        led(LED_DATA, false);
                    }
                    break;
                case IME_TEXT: {
                    int l1 = p.i32(12);
                    m_Screen.text(p.str(12), p.str(16 + l1));
                    frame();
                    break;
                }
                case ADDRESS: {
                    String name = p.str(4);
                    String mail = p.str(8 + p.i32(4));
                    m_Screen.address(name, mail);
                    if (!m_Silent) {
                        ByteBuffer b = ByteBuffer.allocate(12);
                        b.putInt(p.i32(0)).putInt(name.isEmpty() || !mail.contains("@") ? 1 : 0);
                        send(R_ADDRESS_RESULT, b.array());
                    }
                    break;
                }
                case DISCONNECT:
                    close();
                    break;
                default:
                    break;
            }
        }

        private void connectCheck(Packet p) throws IOException {
            if (m_Silent) {
                return;
            }
            int version = p.i32(0);
            m_Mode = p.id == CONNECT_CHECK ? 0 : p.u8(4);
            boolean ok = version >= 3;
            byte[] ip = m_Socket.getLocalAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            byte[] ifVersion = Integer.toString(Math.min(version, 3)).getBytes(StandardCharsets.UTF_8);
            byte[] ap = m_ApSsid.getBytes(StandardCharsets.UTF_8);
            byte[] rx = m_ReceiverSsid.getBytes(StandardCharsets.UTF_8);
            ByteBuffer b = ByteBuffer.allocate(6 + 2 + ip.length + 2 * 4 + ap.length + rx.length + 2 + ifVersion.length + 2 + OPT_LIST);
            b.put((byte) (ok ? 1 : 0)).put((byte) (ok ? 0 : 1)).putShort(m_TimeoutMinutes);
            b.put((byte) 0).put((byte) m_WaitNo);
            b.putShort((short) ip.length).put(ip);
            b.putShort((short) 0); // no second address
            b.putShort((short) ap.length).put(ap);
            b.putShort((short) rx.length).put(rx);
            b.putShort((short) 0); // no LAN2 MAC address, so the phone sends no Wake-on-LAN
            b.putShort((short) ifVersion.length).put(ifVersion);
            byte[] opt = new byte[OPT_LIST];
            opt[0] = (byte) (m_InsertOption ? 1 : 0);
            opt[1] = (byte) (m_ImageAck ? 1 : 0);
            b.putShort((short) OPT_LIST).put(opt);
            s_BeforeConnectReply.run();
            send(R_CONNECT_CHECK, b.array());
            if (ok && m_WaitNo == 0) {
                begin();
            }
        }

        /** The phone is let in: the panel shows, or the keyboard link gets its text request. */
        private void begin() throws IOException {
            m_Started = true;
            if (m_Mode == 0) {
                frame();
            } else if (m_Mode == 1) {
                String text = m_Screen.text();
                if (m_InsertOption) {
                    send(R_IME_TEXT, imeBody(0, text.length(), 0, text).array());
                } else {
                    send(R_IME_START, imeBody(0, -1, 0, "").array());
                }
            }
        }

        private void keepAlive() throws IOException {
            if (m_Silent) {
                return;
            }
            m_KeepAlives++;
            if (!m_Started && m_WaitNo > 0) {
                if (m_AutoQueue && m_KeepAlives % 3 == 0) {
                    m_WaitNo--;
                }
                sendWaitState();
            } else {
                send(R_KEEP_ALIVE, new byte[0]);
            }
        }

        void sendWaitState() {
            if (m_Started) {
                return;
            }
            send(R_KEEP_ALIVE, new byte[] {(byte) m_WaitNo, (byte) m_WaitKind, 0, 0});
            if (m_WaitNo == 0) {
                try {
                    begin();
                } catch (IOException e) {
                    close();
                }
            }
        }

        private void frame() throws IOException {
            if (m_Mode != 0 || !m_Started || m_Silent) {
                return;
            }
            byte[] jpeg = m_Screen.jpeg();
            byte[] payload = new byte[4 + jpeg.length + MAGIC.length];
            payload[0] = 1; // JPEG
            payload[1] = (byte) m_ImageId;
            m_ImageId = (m_ImageId + 1) % 128;
            System.arraycopy(jpeg, 0, payload, 4, jpeg.length);
            System.arraycopy(MAGIC, 0, payload, 4 + jpeg.length, MAGIC.length);
            int sum = checksum(payload);
            payload[2] = (byte) sum;
            payload[3] = (byte) (sum >> 8);
            send(R_IMAGE, payload);
        }

        synchronized void send(int id, byte[] payload) {
            if (m_Closed) {
                return;
            }
            byte[] packet = new byte[HEADER + payload.length];
            ByteBuffer.wrap(packet).putInt(payload.length).putInt(id);
            System.arraycopy(payload, 0, packet, HEADER, payload.length);
            try {
                OutputStream out = m_Socket.getOutputStream();
                int split = Math.min(splitHeaderAt, HEADER);
                if (split > 0) {
                    out.write(packet, 0, split);
                    out.flush();
                    Thread.sleep(5);
                }
                out.write(packet, split, packet.length - split);
                out.flush();
                log("mfp -> 0x" + Integer.toHexString(id) + " (" + payload.length + " bytes)");
            } catch (IOException | InterruptedException e) {
                log("send failed: " + e);
                close();
            }
        }

        void close() {
            m_Closed = true;
            try {
                m_Socket.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /**
     * Frame checksum as the phone checks it: the low 16 bits of the sum of the first 1024 image
     * bytes, every 512th byte after them, and the last 4 bytes of the payload.
     */
    static int checksum(byte[] payload) {
        int sum = 0;
        int n = payload.length;
        for (int i = 4; i < 4 + 1024; i++) {
            sum += payload[i] & 0xFF;
        }
        for (int i = 4 + 1024; i < n - 4; i += 512) {
            sum += payload[i] & 0xFF;
        }
        for (int i = n - 4; i < n; i++) {
            sum += payload[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void log(String line) {
        m_Printer.accept("[panel] " + line);
    }

    static String keyName(int key) {
        switch (key) {
            case 1: return "PowerSave";
            case 2: return "Tenkey";
            case 3: return "Handle";
            case 4: return "Stop";
            case 5: return "Start";
            case 15: return "Menu";
            case 16: return "Enlarge";
            case 22: return "Reset";
            case 25: return "Access";
            case 29: return "Preview";
            case 32: return "Guide";
            default: return "key" + key;
        }
    }

    /** The entries of a buzzer list as "id=name" (from +4: short id, flag, pad, short name length, name). */
    public static List<String> buzzerNames(Packet p) {
        List<String> names = new ArrayList<>();
        int off = 4;
        while (off + 6 <= p.data.length) {
            int len = p.i16(off + 4);
            if (len <= 0 || off + 6 + len > p.data.length) {
                break;
            }
            names.add(p.i16(off) + "=" + new String(p.data, off + 6, len - 1, StandardCharsets.UTF_8));
            off += 6 + len;
        }
        return names;
    }

    private static String describe(int id, Packet p) {
        try {
            switch (id) {
                case CONNECT_CHECK:
                case CONNECT_CHECK_MODE:
                    return "connect check: IF version " + p.i32(0) + ", mode " + p.u8(4) + ", input " + p.u8(5);
                case OUTKEY:
                    return "key " + keyName(p.u8(0)) + " event " + p.u8(1);
                case TOUCH:
                    return "touch " + (char) p.u8(0) + " x=" + p.i16(2) + " y=" + p.i16(4);
                case DISCONNECT:
                    return "disconnect, reason " + p.u8(0);
                case VOICE_COMPLETE:
                    return "voice complete, seq " + p.i32(0);
                case BUZZER_LIST:
                    return "buzzer list, " + buzzerNames(p).size() + " entries";
                case BUZZER_SET_RESULT:
                    return "buzzer custom set result " + p.u8(0);
                case BUZZER_COMPLETE:
                    return "buzzer complete";
                case KEEP_ALIVE:
                    return "keep-alive";
                case IME_TEXT:
                    return "text seq " + p.i32(0) + " cursor " + p.i32(4) + " state " + p.u8(8)
                            + " commit \"" + p.str(12) + "\" composing \"" + p.str(16 + p.i32(12)) + "\"";
                case ADDRESS:
                    return "address seq " + p.i32(0) + " name \"" + p.str(4) + "\" mail \"" + p.str(8 + p.i32(4)) + "\"";
                case IMAGE_COMPLETE:
                    return "image " + p.u8(0) + " received, result " + p.u8(1);
                case FUNC_UPDATE:
                    return "function " + p.u8(0) + " state " + p.u8(1);
                default:
                    return "unknown 0x" + Integer.toHexString(id) + " (" + p.data.length + " bytes)";
            }
        } catch (RuntimeException e) {
            return "malformed 0x" + Integer.toHexString(id) + " (" + p.data.length + " bytes)";
        }
    }
}
