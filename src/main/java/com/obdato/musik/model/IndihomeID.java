/*
 * Wraps a single String id, which stays null until setIndihomeId is called.
 */
package com.obdato.musik.model;

public class IndihomeID {
    private String indihomeId;

    public String getIndihomeId() {
        return indihomeId;
    }

    public void setIndihomeId(String indihomeId) {
        this.indihomeId = indihomeId;
    }
}
