/*
 * Keeps an ordered list of LDBOneLine entries: Add appends a line, getLyricsData reads one by
 * position, and initData clears them all.
 */
package com.obdato.musik.model.musixmatch;

import java.util.Vector;

public class LDBOneLyrics {
    private Vector<LDBOneLine> m_vectorlistOneLine;

    public LDBOneLyrics() {
        m_vectorlistOneLine = new Vector<LDBOneLine>();
    }

    public void Add(LDBOneLine data) {
        m_vectorlistOneLine.addElement(data);
    }

    /**
     * Returns null when nIndex is at or past the end; for example, index 3 with 3 lines gives
     * null. Only the upper bound is checked, so nIndex must not be negative.
     */
    public LDBOneLine getLyricsData(int nIndex) {
        if (nIndex < m_vectorlistOneLine.size()) {
            return m_vectorlistOneLine.elementAt(nIndex);
        }

        return null;
    }

    public int getSize() {
        return m_vectorlistOneLine.size();
    }

    public void initData() {
        if (m_vectorlistOneLine.size() > 0) {
            m_vectorlistOneLine.removeAllElements();
        }
    }
}
