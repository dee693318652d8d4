/*
 * Stand-in for the MFP's SNMP agent: a plain SNMP v2c responder (snmp4j) on UDP 127.0.0.1:161 that answers
 * GET, GETNEXT and GETBULK from a small MIB which it builds from its own settings (model, name, address,
 * product number, document formats, colour, duplex, finisher). It is not a device and not any maker's agent;
 * it holds only the objects that the app's MFP search asks for, laid out as the Printer MIB and Host
 * Resources MIB order them, plus the maker subtree values as the app's search reads them.
 * Requests with another community name get no answer, as an agent does. The launcher (MfpStandIn) starts it
 * with the system properties as its settings (see the constructor).
 */
package mfpstandin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.robolectric.annotation.internal.DoNotInstrument;

@DoNotInstrument
public final class SnmpResponder implements CommandResponder {

    /** The maker's enterprise subtree; the app keeps only devices whose sysObjectID starts with it. */
    static final String MAKER_OID = "1.3.6.1.4.1.18334.1";

    /** prtInterpreterLangFamily values that the app takes as a document format; any other format is other(1). */
    private static final Map<String, Integer> LANG_FAMILY = Map.of("PDF", 54, "JPEG", 61, "TIFF", 40);

    private final OctetString community;
    private final String host;
    private final int port;
    private final TreeMap<OID, Variable> mib;
    private Consumer<String> printer = line -> { };
    private Snmp snmp;

    /**
     * Settings (each with a default): snmp.address (127.0.0.1), snmp.port (161), snmp.community (public),
     * mfp.model (sysDescr, the name the app lists), mfp.name (sysName and DNS name), mfp.location,
     * mfp.product (last arc of the sysObjectID under the maker subtree), mfp.formats (PDF,JPEG,TIFF,XPS),
     * mfp.color, mfp.duplex, mfp.staple, mfp.punch (true/false).
     */
    public SnmpResponder(Properties settings) {
        community = new OctetString(settings.getProperty("snmp.community", "public"));
        host = settings.getProperty("snmp.address", "127.0.0.1");
        port = Integer.parseInt(settings.getProperty("snmp.port", "161"));
        mib = buildMib(settings);
    }

    /** Prints each logged line. */
    public void setPrinter(Consumer<String> printer) {
        this.printer = printer;
    }

    public void start() throws IOException {
        UdpAddress address = new UdpAddress(InetAddress.getByName(host), port);
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv2c());
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(address);
        transport.setThreadName("mfp-snmp");
        snmp = new Snmp(dispatcher, transport);
        snmp.addCommandResponder(this);
        snmp.listen();
        log("listening on " + address + ", community \"" + community + "\"");
    }

    public void stop() {
        try {
            snmp.close();
        } catch (IOException | NullPointerException e) {
            // already closed
        }
    }

    private static TreeMap<OID, Variable> buildMib(Properties s) {
        TreeMap<OID, Variable> mib = new TreeMap<>();
        String name = s.getProperty("mfp.name", "mfp-standin");
        boolean color = Boolean.parseBoolean(s.getProperty("mfp.color", "true"));
        boolean duplex = Boolean.parseBoolean(s.getProperty("mfp.duplex", "true"));
        boolean staple = Boolean.parseBoolean(s.getProperty("mfp.staple", "true"));
        boolean punch = Boolean.parseBoolean(s.getProperty("mfp.punch", "false"));

        // system group
        put(mib, "1.3.6.1.2.1.1.1.0", new OctetString(s.getProperty("mfp.model", "MFP Stand-in C1")));
        put(mib, "1.3.6.1.2.1.1.2.0", new OID(MAKER_OID + ".1.1.1." + s.getProperty("mfp.product", "1")));
        put(mib, "1.3.6.1.2.1.1.5.0", new OctetString(name));
        put(mib, "1.3.6.1.2.1.1.6.0", new OctetString(s.getProperty("mfp.location", "")));

        // Host Resources: device 1 is the printer; hrDeviceStatus running(2), hrPrinterStatus idle(3), no error bits
        put(mib, "1.3.6.1.2.1.25.3.2.1.5.1", new Integer32(2));
        put(mib, "1.3.6.1.2.1.25.3.5.1.1.1", new Integer32(3));
        put(mib, "1.3.6.1.2.1.25.3.5.1.2.1", new OctetString(new byte[] {0}));

        // prtMarkerTable: process colorants; prtMarkerSuppliesTable: type and description per supply
        put(mib, "1.3.6.1.2.1.43.10.2.1.6.1.1", new Integer32(color ? 4 : 1));
        List<String> toners = color ? Arrays.asList("Cyan", "Magenta", "Yellow", "Black") : List.of("Black");
        int supply = 0;
        for (String toner : toners) {
            supply(mib, ++supply, 3, "Toner " + toner);
        }
        supply(mib, ++supply, 4, "Waste Toner Box");
        if (staple) {
            supply(mib, ++supply, 32, "Staples");
        }

        // prtMediaPathTable: type (9) and description (10); duplex paths are long(3) and short(4) edge binding
        int path = 0;
        mediaPath(mib, ++path, 5, "Simplex");
        if (duplex) {
            mediaPath(mib, ++path, 3, "Duplex Long Edge");
            mediaPath(mib, ++path, 4, "Duplex Short Edge");
        }

        // prtInterpreterTable: family (2), level (3), version (4), description (5), one row per document format
        int row = 0;
        for (String format : s.getProperty("mfp.formats", "PDF,JPEG,TIFF,XPS").split(",")) {
            String f = format.trim().toUpperCase();
            String idx = ".1." + (++row);
            put(mib, "1.3.6.1.2.1.43.15.1.1.2" + idx, new Integer32(LANG_FAMILY.getOrDefault(f, 1)));
            put(mib, "1.3.6.1.2.1.43.15.1.1.3" + idx, new OctetString(""));
            put(mib, "1.3.6.1.2.1.43.15.1.1.4" + idx, new OctetString(""));
            put(mib, "1.3.6.1.2.1.43.15.1.1.5" + idx, new OctetString(f));
        }

        // maker subtree as the app reads it: finisher option bits (punch 0x10, staple 0x04) and the DNS name
        put(mib, MAKER_OID + ".1.1.5.6.4.1.3.1", new Integer32((punch ? 0x10 : 0) | (staple ? 0x04 : 0)));
        put(mib, MAKER_OID + ".1.2.1.5.7.1.1.1.12.1", new OctetString(name));
        return mib;
    }

    private static void supply(TreeMap<OID, Variable> mib, int index, int type, String description) {
        put(mib, "1.3.6.1.2.1.43.11.1.1.5.1." + index, new Integer32(type));
        put(mib, "1.3.6.1.2.1.43.11.1.1.6.1." + index, new OctetString(description));
    }

    private static void mediaPath(TreeMap<OID, Variable> mib, int index, int type, String description) {
        put(mib, "1.3.6.1.2.1.43.13.4.1.9.1." + index, new Integer32(type));
        put(mib, "1.3.6.1.2.1.43.13.4.1.10.1." + index, new OctetString(description));
    }

    private static void put(TreeMap<OID, Variable> mib, String oid, Variable value) {
        mib.put(new OID(oid), value);
    }

    @Override
    public void processPdu(CommandResponderEvent event) {
        PDU request = event.getPDU();
        if (request == null) {
            return;
        }
        String from = String.valueOf(event.getPeerAddress());
        OctetString asked = new OctetString(event.getSecurityName());
        if (!community.equals(asked)) {
            log(PDU.getTypeString(request.getType()) + " from " + from + " with community \"" + asked
                    + "\": not answered");
            return;
        }
        PDU response = new PDU();
        response.setType(PDU.RESPONSE);
        response.setRequestID(request.getRequestID());
        List<? extends VariableBinding> asks = request.getVariableBindings();
        switch (request.getType()) {
            case PDU.GET:
                for (VariableBinding vb : asks) {
                    Variable value = mib.get(vb.getOid());
                    response.add(new VariableBinding(vb.getOid(), value != null ? value : Null.noSuchObject));
                }
                break;
            case PDU.GETNEXT:
                for (VariableBinding vb : asks) {
                    response.add(next(vb.getOid()));
                }
                break;
            case PDU.GETBULK:
                int nonRepeaters = Math.min(Math.max(request.getNonRepeaters(), 0), asks.size());
                for (int i = 0; i < nonRepeaters; i++) {
                    response.add(next(asks.get(i).getOid()));
                }
                OID[] last = new OID[asks.size() - nonRepeaters];
                for (int i = 0; i < last.length; i++) {
                    last[i] = asks.get(nonRepeaters + i).getOid();
                }
                for (int r = 0; r < request.getMaxRepetitions(); r++) {
                    for (int i = 0; i < last.length; i++) {
                        VariableBinding vb = next(last[i]);
                        response.add(vb);
                        last[i] = vb.getOid();
                    }
                }
                break;
            default:
                log(PDU.getTypeString(request.getType()) + " from " + from + ": not supported, not answered");
                return;
        }
        log(PDU.getTypeString(request.getType()) + " from " + from + ": " + asks.size() + " OIDs asked, "
                + response.size() + " answered");
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                    event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                    event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
            event.setProcessed(true);
        } catch (MessageException e) {
            log("answer to " + from + " failed: " + e.getMessage());
        }
    }

    /** The lexicographic successor of oid in this MIB, or endOfMibView. */
    private VariableBinding next(OID oid) {
        Map.Entry<OID, Variable> entry = mib.higherEntry(oid);
        if (entry == null) {
            return new VariableBinding(oid, Null.endOfMibView);
        }
        return new VariableBinding(entry.getKey(), entry.getValue());
    }

    private void log(String line) {
        printer.accept("[snmp] " + line);
    }
}
