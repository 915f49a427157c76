/*
 * Decodes a big-endian DNS message in wire format. parse skips the header's ID and flags, reads
 * the four section counts and steps over the questions. From the answers it collects A addresses,
 * PTR target names and TXT key/value pairs, and from the additional section TXT pairs only;
 * authority records are skipped. An exception in one record is caught, so parsing moves on to the
 * next.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DnsResponse {
	public ArrayList<InetAddress> addresses = new ArrayList<>();
	public ArrayList<String> names = new ArrayList<>();
	public StringMultimap attributes = new StringMultimap();

	public InetSocketAddress server;

	public static DnsResponse parse(Buffer2 src) {
		// buf keeps the whole message so readName can resolve compression offsets from its start.
		// src reads a duplicate, whose position moves independently of buf's.
		ByteBuffer buf = src.getAll();
		src.add(buf.duplicate());
		src.order(ByteOrder.BIG_ENDIAN);
		src.getShort();
		src.getShort();

		int questions = src.getShort();
		int answerRRs = src.getShort();
		int authorityRRs = src.getShort();
		int additionalRRs = src.getShort();

		int j;

		for (j = 0; j < questions; j++) {
			readName(src, buf);
			// type IN
			src.getShort();
			// not unicast
			src.getShort();
		}

		DnsResponse result = new DnsResponse();

		for (j = 0; j < answerRRs; j++) {
			String name = readName(src, buf);
			int type = src.getShort();
			int clazz = src.getShort();
			int ttl = src.getInt();
			int len = src.getShort();

			try {
				// Type 1 is an A record whose data is the address, 12 a PTR whose data is a name,
				// 16 a TXT record; other types are skipped by length.
				if (type == 1) {
					byte[] data = new byte[len];
					src.getBytes(data);
					InetAddress address = InetAddress.getByAddress(data);
					result.addresses.add(address);
				} else if (type == 12) {
					String resolvedName = readName(src, buf);
					result.names.add(resolvedName);
				} else if (type == 16) {
					Buffer2 records = new Buffer2();

					src.transferTo(records, len);
					result.readTxtRecords(records);
				} else {
					src.getBytes(new byte[len]);
				}
			}
			catch (Exception ex) {
			}
		}

		for (j = 0; j < authorityRRs; j++) {
			String name = readName(src, buf);
			int type = src.getShort();
			int clazz = src.getShort();
			int ttl = src.getInt();
			int len = src.getShort();
			try {
				src.getBytes(new byte[len]);
			}
			catch (Exception ex) {
			}
		}

		for (j = 0; j < additionalRRs; j++) {
			String name = readName(src, buf);
			int type = src.getShort();
			int clazz = src.getShort();
			int ttl = src.getInt();
			int len = src.getShort();
			try {
				if (type == 16) {
					Buffer2 records = new Buffer2();

					src.transferTo(records, len);
					result.readTxtRecords(records);
				} else {
					src.getBytes(new byte[len]);
				}
			}
			catch (Exception ex) {
			}
		}

		return result;
	}

	public static String readName(Buffer2 src, ByteBuffer buf) {
		src.order(ByteOrder.BIG_ENDIAN);

		String name = "";
		int segmentStart = 0;
		Set<Integer> references = new HashSet<>();

		while (true) {
			// Each label is a length byte followed by that many bytes; a zero length ends the
			// name.
			int len = src.getByte() & 0xff;

			if (len == 0)
				return name;

			// compressed name: the rest is read from an offset into the whole message
			if ((len & 0xc0) == 0xc0) {
				int b2 = src.getByte() & 0xff;
				// In a pointer the top two bits are set and the other 14 bits are an offset from
				// the message start, so bytes 0xC0 0x0C give offset 12. A repeated offset means a
				// loop and throws.
				int reference = (len & ~0xc0) << 8 | b2;

				if (!references.add(reference))
					throw new IllegalArgumentException("circular name reference: " + reference);

				if (name.length() > segmentStart)
					name += '.';
				segmentStart = name.length();
				Buffer2 srcAtRef = new Buffer2();
				ByteBuffer dup = buf.duplicate();
				byte[] skip = new byte[reference];
				dup.get(skip);
				srcAtRef.add(dup);
				// Reading continues from the offset in a fresh buffer. The caller's src has
				// already consumed the two pointer bytes and stays just after them.
				src = srcAtRef;
				src.order(ByteOrder.BIG_ENDIAN);
				continue;
			}

			byte[] buffer = new byte[len];
			src.getBytes(buffer);
			if (name.length() > segmentStart)
				name += '.';
			name += new String(buffer);
		}
	}

	public void readTxtRecords(Buffer2 src) {
		while (src.hasRemaining()) {
			int len = (int)src.getByte() & 0xff;
			byte[] buf = new byte[len];
			src.getBytes(buf);
			if (len == 0)
				continue;
			// A TXT string of the form key=value becomes that pair, and one without = gets an
			// empty value; zero-length strings were skipped above.
			String[] keyValue = new String(buf).split("=");
			attributes.add(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
	}

	@Override
	public String toString() {
		String ret = "addresses:\n";
		for (InetAddress address: addresses)
			ret += address.toString() + "\n";
		ret += "names:\n";
		for (String name: names)
			ret += name + "\n";
		return ret;
	}
}
