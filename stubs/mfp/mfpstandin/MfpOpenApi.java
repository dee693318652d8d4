/*
 * Stand-in for the MFP's OpenAPI side: a plain stand-in for the MFP, not a device. On 127.0.0.1 it serves the HTTP
 * DeviceDescription (GET /OpenAPI/DeviceDescription/, port 80 by default) and a SOAP endpoint (POST /, port 50001 by
 * default) that reads the SOAPAction's operation and the request body and answers login/logout (with auth keys it
 * hands out and checks), device lock enter/exit, the job list (made from the print jobs the raw port kept), auth
 * capability, custom auth key, customized (middle server) setting, printer encryption setting, raw port and TCP
 * socket information (the ports the stand-in really listens on). It logs what it receives.
 */
package mfpstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.internal.DoNotInstrument;


/**
 * Builds both loopback HTTP servers in the constructor; they serve only after start(), and close()
 * stops them at once. The SOAP handler strips quotes from the SOAPAction header and takes the text
 * after its first '#' as the operation name; a missing header becomes the string "null". It then
 * dispatches on that name, and any operation it does not know gets HTTP 500 with a SOAP fault.
 * Keyed operations accept an AuthKey that login handed out. When a request has no AuthKey element,
 * they instead run a full login on that same request, which also issues a fresh key. User and
 * account tables and port numbers are read live from the TCP socket and raw print parts passed in.
 */
@DoNotInstrument
public class MfpOpenApi {

    public volatile String productName = "StandIn-MFP";
    public volatile String productId = "1.3.6.1.4.1.18334.1.2.9999";

    private final HttpServer description;
    private final HttpServer soap;
    private final MfpTcpSocketIf tcp;
    private final MfpRawPrint raw;
    /** auth key to the user it was given to */
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    /** lock key to the user holding the device lock */
    private final Map<String, String> locks = new ConcurrentHashMap<>();

    public MfpOpenApi(int httpPort, int soapPort, MfpTcpSocketIf tcp, MfpRawPrint raw) throws IOException {
        this.tcp = tcp;
        this.raw = raw;
        InetAddress lo = InetAddress.getLoopbackAddress();
        description = HttpServer.create(new InetSocketAddress(lo, httpPort), 10);
        description.createContext("/OpenAPI/DeviceDescription/", this::deviceDescription);
        soap = HttpServer.create(new InetSocketAddress(lo, soapPort), 10);
        soap.createContext("/", this::soap);
    }

    public void start() {
        description.start();
        soap.start();
    }

    public void close() {
        description.stop(0);
        soap.stop(0);
    }

    public int soapPort() {
        return soap.getAddress().getPort();
    }

    private void deviceDescription(HttpExchange ex) throws IOException {
        log("GET " + ex.getRequestURI());
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DeviceDescription>"
                + "<DeviceConfiguration><ProductName>" + productName + "</ProductName><ProductID>" + productId
                + "</ProductID><Color><Scanner>true</Scanner><Printer>true</Printer></Color></DeviceConfiguration>"
                + "<modelName>" + productName + "</modelName>"
                + "<OpenApiConfiguration><Ssl>false</Ssl><NonSslPortNo>" + soapPort() + "</NonSslPortNo></OpenApiConfiguration>"
                + version("OpenApiVersion", 3, 0) + version("OpenApiVersion", 3, 7) + version("OpenApiVersion", 4, 1)
                + version("WsdlVersion", 4, 1) + version("ProtectionInfoVersion", 1, 0)
                + "<FunctionInfo><FunctionName>Scan</FunctionName><Major>4</Major><Minor>2</Minor></FunctionInfo>"
                + "</DeviceDescription>";
        reply(ex, 200, xml);
    }

    private static String version(String tag, int major, int minor) {
        return "<" + tag + "><Major>" + major + "</Major><Minor>" + minor + "</Minor></" + tag + ">";
    }

    private void soap(HttpExchange ex) throws IOException {
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction"));
        String op = action.replace("\"", "");
        op = op.substring(op.indexOf('#') + 1);
        byte[] body = ex.getRequestBody().readAllBytes();
        log("POST SOAPAction " + action + (System.getProperty("mfp.soap.dump") != null ? "\n" + new String(body, StandardCharsets.UTF_8) : ""));
        String req = new String(body, StandardCharsets.UTF_8);
        String answer;
        switch (op) {
            case "AppReqLogin":
                answer = login(req);
                break;
            case "AppReqLogout":
                answer = keyed(req, "AppResLogout", k -> keys.remove(k) != null ? "<AuthKey>" + k + "</AuthKey>" : null);
                break;
            case "AppReqGetDeviceInfoDetail":
                answer = keyed(req, "AppResGetDeviceInfoDetail", k -> deviceInfo(text(req, "RequestItem")));
                break;
            case "AppReqGetAuthCapability":
                answer = response("AppResGetAuthCapability", "<AuthType>" + (tcp.users.isEmpty() ? "Off" : "Device")
                        + "</AuthType><Public>true</Public><BoxAdmin>false</BoxAdmin><TrackType>"
                        + (tcp.accounts.isEmpty() ? "Off" : "AccountPassword") + "</TrackType>"
                        + "<AuthenticationServerInfo><Index>1</Index><ServerName>MFP-StandIn</ServerName></AuthenticationServerInfo>");
                break;
            case "AppReqGetMiddleServerSetting":
                // the customized login screen (asked before any login): a user id and a password control, as the TCP
                // socket IF side reads them
                answer = response("AppResGetMiddleServerSetting", "<Screen><Id>1</Id><Language>English</Language>"
                        + control("user", "User ID", 3) + control("password", "Password", 3) + "</Screen>");
                break;
            case "AppReqGetJobList":
                answer = keyed(req, "AppResGetJobList", k -> jobList());
                break;
            case "AppReqGetPrinterEncryptionSettingForDriver":
                answer = keyed(req, "AppResGetPrinterEncryptionSettingForDriver", k -> "<PrinterEncryptionSetting>"
                        + "<Type>UserDefined</Type><EncryptionWord>" + UUID.nameUUIDFromBytes(productId.getBytes()).toString()
                        .substring(0, 20) + "</EncryptionWord></PrinterEncryptionSetting>");
                break;
            case "AppReqEnterDeviceLock":
                answer = enterLock(req);
                break;
            case "AppReqExitDeviceLock":
                answer = exitLock(req);
                break;
            default:
                log("no such operation: '" + op + "'");
                reply(ex, 500, fault("no such operation: " + op));
                return;
        }
        reply(ex, 200, answer);
    }

    /** Public, or a user from the table with its password; gives out an auth key. */
    private String login(String req) {
        String type = text(req, "UserType");
        String name = text(req, "UserName");
        String pass = text(req, "Password");
        if (req.contains("CustomSetting>")) {
            // customized login: the values of the login screen's controls "user" and "password"
            type = "Customized";
            Matcher v = Pattern.compile("<ValueList>(.*?)</ValueList>").matcher(req);
            while (v.find()) {
                if ("user".equals(text(v.group(1), "Id"))) {
                    name = text(v.group(1), "Value");
                } else if ("password".equals(text(v.group(1), "Id"))) {
                    pass = text(v.group(1), "Value");
                }
            }
        }
        boolean ok = "Public".equals(type) ? true
                : name != null && name.length() > 0 && String.valueOf(pass).equals(tcp.users.get(name));
        log("login " + type + (name != null ? " '" + name + "'" : "") + ": " + (ok ? "accepted" : "refused"));
        if (!ok) {
            return nack("AppResLogin", "AuthenticationFailed");
        }
        String key = UUID.randomUUID().toString();
        keys.put(key, "Public".equals(type) ? "public" : name);
        return response("AppResLogin", "<AuthKey>" + key + "</AuthKey>");
    }

    private interface KeyedAnswer {
        String answer(String key);
    }

    /** Operations that need a known auth key in OperatorInfo (or a public/user login in it). */
    private String keyed(String req, String res, KeyedAnswer a) {
        String key = text(req, "AuthKey");
        if (key != null ? !keys.containsKey(key) : login(req).contains("Nack")) {
            log(res + ": no valid auth key or login");
            return nack(res, "AuthenticationFailed");
        }
        String part = a.answer(key);
        return part == null ? nack(res, "NotFound") : response(res, part);
    }

    private static String control(String id, String name, int editType) {
        return "<Control><UsageType>1</UsageType><Id>" + id + "</Id><CustomName>" + name + "</CustomName><EditType>"
                + editType + "</EditType><Type>1</Type><StringControl><Value></Value><KeyBoardType>1</KeyBoardType>"
                + "<Min>1</Min><Max>64</Max></StringControl></Control>";
    }

    private String deviceInfo(String item) {
        if ("RawPort".equals(item)) {
            return "<PortInfoList><PortInfo><Enable>true</Enable><PortNo>" + raw.port() + "</PortNo></PortInfo></PortInfoList>";
        }
        if ("TcpSocket".equals(item)) {
            return "<TcpSocket><Enable>true</Enable><PortNo>" + tcp.port() + "</PortNo><UserSslTsl>false</UserSslTsl></TcpSocket>";
        }
        return null;
    }

    private String jobList() {
        StringBuilder s = new StringBuilder("<JobList><ArraySize>" + raw.jobs.size() + "</ArraySize>");
        for (int i = 0; i < raw.jobs.size(); i++) {
            s.append("<Job><JobID>").append(i + 1).append("</JobID><Status>Finished</Status></Job>");
        }
        return s.append("</JobList>").toString();
    }

    /**
     * The lock answers are read as plain text that begins with the response name, with Result holding Ack and
     * LockKey the key (EnterDeviceLockResult/ExitDeviceLockResult); they are given in that form.
     */
    private String enterLock(String req) {
        String user = "Public".equals(text(req, "UserType")) ? "public" : text(req, "UserName");
        boolean free = locks.isEmpty();
        String key = UUID.randomUUID().toString().substring(0, 8);
        if (free) {
            locks.put(key, String.valueOf(user));
        }
        log("enter device lock by " + user + ": " + (free ? "locked, key " + key : "refused, already locked"));
        return "AppResEnterDeviceLock<Result>" + (free ? "Ack" : "Nack") + "</Result><LockKey>" + (free ? key : "")
                + "</LockKey>";
    }

    private String exitLock(String req) {
        String key = text(req, "LockType");
        boolean held = key != null && locks.remove(key) != null;
        log("exit device lock " + key + ": " + (held ? "released" : "no such lock"));
        return "AppResExitDeviceLock<Result>" + (held ? "Ack" : "Nack") + "</Result>";
    }

    /** The text of the last element with this local name; read leniently, as a device reads its requests. */
    private static String text(String req, String localName) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + localName + "(?:\\s[^>]*)?(?:/>|>([^<]*)<)").matcher(req);
        String last = null;
        while (m.find()) {
            last = m.group(1) == null ? "" : m.group(1);
        }
        return last;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header/><SOAP-ENV:Body>" + body
                + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    private static String response(String name, String inner) {
        return envelope("<" + name + "><Result><ResultInfo>Ack</ResultInfo></Result>" + inner + "</" + name + ">");
    }

    private static String nack(String name, String why) {
        return envelope("<" + name + "><Result><ResultInfo>Nack</ResultInfo><ErrorDetails>" + why
                + "</ErrorDetails></Result></" + name + ">");
    }

    private static String fault(String why) {
        return envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>" + why
                + "</faultstring></SOAP-ENV:Fault>");
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static void log(String s) {
        System.out.println("[mfp openapi] " + s);
    }
}
