package unnamed;

/**
 * Plain mutable holder with no validation. Every field starts null, and the setters accept null.
 */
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

    public void setSummary(String str) {
        this.summary = str;
    }

    public void setContent(ContentData contentDescription) {
        this.content = contentDescription;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }
}
