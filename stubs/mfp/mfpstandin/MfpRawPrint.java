/*
 * Stand-in for the MFP's raw print port: a plain stand-in for the MFP, not a printer. It listens on 127.0.0.1 (port
 * 9100 by default), keeps every job it receives (the bytes as received, one job per connection) and logs each job's
 * size and its PJL job name.
 */
package mfpstandin;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public class MfpRawPrint implements Runnable {

    /** Each job's bytes as received. */
    public final List<byte[]> jobs = new CopyOnWriteArrayList<>();

    private final ServerSocket server;
    private Thread acceptThread;

    public MfpRawPrint(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        acceptThread = new Thread(this, "mfp-rawprint");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Closes the port; it is free once this returns. */
    public void close() throws IOException {
        server.close();
        MfpStandIn.join(acceptThread);
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                byte[] job = in.readAllBytes();
                jobs.add(job);
                Matcher m = Pattern.compile("@PJL JOB NAME\\s*=\\s*\"?([^\"\\r\\n]*)")
                        .matcher(new String(job, StandardCharsets.ISO_8859_1));
                System.out.println("[mfp raw-print] job " + jobs.size() + ": " + job.length + " bytes"
                        + (m.find() ? ", PJL job name " + m.group(1) : ""));
            } catch (IOException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }
}
