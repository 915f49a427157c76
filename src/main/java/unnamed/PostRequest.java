/*
 * HttpRequest fixed to the POST method, built from a Uri or from a string parsed with Uri.parse.
 */
package unnamed;

import android.net.Uri;

public class PostRequest extends HttpRequest {
    public static final String METHOD_POST = "POST";

    public PostRequest(final Uri uri) {
        super(uri, "POST");
    }

    public PostRequest(final String uri) {
        this(Uri.parse(uri));
    }
}
