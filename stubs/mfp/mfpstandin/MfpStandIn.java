/*
 * Launcher of the MFP stand-in: a plain stand-in for the MFP, not a device. It starts the parts
 * that answer the app on this machine only (every part listens on 127.0.0.1): the remote-panel
 * link on TCP 49815 (PanelLink), and the scan side and the SNMP responder where their lines below
 * start them. Tests start it in-process (new MfpStandIn().start(), then panel() for the panel
 * link's log and triggers); a user starts it with java and types console commands (help).
 * Its classes carry Robolectric's @DoNotInstrument so that inside a test they keep the real clock
 * and real sleeps (Robolectric would otherwise run them on its paused test clock); a stand-in part
 * added here needs the same mark.
 */
package mfpstandin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.Consumer;
import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public final class MfpStandIn {

    public static final String HOST = "127.0.0.1";

    private final PanelLink m_Panel;
    private ScanSide m_Scan;
    private final SnmpResponder m_Snmp = new SnmpResponder(System.getProperties());

    public MfpStandIn() {
        m_Panel = new PanelLink(HOST, PanelLink.PORT);
    }

    /** The panel link: its log of what the phone sent, its settings and its triggers. */
    public PanelLink panel() {
        return m_Panel;
    }

    public MfpStandIn start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        m_Panel.start();
        try {
            m_Scan = ScanSide.start();
            m_Snmp.start();
        } catch (IOException | RuntimeException e) {
            // a part that cannot start leaves no port of the others taken
            m_Panel.stop();
            if (m_Scan != null) {
                m_Scan.close();
            }
            throw e;
        }
        return this;
    }

    /** Stops every part; each part's ports are free once this returns. */
    public void stop() {
        m_Panel.stop();
        m_Scan.close();
        m_Snmp.stop();
    }

    /**
     * Waits for a part's thread that was blocked on its socket: a closed socket's port is released only when that
     * thread has left accept() or receive().
     */
    static void join(Thread t) {
        if (t == null) {
            return;
        }
        try {
            t.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The scan side: its TCP socket interface, raw print and OpenAPI parts with their settings and logs. */
    public ScanSide scan() {
        return m_Scan;
    }

    /** Prints every logged line of the parts to this printer. */
    public MfpStandIn printTo(Consumer<String> printer) {
        m_Panel.setPrinter(printer);
        m_Snmp.setPrinter(printer);
        return this;
    }

    private static final String HELP = String.join("\n",
            "commands:",
            "  ime | imetext <seq> <text> | imestop     ask for text / send text / end text input",
            "  buzzer <kind> <select> <volume> [custom id]  sound a built-in buzzer, or a custom one",
            "  voice <seq> <file> | voicestop           play / stop a voice guide file",
            "  buzzerlist <mfp name> | customset <id>   ask for the custom buzzer list / set a custom buzzer",
            "  led <id> <0|1> | blink <id> <onMs> <offMs>",
            "  scan [name]                              ask the phone to take a scan (PDF, saved locally)",
            "  queue <n>                                move a waiting phone to place n (0 = let it in)",
            "  silence <on|off>                         stop / resume answering on its own",
            "  disconnect <reason>                      the MFP ends the link (0xFF = 255)",
            "  log | quit");

    /**
     * java -cp target/test-classes:target/classes:$(cat target/cp.txt) mfpstandin.MfpStandIn
     * [--queue N] [--insert] [--no-ack] [--timeout MIN] [--password]
     */
    public static void main(String[] args) throws IOException {
        MfpStandIn mfp = new MfpStandIn().printTo(System.out::println);
        PanelLink p = mfp.panel();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--queue": p.setWaitNumber(Integer.parseInt(args[++i]), 0); p.setAutoQueue(true); break;
                case "--insert": p.setInsertOption(true); break;
                case "--no-ack": p.setImageAck(false); break;
                case "--timeout": p.setTimeoutMinutes(Integer.parseInt(args[++i])); break;
                case "--password": p.setPasswordBox(true); break;
                default: System.out.println("unknown option " + args[i]); return;
            }
        }
        mfp.start();
        System.out.println("MFP stand-in: panel link on " + HOST + ":" + PanelLink.PORT + " (type help)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "ime": p.imeStart(); break;
                    case "imetext": p.imeText(Integer.parseInt(w[1]), -1, w.length > 2 ? w[2] : ""); break;
                    case "imestop": p.imeStop(); break;
                    case "buzzer": {
                        String[] v = line.trim().split("\\s+");
                        p.buzzer(1, Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]),
                                v.length > 4 ? Integer.parseInt(v[4]) : -1);
                        break;
                    }
                    case "voice": p.voice(Integer.parseInt(w[1]), w[2]); break;
                    case "voicestop": p.voiceStop(); break;
                    case "buzzerlist": p.buzzerListRequest(w.length > 1 ? w[1] : "MFP"); break;
                    case "customset": p.customBuzzerSet(Integer.parseInt(w[1])); break;
                    case "led": p.led(Integer.parseInt(w[1]), "1".equals(w[2])); break;
                    case "blink": {
                        String[] v = line.trim().split("\\s+");
                        p.blinkLed(Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
                        break;
                    }
                    case "scan": p.send(0x1200, ScanSide.scanRequest(w.length > 1 ? w[1] : "scan")); break;
                    case "queue": p.queue(Integer.parseInt(w[1]), 0); break;
                    case "silence": p.silence("on".equals(w[1])); break;
                    case "disconnect": p.disconnect(Integer.parseInt(w[1])); break;
                    case "log": p.received().forEach(System.out::println); break;
                    case "quit": mfp.stop(); return;
                    case "": break;
                    default: System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("? " + e.getMessage() + "\n" + HELP);
            }
        }
        mfp.stop();
    }
}
