package unnamed;

import android.net.Uri;

/**
 * An HTTP request: the URI it goes to and its method.
 */
public class HttpRequest {
    private final Uri uri;
    private final String method;

    public HttpRequest(Uri uri, String method) {
        this.uri = uri;
        this.method = method;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return method + " " + uri;
    }
}
