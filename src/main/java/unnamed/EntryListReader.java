/*
 * Reads a list of name/value byte-string entries from a deflate-compressed block. readEntries
 * reads the compressed bytes from the source and inflates them in 8192-byte chunks into a
 * big-endian buffer. It then reads an entry count followed by length-prefixed names and values.
 * The bounded readByteString keeps a running count of remaining bytes so that a bad count or
 * length raises an IOException instead of reading past the data. One Inflater is held per reader
 * and given new input on each readEntries call.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class EntryListReader {
    public Inflater inflater = new Inflater() {
        @Override
        public int inflate(byte[] result, int offset, int length)
            throws DataFormatException {
            int count = super.inflate(result, offset, length);
            // When inflate stops because the stream asks for a preset dictionary, the dictionary
            // is supplied and inflate is retried once in the same call.
            if (count == 0 && needsDictionary()) {
                setDictionary(ZipDictionary.BYTES);
                return super.inflate(result, offset, length);
            }
            return count;
        }
    };

    public static ByteString readByteString(Buffer2 source) {
        // Unchecked variant: the length prefix is used without a range check.
        int size = source.readInt();
        return ByteString.of(source.readBytes(size));
    }

    private static ByteString readByteString(Buffer2 source, long remaining) throws IOException {
        int size = source.readInt();
        // Each entry is a 4-byte length followed by that many bytes, so a size above remaining - 4
        // cannot fit in the decoded data.
        if (size < 0 || size > remaining - 4) {
            throw new IOException("size out of range: " + size);
        }
        return ByteString.of(source.readBytes(size));
    }

    public List<EntryRecord> readEntries(Buffer2 source, int bytesCompressed) throws IOException {
        // Exactly bytesCompressed bytes are read before inflating starts.
        byte[] input = new byte[bytesCompressed];
        source.readFully(input);
        inflater.setInput(input);

        Buffer2 decodedEntry = new Buffer2().order(ByteOrder.BIG_ENDIAN);
        long decodedBytes = 0;
        // Inflates until all input has been used, appending each chunk.
        while (!inflater.needsInput()) {
            ByteBuffer buffer = Buffer2.allocate(8192);
            try {
                int inflated = inflater.inflate(buffer.array());
                ((Buffer) buffer).limit(inflated);
                decodedBytes += inflated;
                decodedEntry.write(buffer);
            } catch (DataFormatException e) {
                throw new IOException(e);
            }
        }

        int numEntries = decodedEntry.readInt();
        long remaining = decodedBytes - 4;
        // Each entry needs at least two 4-byte length prefixes, hence remaining / 8. With 20
        // decoded bytes, remaining is 16 and at most 2 entries are allowed.
        if (numEntries < 0 || numEntries > remaining / 8) {
            throw new IOException("numEntries out of range: " + numEntries);
        }
        List<EntryRecord> entries = new ArrayList<EntryRecord>(numEntries);
        for (int i = 0; i < numEntries; i++) {
            // remaining drops by each prefix and its payload, so later lengths are checked against
            // what is really left.
            ByteString name = readByteString(decodedEntry, remaining).copy();
            remaining -= 4 + name.size();
            ByteString value = readByteString(decodedEntry, remaining);
            remaining -= 4 + value.size();
            if (name.size() == 0) {
                throw new IOException("name.size == 0");
            }
            entries.add(new EntryRecord(name, value));
        }

        return entries;
    }
}
