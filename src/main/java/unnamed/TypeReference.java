package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * The response type of one ApiRequest.RequestType, and the parser that MelOnRequest reads a body
 * with: parse turns the body into that type, error turns a failed body into an
 * ApiErrorResponse.
 */
public abstract class TypeReference<T> {

    public static final Gson GSON = new Gson();

    public abstract Type getType();

    public Type modelClass() {
        return getType();
    }

    /**
     * Returns null for an empty or unparsable body, or when there is no type.
     */
    public Object parse(String data) {
        Type type = getType();
        if (type == null || data == null || data.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(data, type);
        } catch (JsonParseException e) {
            android.util.Log.e("TypeReference", "parse " + type + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * A JSON error body is read as it is; any other body becomes the message. The HTTP status
     * fills statusCode when the body has none.
     */
    public ApiErrorResponse error(int statusCode, String body) {
        ApiErrorResponse error = null;
        if (body != null && body.trim().startsWith("{")) {
            try {
                error = GSON.fromJson(body, ApiErrorResponse.class);
            } catch (JsonParseException e) {
                error = null;
            }
        }
        if (error == null) {
            error = new ApiErrorResponse();
            error.setMessage(body);
        }
        if (error.getStatusCode() == 0) {
            error.setStatusCode(statusCode);
        }
        return error;
    }
}
