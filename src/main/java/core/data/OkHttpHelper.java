/*
 * Wraps OkHttp for a REST-style API: the make*Request builders assemble GET or POST requests with
 * optional headers and query parameters, and the get/post helpers execute them through
 * FirebasePerfOkHttpClient so each call is traced. readBody is the one success gate: any status
 * other than 200, 201 or 204 becomes an OkHttpException that carries the method, URL, status and
 * raw body bytes. createAuthenticatedClient builds a client that answers 401 challenges with Basic
 * credentials from SessionManager. Apart from the static constants, no state is kept between
 * calls.
 */
package core.data;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import unnamed.SessionManager;

public class OkHttpHelper {

    public static final String TICKET_POST_URL = "https://mapi.music-app.example/lmapi/du/desk/ticket/post";
    public static final String TICKET_LIST_URL = "https://mapi.music-app.example/lmapi/du/desk/ticket/list";
    public static final String TICKET_RATE_URL = "https://mapi.music-app.example/lmapi/du/desk/ticket/rate";
    /**
     * These are read once, when the class is initialised. The authenticator below reads
     * SessionManager on each challenge instead of using these captured values.
     */
    public static final String USERNAME = SessionManager.getUsername();
    public static final String PASSWORD = SessionManager.getPassword();

    /**
     * Each header is added with addHeader, so a name added twice gets a second value instead of
     * replacing the first. A null or empty map leaves a request with only the URL, and with no
     * method set the builder defaults to GET.
     */
    public static Request makeGetRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }

        return builder.build();
    }

    /**
     * HttpUrl.parse returns null for a URL it cannot parse, so a malformed url fails here with a
     * NullPointerException before any request exists. addQueryParameter percent-encodes each pair
     * and appends it, so queries {page=2} add ?page=2 to the base URL.
     */
    public static Request makeGetRequestWithQuery(String url, Map<String, String> headers, Map<String, String> queries) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        if (queries != null) {
            for (String key : queries.keySet()) {
                httpBuilder.addQueryParameter(key, queries.get(key));
            }

        }
        Request.Builder builder = new Request.Builder()
                .url(httpBuilder.build());

        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Headers are handled as in makeGetRequest, then the method becomes POST with the given body.
     * OkHttp rejects a null body for POST, so callers must pass one.
     */
    public static Request makePostRequest(String url, Map<String, String> headers, RequestBody body) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        return builder
                .post(body)
                .build();
    }

    /**
     * Queries go into the URL as in makeGetRequestWithQuery, while the body is sent separately as
     * the POST payload.
     */
    public static Request makePostRequestWithQuery(String url,
                                                   Map<String, String> headers,
                                                   RequestBody body,
                                                   Map<String, String> queries) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        if (queries != null) {
            for (String key : queries.keySet()) {
                httpBuilder.addQueryParameter(key, queries.get(key));
            }
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(httpBuilder.build());

        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        return requestBuilder
                .post(body)
                .build();


    }

    /**
     * Any exception from close is printed and swallowed, including the NullPointerException from a
     * null closeable. Cleanup in a finally block therefore does not replace the exception that was
     * already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * readBody throws this for statuses it does not accept. It keeps the Response and a copy of
     * the body bytes, so callers can still inspect the server's error payload after the stream has
     * been consumed.
     */
    public static class OkHttpException extends Exception {
        public Response response;
        public int statusCode;
        public String statusMessage, method, url;
        public byte[] body;
        public String detailMessage;

        /**
         * bytes() reads the whole body and closes it, which is why the copy is kept in this.body;
         * if that read fails, the constructor throws IOException. The exception message is the
         * short text from getHttpErrorMessage, e.g. "Unauthorized" for a 401.
         */
        public OkHttpException(Response response) throws IOException {
            super(getHttpErrorMessage(response.code()));

            final ResponseBody body = response.body();
            this.response = response;
            statusCode = response.code();
            statusMessage = response.message();
            method = response.request().method();
            url = response.request().url().toString();
            this.body = body == null ? null : body.bytes();


        }

        /**
         * The message is built once and cached in detailMessage. A POST answered 500 with an empty
         * body gives the method and URL, then "Status: 500" and the server's reason phrase on a
         * second line. A non-empty body is added on a third line, decoded with the platform
         * default charset.
         */
        public String getFullMessage() {
            if (this.detailMessage == null) {

                if (this.body == null || this.body.length == 0) {
                    this.detailMessage = method + " " + url + "\nStatus: " + statusCode + " " + statusMessage;

                } else {
                    this.detailMessage = method + " " + url + "\nStatus: " + statusCode + " " + statusMessage + "\n" + new String(this.body);
                }

            }
            return this.detailMessage;
        }

        /**
         * Only this PrintWriter overload prepends the full message; printStackTrace() and the
         * PrintStream form print the ordinary trace.
         */
        @Override
        public void printStackTrace(PrintWriter s) {
            s.write(getFullMessage());
            super.printStackTrace(s);
        }

    }

    /**
     * OkHttp calls the authenticator on a 401. If the failed request already carried this exact
     * Basic credential, it returns null and gives up, which prevents endless retries with wrong
     * credentials. Otherwise it retries the request with the Authorization header set.
     */
    public static OkHttpClient createAuthenticatedClient() {
        return new OkHttpClient()
                .newBuilder()
                .authenticator((route, response) -> {
                    String credential = Credentials.basic(SessionManager.getUsername(), SessionManager.getPassword());
                    if (credential.equals(response.request().header("Authorization"))) {
                        return null;
                    }
                    return response.request().newBuilder().header("Authorization", credential).build();
                })
                .build();
    }


    /**
     * The call runs synchronously on the calling thread, so it must not run on the Android main
     * thread. readBody then turns the response into the result or throws for a non-success status.
     */
    public static String get(OkHttpClient client, String url) throws IOException, OkHttpException {
        final Response response = FirebasePerfOkHttpClient.execute(client.newCall(makeGetRequest(url, null)));
        return readBody(response, response.body());

    }

    public static String getWithQuery(OkHttpClient client, String url, Map<String, String> queries) throws IOException, OkHttpException {
        final Response response = FirebasePerfOkHttpClient.execute(client.newCall(makeGetRequestWithQuery(url, null, queries)));
        return readBody(response, response.body());

    }


    /**
     * The string is sent as-is with Content-Type application/json and UTF-8 encoding; nothing
     * checks that it is valid JSON.
     */
    public static String post(OkHttpClient client, String url, String body) throws IOException, OkHttpException {
        final Response response = FirebasePerfOkHttpClient.execute(client.newCall(makePostRequest(
                url,
                null,
                RequestBody.create(MediaType.parse("application/json"), body))));
        return readBody(response, response.body());

    }


    public static String postWithQuery(OkHttpClient client, String url, String body, Map<String, String> queries) throws IOException, OkHttpException {
        final Response response = FirebasePerfOkHttpClient.execute(client.newCall(makePostRequestWithQuery(
                url,
                null,
                RequestBody.create(MediaType.parse("application/json"), body),
                queries)));
        return readBody(response, response.body());

    }

    /**
     * The JSONObject is serialised with toString and sent through post, so it gets the same status
     * handling.
     */
    public static String postJson(OkHttpClient client, String url, JSONObject body) throws IOException, OkHttpException {
        return post(client, url, body.toString());
    }

    public static String postJsonWithQuery(OkHttpClient client, String url, JSONObject body, Map<String, String> queries) throws IOException, OkHttpException {
        return postWithQuery(client, url, body.toString(), queries);
    }

    /**
     * A few common codes map to short text, and every other code falls back to "Status: <code>",
     * e.g. 403 gives "Status: 403".
     */
    public static String getHttpErrorMessage(int code) {
        switch (code) {
            case 400:
                return "Bad request";
            case 401:
                return "Unauthorized";
            case 404:
                return "Page not found";
            case 500:
                return "Internal server error";
            default:
                return "Status: " + code;
        }

    }

    /**
     * Only 200, 201 and 204 count as success; any other code throws, including another 2xx such as
     * 202.
     */
    public static String readBody(Response response, ResponseBody body) throws IOException, OkHttpException {
        if (response.code() != 200 && response.code() != 201 && response.code() != 204) {
            throw new OkHttpException(response);
        } else {
            if (body != null) {
                StringBuilder sb = new StringBuilder();
                Reader reader = null;
                // The body is copied in 4096-char chunks, and read returns -1 at the end of the
                // stream, which ends the loop. The Reader is closed in finally even when reading
                // throws, and a null body yields "".
                final char[] buffer = new char[4096];
                try {
                    reader = body.charStream();
                    int len = reader.read(buffer);
                    while (len > 0) {
                        sb.append(buffer, 0, len);
                        len = reader.read(buffer);
                    }
                } finally {
                    OkHttpHelper.closeQuietly(reader);
                }
                return sb.toString();
            } else {
                return "";
            }
        }

    }

}
