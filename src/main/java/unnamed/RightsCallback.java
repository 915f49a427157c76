package unnamed;

/**
 * The rights object that RoParser reads: its context, the asset's uid and key, and the
 * datetime range the rights hold for (both "" when the rights have no such constraint).
 */
public class RightsCallback {
    public String context;
    public String uid;
    public String keyValue;
    public String startDateTime;
    public String endDateTime;

    public void setContext(String context) {
        this.context = context;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }
}
