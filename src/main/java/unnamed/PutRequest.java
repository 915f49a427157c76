/*
 * HttpRequest that uses the PUT method, built from a URL string (parsed with Uri.parse) or from a
 * Uri.
 */
package unnamed;

import android.net.Uri;

// support"PUT" request
public class PutRequest extends HttpRequest {
    public static final String METHOD_PUT = "PUT";

    public PutRequest(String url) {
        this(Uri.parse(url));
    }

    public PutRequest(Uri uri) {
        super(uri, METHOD_PUT);
    }
}
