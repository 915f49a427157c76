package unnamed;

/**
 * The saved prayer location: its coordinates, its display label, and the province (description)
 * and city (summary) codes of the schedule service.
 */
public class ContentInfo2 {
    private Coordinates content;
    private String label;
    private String description;
    private String summary;

    public Coordinates getContent() {
        return content;
    }

    public void setContent(Coordinates content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    /** The location's name as the screens show it: the label. */
    public String getName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    // The adzan screens' names for the same values.
    public Coordinates getCoordinates() {
        return content;
    }

    public Double getLatitude() {
        return content == null ? null : content.getLatitude();
    }

    public Double getLongitude() {
        return content == null ? null : content.getLongitude();
    }

    public String getLocationName() {
        return label;
    }

    /** The home card's location line: the label. */
    public String getTimeText() {
        return label;
    }

    public String getProvinceCode() {
        return description;
    }

    public String getRegencyCode() {
        return summary;
    }
}
