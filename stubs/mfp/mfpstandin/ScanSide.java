/*
 * Starts the MFP stand-in's scan side: a plain stand-in for the MFP, not a device. All parts listen on 127.0.0.1:
 * HTTP DeviceDescription (80), OpenAPI SOAP (50001), TCP socket interface (59158), raw print (9100) and SLP (UDP 427).
 * Ports can be moved with -Dmfp.http.port, -Dmfp.soap.port, -Dmfp.tcp.port, -Dmfp.raw.port, -Dmfp.slp.port;
 * -Dmfp.scan.pages sets the pages in the ADF, -Dmfp.scan.publicLogin=false makes it refuse the public login.
 */
package mfpstandin;

import java.io.IOException;

import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public final class ScanSide {

    public final MfpTcpSocketIf tcp;
    public final MfpRawPrint raw;
    public final MfpOpenApi openApi;
    public final MfpSlp slp;

    private ScanSide() throws IOException {
        tcp = new MfpTcpSocketIf(Integer.getInteger("mfp.tcp.port", 59158));
        raw = new MfpRawPrint(Integer.getInteger("mfp.raw.port", 9100));
        openApi = new MfpOpenApi(Integer.getInteger("mfp.http.port", 80), Integer.getInteger("mfp.soap.port", 50001), tcp, raw);
        slp = new MfpSlp(Integer.getInteger("mfp.slp.port", 427), tcp);
        tcp.pages = Integer.getInteger("mfp.scan.pages", 2);
        tcp.publicLogin = !"false".equals(System.getProperty("mfp.scan.publicLogin"));
    }

    /** Starts every part of the scan side and returns it. */
    public static ScanSide start() throws IOException {
        ScanSide s = new ScanSide();
        s.tcp.start();
        s.raw.start();
        s.openApi.start();
        s.slp.start();
        System.out.println("[mfp] scan side on 127.0.0.1: HTTP " + Integer.getInteger("mfp.http.port", 80) + ", SOAP " + s.openApi.soapPort() + ", TCP socket IF "
                + s.tcp.port() + ", raw print " + s.raw.port() + ", SLP");
        return s;
    }

    /**
     * The panel link's scan request (0x1200, image convert info) that starts a scan to the phone: a PDF (format 1) at
     * 200 dpi in colour, saved locally (destination 0), under the given output name.
     */
    public static byte[] scanRequest(String name) {
        byte[] b = new byte[72];
        b[0] = 1; // PDF
        byte[] n = name.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, b, 16, Math.min(n.length, 45));
        return b;
    }

    public void close() {
        openApi.close();
        slp.close();
        try {
            tcp.close();
            raw.close();
        } catch (IOException e) {
            System.out.println("[mfp] scan side close: " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
