package unnamed;

/**
 * The custom payload of a push notification click: {"deeplink": "..."}.
 */
public class DeeplinkPayload {
    private String deeplink;

    public DeeplinkPayload() {
    }

    public DeeplinkPayload(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
