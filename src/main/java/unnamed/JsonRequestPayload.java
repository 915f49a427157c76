/*
 * Holds a request value and turns it into UTF-8 JSON bytes the first time they are needed. The
 * bytes are cached so that writeTo and length use the same body. When a TypeToken is given, its
 * full generic type drives Gson; otherwise Gson uses the value's runtime class.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Request body that serializes a value to JSON with Gson.
 *
 * @param <T> the request object type
 */
public class JsonRequestPayload<T> implements RequestPayload<T> {
    public static final String CONTENT_TYPE = "application/json";

    public T value;
    public Type javaType;
    public byte[] cachedBytes;
    public Gson gson;

    public JsonRequestPayload(Gson gson, T value, TypeToken<T> tok) {
        this.value = value;
        if (tok != null)
            this.javaType = tok.getType();
        this.gson = gson;
        // The value must not be null, since its class is read here, and a String value throws
        // AssertionError.
        if (value.getClass().isPrimitive() || value instanceof String)
            throw new AssertionError("must provide a non-primitive type");
    }

    @Override
    public T get() {
        return this.value;
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void writeTo(HttpRequest request, Connection2 sink, ExceptionHandler eh) {
        byte[] body = serialize();
        ResponseWriter.write(sink, body, eh);
    }

    @Override
    public int length() {
        // Length comes from serializing, so asking for it first fills the cache that writeTo then
        // reuses.
        return serialize().length;
    }

    @Override
    public boolean isRepeatable() {
        // The body comes from cached bytes, so it can be written again.
        return true;
    }

    public byte[] serialize() {
        // The cache is filled once and never cleared, so changes to value after the first call do
        // not show in the body or the length.
        if (cachedBytes != null) {
            return cachedBytes;
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(byteStream, StandardCharsets.UTF_8);
        if (javaType != null) {
            gson.toJson(value, javaType, writer);
        } else {
            gson.toJson(value, writer);
        }
        try {
            // Flushing pushes the writer's buffered characters into the byte stream; without it
            // the array could come out short.
            writer.flush();
            byteStream.flush();
        } catch (Exception ignored) {
        }
        cachedBytes = byteStream.toByteArray();
        return cachedBytes;
    }

    @Override
    public void parse(Connection3 x, ExceptionHandler handler) {
    }
}
