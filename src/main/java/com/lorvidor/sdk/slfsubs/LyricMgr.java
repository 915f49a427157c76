package com.lorvidor.sdk.slfsubs;

import com.lorvidor.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Loads SLF lyrics from a buffer or a file through SLFDecoder and hands out the lines by second.
 */
public class LyricMgr {
    private final SLFDecoder decoder = new SLFDecoder();

    /**
     * True when the buffer parsed as SLF.
     */
    public boolean setLyricsFromBuffer(byte[] buffer) {
        if (buffer == null) return false;
        return decoder.GetSLFSampling(buffer, buffer.length) == 0;
    }

    /**
     * Reads the whole file and parses it as setLyricsFromBuffer does; false when it can't be read.
     */
    public boolean setLyricsFromFile(String filePath) {
        File file = new File(filePath);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            int read;
            while (offset < buffer.length && (read = in.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += read;
            }
        } catch (IOException e) {
            LogUtil.e("IOException Occurred : " + e.getMessage(), e);
            return false;
        }
        return setLyricsFromBuffer(buffer);
    }

    public Map<Integer, String> DumpDataMap() {
        return decoder.DumpLyricsMap();
    }
}
