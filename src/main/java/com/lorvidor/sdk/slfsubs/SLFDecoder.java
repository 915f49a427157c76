/*
 * Parses a byte buffer holding a lyrics frame marked by the "XSYL" tag into timed lyric lines,
 * then serves those lines as an array, as a time-keyed map, or by index and by time.
 * GetSLFSampling drives the parse in order: it finds the tag, reads the frame header (which sets
 * the entry count), then reads the entries into the shared m_ldb10Lyrics store. Every dump and
 * lookup method reads that store, so they reflect the latest GetSLFSampling call, which clears
 * earlier results first. Sizes, times and the entry count are decoded by ConvertSize as big-endian
 * groups of 7 bits.
 */
package com.lorvidor.sdk.slfsubs;

import com.lorvidor.sdk.utils.LogUtil;
import com.obdato.musik.model.musixmatch.LDBOneLine;
import com.obdato.musik.model.musixmatch.LDBOneLyrics;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

public class SLFDecoder {

    private static final String TAG = "SLFDecoder";
    /**
     * Entry count from the frame header: LoadFrameHeader sets it, LoadEntry uses it as its upper
     * bound, and GetSLFSampling resets it to 0 before each parse.
     */
    private int m_nSLFEntryCount;
    /**
     * Line store that LoadEntry appends to and that every dump and lookup method reads.
     */
    private LDBOneLyrics m_ldb10Lyrics;

    public SLFDecoder() {
        m_nSLFEntryCount = 0;
        m_ldb10Lyrics = new LDBOneLyrics();
    }

    // Decodes a 4-byte size where each byte holds 7 bits
    public int ConvertSize(byte data[]) {
        // Byte 0 lands at bit 21 and byte 3 at bit 0, so {0,0,1,5} gives (1 << 7) + 5 = 133; with
        // bytes of 0..127 the largest value is 2^28 - 1.
        int value = 0;
        int shift = 21;
        for (int k = 0; k < 4; k++) {
            value += data[k] << shift;
            shift -= 7;
        }

        return value;
    }

    /**
     * Copies each stored line into an array in store order, with trimmed text and the time as sync
     * time / 1000 in integer division (2500 becomes "2"). A slot whose line is null stays null,
     * and an empty store is logged and gives an empty array.
     */
    public Lyric[] DumpLyrics() {
        int count = m_ldb10Lyrics.getSize();
        if (count <= 0) {
            LogUtil.e((new StringBuilder()).append("Dump Error Count : ").append(count).toString());
        }
        Lyric lyrics[] = new Lyric[count];
        LogUtil.i("Dump View Start");
        for (int j = 0; j < count; j++) {
            LDBOneLine line = m_ldb10Lyrics.getLyricsData(j);
            if (line == null) {
                LogUtil.e((new StringBuilder()).append("Dump Error index : ").append(j).toString());
                continue;
            }

            LogUtil.d((new StringBuilder()).append("Dump Time : ").append(line.getSyncTime()).toString());
            String text = line.getLyrics().trim();
            LogUtil.d((new StringBuilder()).append("Lyrics per line => ").append(text).toString());
            LogUtil.d((new StringBuilder()).append("time => ").append(line.getSyncTime()/1000).toString());
            lyrics[j] = new Lyric(text, String.valueOf(line.getSyncTime()/1000));
            LogUtil.d((new StringBuilder()).append("Dump => ").append(text).toString());
        }

        return lyrics;
    }

    /**
     * Same walk as DumpLyrics, but keyed by sync time / 1000 in a TreeMap, so iteration runs by
     * ascending second. Two lines in the same whole second share a key and the later text replaces
     * the earlier one; null lines are skipped.
     */
    public Map<Integer, String> DumpLyricsMap() {
        Map<Integer,String> mLyric  = new TreeMap<Integer,String>();
        int count = m_ldb10Lyrics.getSize();
        if (count <= 0) {
            LogUtil.e((new StringBuilder()).append("Dump Error Count : ").append(count).toString());
        }
        Lyric lyrics[] = new Lyric[count];
        LogUtil.i("Dump View Start");
        for (int j = 0; j < count; j++) {
            LDBOneLine line = m_ldb10Lyrics.getLyricsData(j);
            if (line == null) {
                LogUtil.e((new StringBuilder()).append("Dump Error index : ").append(j).toString());
                continue;
            }

            LogUtil.d((new StringBuilder()).append("Dump Time : ").append(line.getSyncTime()).toString());
            String text = line.getLyrics().trim();
            LogUtil.d((new StringBuilder()).append("Lyrics per line => ").append(text).toString());
            LogUtil.d((new StringBuilder()).append("time => ").append(line.getSyncTime()/1000).toString());
            mLyric.put((line.getSyncTime()/1000), text);
            LogUtil.d((new StringBuilder()).append("Dump => ").append(text).toString());
        }

        return mLyric;
    }

    /**
     * The order of steps is required because LoadEntry refuses to run while the entry count is 0.
     * Returns 0 on success or -1, -2, -3 for the step that failed; lines added before a failure
     * inside LoadEntry stay in the store.
     */
    public int GetSLFSampling(byte data[], int length) {
        LogUtil.i("Start-GetSLFSampling");
        m_nSLFEntryCount = 0;
        m_ldb10Lyrics.initData();
        int xsylPosition = getXSYLPosition(data, length);
        if (xsylPosition < 0) {
            LogUtil.e("Error-GetSLFSampling (1)");
            return -1;
        }
        LogUtil.i("Start-GetSLFSampling (2)");
        int entryPos = LoadFrameHeader(data, length, xsylPosition);
        // A successful header read returns at least the tag offset + 19 (14 fixed bytes, the type
        // terminator and the 4-byte count), so any value of 0 or less means failure.
        if (entryPos <= 0) {
            LogUtil.e("Error-GetSLFSampling (2)");
            return -2;
        }
        LogUtil.d((new StringBuilder()).append("nEntryPos : ").append(entryPos).toString());
        LogUtil.i("Start-GetSLFSampling (3)");
        if (!LoadEntry(data, length, entryPos)) {
            LogUtil.e("Error-GetSLFSampling (3)");
            return -3;
        }

        LogUtil.i("End-GetSLFSampling");
        return 0;
    }

    /**
     * Each entry is a 4-byte length, a 4-byte time and then length - 8 content bytes, so the
     * length counts its own two 4-byte fields. Returns false when the count is 0 or a part would
     * run past the buffer, otherwise true.
     */
    public boolean LoadEntry(byte data[], int length, int offset) {
        if (m_nSLFEntryCount <= 0)
            return false;
        // Only the first entry with a sync time below 1 is skipped
        boolean checkFirstLine = true;
        int entryIndex = 0;
        do {
            if (entryIndex >= m_nSLFEntryCount)
                break;

            LogUtil.i((new StringBuilder()).append("Entry Load Start : ").append(entryIndex).toString());
            SLFEntry entry = new SLFEntry();
            // Both fixed fields are checked together before any copy, so a truncated entry never
            // reads past min(length, data.length).
            if (!isInRange(data, length, offset, entry.getSizebtEntryLength() + entry.getSizebtEntryTime())) {
                LogUtil.e((new StringBuilder()).append("Entry out of range : ").append(entryIndex).toString());
                return false;
            }
            for (int l = 0; l < entry.getSizebtEntryLength(); l++) {
                entry.m_btEntryLength[l] = data[offset + l];
            }

            offset += entry.getSizebtEntryLength();
            for (int i1 = 0; i1 < entry.getSizebtEntryTime(); i1++) {
                entry.m_btEntryTime[i1] = data[offset + i1];
            }

            offset += entry.getSizebtEntryTime();
            if (entry.m_btEntryTime[0] == 127 && entry.m_btEntryTime[0] == 127 && entry.m_btEntryTime[0] == 127
                    && entry.m_btEntryTime[0] == 127)
                break;
            // Example: length bytes {0,0,0,20} decode to 20, leaving 12 content bytes. A decoded
            // length below 8 gives a negative count, which isInRange rejects, so the load ends
            // with false.
            int contentLength = ConvertSize(entry.m_btEntryLength) - 8;
            LogUtil.d((new StringBuilder()).append("Entry Load sgr Start : ").append(contentLength).toString());
            if (!isInRange(data, length, offset, contentLength)) {
                LogUtil.e((new StringBuilder()).append("Entry length out of range : ").append(contentLength).toString());
                return false;
            }
            byte contents[] = RemoveSGRCode(data, offset, contentLength);
            try {
                entry.m_szEntryContents = new String(contents, "utf-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e((new StringBuilder()).append("UnsupportedEncodingException occurred : ").append(e.getMessage()).toString(), e);
            }

            LogUtil.d((new StringBuilder()).append("lyrics : ").append(entry.m_szEntryContents).toString());
            // The time uses the same 7-bit decoding and is stored raw; only the dump methods
            // divide it by 1000.
            int syncTime = ConvertSize(entry.m_btEntryTime);
            LDBOneLine line = new LDBOneLine();
            line.setSyncTime(syncTime);
            line.setLyrics(entry.m_szEntryContents);
            if (line.getSyncTime() < 1 && checkFirstLine == true) {
                LogUtil.e((new StringBuilder()).append("add Error : ").append(entryIndex).toString());
                checkFirstLine = false;
            } else {
                // Lines are appended in file order with no sorting, and getLineIndex scans them in
                // that order.
                m_ldb10Lyrics.Add(line);
            }
            LogUtil.d((new StringBuilder()).append("lyrics(time) : ").append(entry.m_szEntryContents).append("(").append(syncTime).append(")").toString());
            // The offset moves by the raw content length, not by the bytes kept after SGR removal,
            // so the next entry starts right after this content.
            offset += contentLength;
            entryIndex++;
        } while (true);
        return true;
    }

    /**
     * After the tag come frame size, flags, encoding, language, a 0-terminated type string of at
     * most 256 bytes, then the entry count. Sets m_nSLFEntryCount and returns the offset of the
     * first entry, or -1 when a fixed part does not fit or the type string has no terminator.
     */
    public int LoadFrameHeader(byte data[], int length, int offset) {
        SLFHeader header = new SLFHeader();
        // The leading 4 is the tag itself. With frame size, flags, encoding and language this
        // makes 14 fixed bytes, all checked before any read.
        if (!isInRange(data, length, offset, 4 + header.getSizebtFrameSize() + header.getSizebtFrameHeaderFlag()
                + header.getSizebtEncoding() + header.getSizebtLanguage())) {
            return -1;
        }
        offset += 4;
        for (int k = 0; k < header.getSizebtFrameSize(); k++) {
            header.m_btFrameSize[k] = data[offset + k];
        }

        offset += header.getSizebtFrameSize();
        for (int l = 0; l < header.getSizebtFrameHeaderFlag(); l++) {
            header.m_btFrameHeaderFlag[l] = data[offset + l];
        }

        offset += header.getSizebtFrameHeaderFlag();
        header.m_btEncoding = data[offset];
        offset += header.getSizebtEncoding();
        for (int i1 = 0; i1 < header.getSizebtLanguage(); i1++) {
            header.m_btLanguage[i1] = data[offset + i1];
        }

        offset += header.getSizebtLanguage();
        // The window is the smaller of 256 and the bytes left, e.g. offset 30 in a 100-byte buffer
        // gives min(256, 70) = 70. The range check above keeps it from going negative.
        int typeLength = StringLengthWorkerA(data, offset, Math.min(256, Math.min(length, data.length) - offset));
        if (typeLength < 0) {
            return -1;
        }
        byte typeBytes[] = new byte[typeLength + 1];
        for (int k1 = 0; k1 < typeLength; k1++) {
            typeBytes[k1] = data[offset + k1];
        }

        offset += typeLength;
        // Steps over the 0 terminator that StringLengthWorkerA stopped at.
        offset++;
        header.m_szMineType = new String(typeBytes);
        LogUtil.d("Header Mine Type SRC : " + header.m_szMineType);
        LogUtil.d("Header Mine Type Val " + header.m_szMineType);
        if (!isInRange(data, length, offset, header.getSizebtEntryCount())) {
            return -1;
        }
        for (int l1 = 0; l1 < header.getSizebtEntryCount(); l1++) {
            header.m_btEntryCount[l1] = data[offset + l1];
        }

        offset += header.getSizebtEntryCount();
        // For example, count bytes {0,0,0,3} give 3, which becomes the limit for LoadEntry.
        m_nSLFEntryCount = ConvertSize(header.m_btEntryCount);
        return offset;
    }

    // Copies the text up to a 0 byte, dropping SGR sequences (0xC2 0x9B ... 'm')
    public byte[] RemoveSGRCode(byte data[], int offset, int length) {
        byte result[] = new byte[length + 1];
        boolean inSequence = false;
        int kept = 0;
        for (int l = 0; l < length; l++) {
            int pos = offset + l;
            byte current = data[pos];
            if (current == 0) {
                break;
            }
            if (inSequence) {
                // 109 is 'm'. It ends the sequence and is dropped along with every byte before it
                // back to 0xC2, including the 0x9B, so "A", 0xC2, 0x9B, '1', 'm', "B" keeps "AB".
                if (current == 109)
                    inSequence = false;
            } else {
                // The lookahead is bounded only by the array, not by length, so the pair test can
                // see one byte past the window; at the end of the array it reads as 0.
                int next = (pos + 1 < data.length) ? (short) (data[pos + 1] & 0xff) : 0;
                short currentUnsigned = (short) (current & 0xff);
                if (currentUnsigned == 0xc2 && next == 155) {
                    inSequence = true;
                } else {
                    result[kept] = current;
                    kept++;
                }
            }
        }
        // The array is always length + 1 bytes long, and every byte after the last kept one stays
        // 0.
        return result;
    }

    // Returns the length of the 0-terminated string, or -1 if no terminator is found within maxLength bytes
    public int StringLengthWorkerA(byte data[], int offset, int maxLength) {
        // Example: "ab" followed by 0 with maxLength 10 stops with remaining 8 and returns 2. With
        // no 0 byte inside maxLength bytes, remaining reaches 0 and the result is -1; maxLength 0
        // also gives -1.
        int remaining = maxLength;
        while (remaining > 0 && data[offset] != 0) {
            offset++;
            remaining--;
        }
        int result;
        if (remaining == 0)
            result = -1;
        else
            result = 0;
        if (result >= 0)
            return maxLength - remaining;
        return result;
    }

    /**
     * Returns the index of the line just before the first line whose raw sync time is greater than
     * time. With times 1000, 5000, 9000: 6000 gives 1, 500 is clamped to 0, and 9500 gives the
     * last index, 2. An empty store gives -1, and null lines are passed over.
     */
    public int getLineIndex(int time) {
        int count = m_ldb10Lyrics.getSize();
        if (count <= 0) {
            LogUtil.e((new StringBuilder()).append("Dump Error Count : ").append(count).toString());
            return -1;
        }
        int index = -1;
        int pos = 0;
        do {
            if (pos >= count)
                break;

            LDBOneLine line = m_ldb10Lyrics.getLyricsData(pos);
            if (line == null) {
                LogUtil.e((new StringBuilder()).append("Dump Error index : ").append(pos).toString());
            } else {
                int syncTime = line.getSyncTime();
                LogUtil.d((new StringBuilder()).append("Dump Time : ").append(syncTime).toString());
                if (time < syncTime) {
                    index = pos - 1;
                    if (index < 0)
                        index = 0;
                    break;
                }
            }
            pos++;
        } while (true);
        if (index == -1) {
            // Reached when no line is later than time, so the last index is returned.
            if (pos == count && pos > 0) {
                return pos - 1;
            }
            LogUtil.d((new StringBuilder()).append("Dump index : ").append(pos).toString());
            return -1;
        } else {
            return index;
        }
    }

    /**
     * Returns the stored text untrimmed, unlike the dump methods. An empty store, an index outside
     * 0..count-1 or a null line each give the empty string.
     */
    public String getLineLyrics(int i) {
        int count = m_ldb10Lyrics.getSize();
        if (count <= 0) {
            LogUtil.e((new StringBuilder()).append("Dump Error Count : ").append(count).toString());
            return "";
        }
        if (i < 0 || count <= i) {
            return "";
        }
        LDBOneLine line = m_ldb10Lyrics.getLyricsData(i);
        if (line != null) {
            return line.getLyrics();
        }
        return "";
    }

    // Finds the "XSYL" frame tag
    public int getXSYLPosition(byte data[], int length) {
        // Only the first min(length, data.length) bytes are searched, and the start index of the
        // first match is returned.
        int limit = Math.min(length, data.length);
        for (int k = 0; k < limit - 4; k++) {
            if (data[k] == 88 && data[k + 1] == 83 && data[k + 2] == 89 && data[k + 3] == 76)
                return k;
        }

        return -1;
    }

    /**
     * True when count bytes starting at offset fit in the first min(length, data.length) bytes;
     * comparing offset with limit - count avoids overflow in offset + count. Example: with limit
     * 20 and offset 12, count 8 passes and 9 fails; a negative offset or count fails.
     */
    private static boolean isInRange(byte data[], int length, int offset, int count) {
        int limit = Math.min(length, data.length);
        return offset >= 0 && count >= 0 && offset <= limit - count;
    }
}
