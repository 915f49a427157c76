/*
 * Mutable holder for a piece of content with its label, summary and description. The fields are
 * public and also have plain getters and setters, and nothing is checked or defaulted, so any
 * string not set is null.
 */
package unnamed;

public class ContentInfo {

    public ContentData content;

    public String label;

    public String summary;

    public String getSummary() {
        return this.summary;
    }

    public ContentData getContent() {
        return this.content;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public String description;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(ContentData content) {
        this.content = content;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
