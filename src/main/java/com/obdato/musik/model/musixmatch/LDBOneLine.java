/*
 * Holds one line of timed lyrics: its text, index, sub-line number and sync time. LDBOneLyrics
 * collects these lines in order.
 */
package com.obdato.musik.model.musixmatch;

public class LDBOneLine {
    private int m_nCurIndex;
    private String m_strLyrics;
    private int m_nSubLine;
    private int m_nSyncTime;

    /**
     * The index starts at -1, which no list position can equal, so an unplaced line stands out.
     * The text starts empty rather than null, so getLyrics returns "" until setLyrics is called.
     */
    public LDBOneLine() {
        m_nCurIndex = -1;
        m_nSyncTime = 0;
        m_nSubLine = 0;
        m_strLyrics = "";
    }

    public int getCurIndex() {
        return m_nCurIndex;
    }

    public String getLyrics() {
        return m_strLyrics;
    }

    public int getSubLine() {
        return m_nSubLine;
    }

    public int getSyncTime() {
        return m_nSyncTime;
    }

    public void setCurIndex(int curIndex) {
        this.m_nCurIndex = curIndex;
    }

    public void setLyrics(String lyrics) {
        this.m_strLyrics = lyrics;
    }

    public void setSubLine(int subLine) {
        this.m_nSubLine = subLine;
    }

    public void setSyncTime(int syncTime) {
        this.m_nSyncTime = syncTime;
    }
}
