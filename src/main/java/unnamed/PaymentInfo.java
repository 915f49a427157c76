package unnamed;

import java.io.Serializable;
import java.util.Map;

/**
 * A push campaign's payload (payment notices, pop-up and banner promos): its type, the image and
 * link it shows and the dates between which it is shown.
 */
public class PaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String imageUrl;
    private String linkUrl;
    private String startDate;
    private String endDate;

    /** Reads the push data's event_type, image_url, link_url, start_date and end_date. */
    public static PaymentInfo fromMap(Map<String, String> data) {
        PaymentInfo info = new PaymentInfo();
        if (data != null) {
            info.type = data.get("event_type");
            info.imageUrl = data.get("image_url");
            info.linkUrl = data.get("link_url");
            info.startDate = data.get("start_date");
            info.endDate = data.get("end_date");
        }
        return info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
