package com.obdato.musik.model.dynamicsection;

/**
 * A section's title in one language ("ID" or "EN"); SectionHelper picks the one to show.
 */
public class SectionContentHeaders {
    private String language;
    private String title;

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }
}
