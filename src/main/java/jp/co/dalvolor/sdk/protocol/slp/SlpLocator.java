/*
 * Builds SLPv2 SrvRqst bytes, sends them over one DatagramSocket per search, and turns matching
 * SrvRply bytes into a Vector of URL strings. UrlEnumeration then hands these out as ServiceURL
 * objects. Each search reads its destination from NetworkManager when it starts and takes one XID
 * from a counter shared by all instances. That XID stays the same across resends, so a reply to an
 * earlier send still matches. Only SrvRqst is built; the attribute and service type queries throw
 * NOT_IMPLEMENTED.
 */
package jp.co.dalvolor.sdk.protocol.slp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Vector;
import java.util.Locale;

/**
 * SLPv2 (RFC 2608) user agent Locator: findServices sends a SrvRqst to the address and port set in
 * NetworkManager and returns the URL entries of the SrvRply messages.
 * <ul>
 * <li>unicast: the request is resent with growing waits (RFC 2608 default net.slp.unicastTimeouts)
 * until one reply comes; a reply with the OVERFLOW flag is fetched again over TCP;</li>
 * <li>multicast: replies are collected for every wait, and the request is resent with the
 * responders so far in the previous responder list.</li>
 * </ul>
 * No reply in time gives an empty enumeration. An error code in the reply, or a socket failure,
 * throws ServiceLocationException.
 */
class SlpLocator implements Locator {

	private static final int SLP_VERSION = 2;
	private static final int FUNC_SRVRQST = 1;
	private static final int FUNC_SRVRPLY = 2;
	/**
	 * Bits of the 16-bit header flags field at offset 5: OVERFLOW is read from replies, and
	 * REQUEST_MCAST is set on multicast requests.
	 */
	private static final int FLAG_OVERFLOW = 0x8000;
	private static final int FLAG_REQUEST_MCAST = 0x2000;
	/**
	 * Header without the language tag: version 1, function 1, length 3, flags 2, next-extension
	 * offset 3, XID 2 and tag length 2 bytes, so 14; the tag follows.
	 */
	private static final int HEADER_FIXED_LEN = 14;
	private static final int MAX_UDP_LEN = 1400;
	/**
	 * Each entry is the wait in ms after one send. A unicast search with no reply sends six times,
	 * about 8750 ms in all; a multicast search runs all five waits, about 8250 ms.
	 */
	private static final int[] UNICAST_TIMEOUTS = { 500, 750, 1000, 1500, 2000, 3000 };
	private static final int[] MULTICAST_TIMEOUTS = { 750, 1000, 1500, 2000, 3000 };
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Starts at a random 16-bit value; nextXid advances it before each use.
	 */
	private static int sXid = new Random().nextInt(0x10000);

	private final Locale mLocale;

	SlpLocator(Locale locale) {
		mLocale = locale;
	}

	@Override
	public Locale getLocale() {
		return mLocale;
	}

	@Override
	public ServiceLocationEnumeration findServices(ServiceType searchType,
			Vector searchScopes, String searchFilter)
			throws ServiceLocationException {
		String address = NetworkManager.getSlpMCastAddress();
		int port = NetworkManager.SLP_DEFAULT_PORT;
		if (address == null) {
			throw new ServiceLocationException(ServiceLocationException.NETWORK_INIT_FAILED,
					"no SLP destination address");
		}
		// An empty language, as from Locale.ROOT, would give a zero-length tag, so "en" is sent
		// instead.
		String lang = mLocale.getLanguage().length() > 0 ? mLocale.getLanguage() : "en";
		String scopes = join(searchScopes);
		int xid = nextXid();
		Vector<String> urls = new Vector<String>();
		DatagramSocket socket = null;
		try {
			InetAddress dest = InetAddress.getByName(address);
			boolean multicast = dest.isMulticastAddress();
			int[] timeouts = multicast ? MULTICAST_TIMEOUTS : UNICAST_TIMEOUTS;
			Vector<String> responders = new Vector<String>();
			socket = new DatagramSocket();
			// A 64 KiB buffer holds any datagram; each reply is copied out at its received length
			// before parsing.
			byte[] buf = new byte[0x10000];
			// One send per entry of timeouts; in unicast the return at the first accepted reply
			// leaves the loop early.
			for (int wait : timeouts) {
				// Rebuilt on every send because in multicast the previous responder list grows; in
				// unicast responders stays empty, so every send has the same bytes.
				byte[] request = createSrvRqst(xid, lang, multicast, join(responders),
						searchType.toString(), scopes, searchFilter);
				socket.send(new DatagramPacket(request, request.length, dest, port));
				// The wait is a deadline, not a per-receive timeout: each receive gets only the
				// time left, so several replies share one wait.
				long end = System.currentTimeMillis() + wait;
				long left;
				while ((left = end - System.currentTimeMillis()) > 0) {
					DatagramPacket reply = new DatagramPacket(buf, buf.length);
					socket.setSoTimeout((int) left);
					try {
						socket.receive(reply);
					} catch (SocketTimeoutException e) {
						break;
					}
					byte[] data = new byte[reply.getLength()];
					System.arraycopy(buf, 0, data, 0, data.length);
					String from = reply.getAddress().getHostAddress();
					// Drops datagrams that are not a SrvRply with this XID, and repeat replies
					// from a host already counted, so one device's URLs are added once.
					if (!isReplyTo(data, xid) || responders.contains(from)) {
						continue;
					}
					// Only unicast follows OVERFLOW: the same request, with an empty previous
					// responder list, goes over TCP to the replying address, and the full reply
					// replaces the cut datagram.
					if (!multicast && (readShort(data, 5) & FLAG_OVERFLOW) != 0) {
						data = requestByTcp(reply.getAddress(), port, createSrvRqst(xid, lang,
								false, "", searchType.toString(), scopes, searchFilter));
					}
					readUrlEntries(data, urls);
					if (!multicast) {
						// Unicast ends at the first accepted reply, even one with zero URL
						// entries.
						return new UrlEnumeration(urls);
					}
					responders.add(from);
				}
			}
		} catch (IOException e) {
			// Lookup, socket and TCP failures become NETWORK_ERROR. An error code inside a reply
			// is thrown by readUrlEntries with its own code and is not caught here; finally closes
			// the socket in both cases.
			throw new ServiceLocationException(ServiceLocationException.NETWORK_ERROR, e.toString());
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return new UrlEnumeration(urls);
	}

	@Override
	public ServiceLocationEnumeration findAttributes(ServiceType searchType,
			Vector searchScopes, Vector attributeIds) throws ServiceLocationException {
		throw new ServiceLocationException(ServiceLocationException.NOT_IMPLEMENTED, "AttrRqst");
	}

	@Override
	public ServiceLocationEnumeration findAttributes(ServiceURL serviceURL,
			Vector searchScopes, Vector attributeIds) throws ServiceLocationException {
		throw new ServiceLocationException(ServiceLocationException.NOT_IMPLEMENTED, "AttrRqst");
	}

	@Override
	public ServiceLocationEnumeration findServiceTypes(String namingAuthority,
			Vector searchScopes) throws ServiceLocationException {
		throw new ServiceLocationException(ServiceLocationException.NOT_IMPLEMENTED, "SrvTypeRqst");
	}

	private static synchronized int nextXid() {
		// The mask keeps the XID in 16 bits, so 0xffff + 1 wraps to 0.
		sXid = (sXid + 1) & 0xffff;
		return sXid;
	}

	/**
	 * Joins with commas as SLP lists do; null or empty gives "", which writeString sends as length
	 * 0.
	 */
	private static String join(Vector list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (Object item : list) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}

	/** SrvRqst: header, PRList, service type, scope list, predicate, SPI (RFC 2608 8.1) */
	private static byte[] createSrvRqst(int xid, String lang, boolean multicast, String prList,
			String type, String scopes, String predicate) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, prList);
		writeString(body, type);
		writeString(body, scopes);
		writeString(body, predicate == null ? "" : predicate);
		// Empty SPI string: no authentication is asked for.
		writeString(body, "");
		byte[] langBytes = lang.getBytes(UTF8);
		// Counts the whole message: 14 fixed bytes, then the tag, then the body. With tag "en" and
		// a 30-byte body the length is 46, sent as 0x00 0x00 0x2E.
		int length = HEADER_FIXED_LEN + langBytes.length + body.size();
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		msg.write(SLP_VERSION);
		msg.write(FUNC_SRVRQST);
		// write(int) keeps only the low 8 bits, so these three writes give the length big-endian
		// without masking; writeShort relies on the same.
		msg.write(length >> 16);
		msg.write(length >> 8);
		msg.write(length);
		writeShort(msg, multicast ? FLAG_REQUEST_MCAST : 0);
		// Three zero bytes: no next extension.
		msg.write(0);
		msg.write(0);
		msg.write(0);
		writeShort(msg, xid);
		writeShort(msg, langBytes.length);
		msg.write(langBytes, 0, langBytes.length);
		byte[] b = body.toByteArray();
		msg.write(b, 0, b.length);
		return msg.toByteArray();
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	private static void writeString(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(UTF8);
		writeShort(out, b.length);
		out.write(b, 0, b.length);
	}

	private static int readShort(byte[] data, int offset) {
		// Reads a big-endian unsigned 16-bit value; masking each byte stops sign extension, so
		// bytes 0xFF 0xFE give 65534.
		return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
	}

	private static boolean isReplyTo(byte[] data, int xid) {
		// Checks that the fixed header is there before offset 10 is read for the XID.
		return data.length >= HEADER_FIXED_LEN && data[0] == SLP_VERSION
				&& data[1] == FUNC_SRVRPLY && readShort(data, 10) == xid;
	}

	/** SrvRply: error code, URL entry count, URL entries (RFC 2608 8.2, 4.3) */
	private static void readUrlEntries(byte[] data, Vector<String> urls)
			throws ServiceLocationException {
		try {
			// Skips the header and the language tag, whose length is at offset 12, and lands on
			// the 2-byte error code.
			int pos = HEADER_FIXED_LEN + readShort(data, 12);
			int error = readShort(data, pos);
			if (error != 0) {
				// A nonzero SLP error code becomes the exception's code.
				throw new ServiceLocationException((short) error, "SrvRply error");
			}
			int count = readShort(data, pos + 2);
			pos += 4;
			for (int i = 0; i < count; i++) {
				// reserved(1), lifetime(2), URL length(2), URL, # of URL auths(1), auth blocks
				int len = readShort(data, pos + 3);
				urls.add(new String(data, pos + 5, len, UTF8));
				pos += 5 + len;
				int auths = data[pos++] & 0xff;
				for (int a = 0; a < auths; a++) {
					// An authentication block holds its total length at its offset 2, so adding
					// that length moves to the next block.
					pos += readShort(data, pos + 2);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			throw new ServiceLocationException(ServiceLocationException.PARSE_ERROR,
					"SrvRply shorter than its entries");
		}
	}

	/** The same request over TCP, for a reply that did not fit a datagram. */
	private static byte[] requestByTcp(InetAddress address, int port, byte[] request)
			throws IOException {
		Socket socket = new Socket(address, port);
		try {
			// Each blocking read on TCP waits at most the longest unicast wait, 3000 ms.
			socket.setSoTimeout(UNICAST_TIMEOUTS[UNICAST_TIMEOUTS.length - 1]);
			OutputStream out = socket.getOutputStream();
			out.write(request);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[5];
			in.readFully(head);
			// The first 5 bytes hold version, function and the 24-bit length of the whole reply;
			// that length sizes the buffer, and the rest is read in after the copied head.
			int length = ((head[2] & 0xff) << 16) | readShort(head, 3);
			byte[] data = new byte[length];
			System.arraycopy(head, 0, data, 0, head.length);
			in.readFully(data, head.length, length - head.length);
			return data;
		} finally {
			socket.close();
		}
	}

	/** 検索結果の列挙 */
	private static class UrlEnumeration implements ServiceLocationEnumeration {
		private Vector<String> mUrls;
		private int mIndex = 0;

		UrlEnumeration(Vector<String> urls) {
			mUrls = urls;
		}

		@Override
		public boolean hasMoreElements() {
			return mIndex < mUrls.size();
		}

		@Override
		public Object nextElement() {
			if (!hasMoreElements()) {
				throw new NoSuchElementException();
			}
			// Builds a new ServiceURL around the stored string on each call.
			return new ServiceURL(mUrls.get(mIndex++));
		}

		@Override
		public Object next() throws ServiceLocationException {
			return nextElement();
		}

		@Override
		public void destroy() {
			// Replaces the list instead of clearing it, so the Vector from findServices is left as
			// it was, and hasMoreElements turns false.
			mUrls = new Vector<String>();
			mIndex = 0;
		}
	}
}
