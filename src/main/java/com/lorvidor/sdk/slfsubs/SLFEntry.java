/*
 * Holds one raw lyrics entry as SLFDecoder.LoadEntry reads it: the 4-byte length, the 4-byte time,
 * and the decoded text, which starts empty.
 */
package com.lorvidor.sdk.slfsubs;

public class SLFEntry {
    public int getSizebtEntryLength() {
        return 4;
    }

    public int getSizebtEntryTime() {
        return 4;
    }

    public byte m_btEntryLength[];
    public byte m_btEntryTime[];
    public String m_szEntryContents;

    public SLFEntry() {
        m_btEntryLength = new byte[4];
        m_btEntryTime = new byte[4];
        m_szEntryContents = "";
    }
}
