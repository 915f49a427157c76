/*
 * Holds the raw fields of a lyrics frame header, which SLFDecoder.LoadFrameHeader fills in field
 * order. Each getSize method returns the fixed byte width of its field, matching the array sizes
 * set in the constructor, and the decoder uses these widths to advance its offset.
 */
package com.lorvidor.sdk.slfsubs;

public class SLFHeader {
    public int getSizebtFrameSize() {
        return 4;
    }

    public int getSizebtFrameHeaderFlag() {
        return 2;
    }

    public int getSizebtEncoding() {
        return 1;
    }

    public int getSizebtLanguage() {
        return 3;
    }

    public int getSizebtEntryCount() {
        return 4;
    }


    public byte m_btFrameSize[];
    public byte m_btFrameHeaderFlag[];
    public byte m_btEncoding;
    public byte m_btLanguage[];
    public String m_szMineType;
    public byte m_btEntryCount[];

    public SLFHeader() {
        m_btFrameSize = new byte[4];
        m_btFrameHeaderFlag = new byte[2];
        m_btEncoding = 0;
        m_btLanguage = new byte[3];
        m_szMineType = "";
        m_btEntryCount = new byte[4];
    }
}
