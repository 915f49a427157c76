package unnamed;

/**
 * The custom payload of a push notification click: {"deeplink": "..."}.
 */
public class DeeplinkPayload {
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }
}
