/*
 * Logs each OkHttp call as one text block. The block holds the URL, its decoded query pairs, the
 * method, the request headers and body, then after the call the status code, message and response
 * body. JSON bodies are pretty-printed, credential header values are replaced with ██, and
 * maskSecrets hides values whose names contain pass, token or secret. Only then does the block go
 * to AppLog and Crashlytics. The response body is read fully into memory, and the response is
 * rebuilt around those bytes so the caller can still read it.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LogInterceptor implements Interceptor {

    public static final String LOG_TAG = "LogApiInterceptor";

    /**
     * Lists the URL's query as one decoded key=value pair per line, in first-seen key order; a
     * repeated key keeps its last value. A missing or empty query gives "".
     */
    public final String queryToString(String rawUrl) {
        try {
            URI uri = new URI(rawUrl);
            String query = uri.getQuery();
            if (query == null || query.isEmpty()) {
                return "";
            } else {
                Map<String, String> queryPairs = new LinkedHashMap<>();
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    // A pair without '=' gives idx -1, so substring throws and the catch below
                    // turns the whole query into "", not just that pair.
                    int idx = pair.indexOf("=");
                    queryPairs.put(
                            URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                            URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }

                StringBuilder sBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : queryPairs.entrySet()) {
                    sBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
                }
                return sBuilder.toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    // A value named as a password, token or secret: a query or form pair, a header or a JSON member.
    private static final Pattern SECRET_VALUE = Pattern.compile(
            "(?i)(\\w*(?:pass|token|secret)\\w*\"?[ \t]*[:=][ \t]*)(\"(?:[^\"\\\\]|\\\\.)*\"|[^&\r\n]*)");

    /**
     * Keeps group 1, the name and its : or = separator, and puts ██ in place of the value.
     * "password=abc&x=1" becomes "password=██&x=1", and a quoted JSON value is replaced whole,
     * quotes included.
     */
    private static String maskSecrets(String log) {
        return SECRET_VALUE.matcher(log).replaceAll("$1██");
    }

    /**
     * Matches these four header names case-insensitively; their values are logged as ██ regardless
     * of what the secret pattern would catch.
     */
    private static boolean isCredentialHeader(String name) {
        return "Authorization".equalsIgnoreCase(name)
                || "Proxy-Authorization".equalsIgnoreCase(name)
                || "Cookie".equalsIgnoreCase(name)
                || "Set-Cookie".equalsIgnoreCase(name);
    }

    /**
     * Any subtype containing json counts, so application/json and application/problem+json are
     * both pretty-printed; a null type or subtype is not.
     */
    public final boolean isJsonType(MediaType type) {
        return type != null && type.subtype() != null && type.subtype().toLowerCase().contains("json");
    }

    /**
     * Input that Gson cannot parse is returned unchanged, so a body labelled as JSON but not
     * parseable is still logged.
     */
    public final String prettyPrintJson(String input) {
        String output;
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(input);
            output = new GsonBuilder().setPrettyPrinting().create().toJson(jsonElement);
        } catch (Exception e) {
            output = input;
        }
        return output;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuilder trafficLog = new StringBuilder();
        Request request = chain.request();
        trafficLog.append("URL :");
        trafficLog.append("\n");
        trafficLog.append(request.url());
        // The query is read back from the full URL string. When there is none, only a line break
        // separates the URL from METHOD.
        String query = queryToString(request.url().toString());
        if (!query.isEmpty()) {
            trafficLog.append("\n");
            trafficLog.append("QUERY :");
            trafficLog.append("\n");
            trafficLog.append(query);
        } else {
            trafficLog.append("\n");
        }
        trafficLog.append("METHOD :");
        trafficLog.append(" ");
        trafficLog.append(request.method());
        trafficLog.append("\n");
        trafficLog.append("HEADERS :");
        for (String header : request.headers().names()) {
            trafficLog.append("\n");
            trafficLog.append(header);
            trafficLog.append(": ");
            trafficLog.append(isCredentialHeader(header) ? "██" : request.header(header));
        }

        if (request.body() != null) {
            // The request body is written into a local buffer to get its text, which is decoded as
            // UTF-8 whatever charset is declared. The buffer is closed even if writing fails.
            final Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
                String bodyString = buffer.readUtf8();
                String prettyString;
                if (isJsonType(request.body().contentType())) {
                    prettyString = prettyPrintJson(bodyString);
                } else {
                    prettyString = bodyString;
                }
                trafficLog.append("\n");
                trafficLog.append("REQUEST BODY :");
                trafficLog.append("\n");
                trafficLog.append(prettyString);
            } finally {
                buffer.close();
            }
        }

        // Request details are only collected up to this point; if proceed throws, the exception
        // propagates and nothing is logged.
        Response response = chain.proceed(request);
        trafficLog.append("\n");
        trafficLog.append("CODE :");
        trafficLog.append(" ");
        trafficLog.append(response.code());
        trafficLog.append("\n");
        trafficLog.append("MESSAGE :");
        trafficLog.append(" ");
        trafficLog.append(response.message());

        final ResponseBody responseBody = response.body();
        if (responseBody != null) {
            MediaType contentType = responseBody.contentType();
            // bytes() reads the whole body into memory. The text is then decoded from a new body
            // with the same content type, so that type's charset applies.
            byte[] bodyBytes = responseBody.bytes();
            String body = ResponseBody.create(bodyBytes, contentType).string();
            Response cacheResponse = response.cacheResponse();
            Response networkResponse = response.networkResponse();
            // Records where OkHttp got the response: cache only, network only, both, or neither.
            if (networkResponse == null && cacheResponse != null) {
                AppLog.d(LOG_TAG, "load from cache : " + request.url());
            } else if (networkResponse != null && cacheResponse == null) {
                AppLog.d(LOG_TAG, "load from network : " + request.url());
            } else if (networkResponse != null && cacheResponse != null) {
                AppLog.d(LOG_TAG, "load from network + cache : " + request.url());
            } else {
                AppLog.d(LOG_TAG, "load from else : " + request.url());
            }
            String prettyString;
            if (isJsonType(contentType)) {
                prettyString = prettyPrintJson(body);
            } else {
                prettyString = body;
            }
            trafficLog.append("\n");
            trafficLog.append("RESPONSE BODY :");
            trafficLog.append("\n");
            trafficLog.append(prettyString);
            // Masking runs on the finished block, so query, header and body values are all covered
            // before either sink sees them.
            String maskedLog = maskSecrets(trafficLog.toString());
            AppLog.d(LOG_TAG, maskedLog);
            FirebaseCrashlytics.getInstance().log(maskedLog);
            // The body was consumed above, so it is replaced with the bytes read from it.
            ResponseBody wrappedBody = ResponseBody.create(bodyBytes, contentType);
            return response.newBuilder().body(wrappedBody).build();
        } else {
            // Without a body the call is logged the same way and the response is returned
            // unchanged.
            String maskedLog = maskSecrets(trafficLog.toString());
            AppLog.d(LOG_TAG, maskedLog);
            FirebaseCrashlytics.getInstance().log(maskedLog);
            return response;
        }
    }
}
