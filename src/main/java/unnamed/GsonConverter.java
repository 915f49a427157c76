/*
 * Converts values of one Java type to and from JSON with Gson over a connection. encode serializes
 * into an in-memory UTF-8 buffer and hands the bytes to ResponseWriter.writeAll. decode loads the
 * whole body through BufferParser and parses that buffer as JSON into the stored type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonConverter<T> implements Converter<T> {
    public Gson gson;
    public Type type;

    public GsonConverter(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * Takes a TypeToken so that generic types keep their type parameters, which a plain Class
     * cannot carry.
     */
    public GsonConverter(Gson gson, TypeToken<T> type) {
        this.gson = gson;
        this.type = type.getType();
    }

    @Override
    public void encode(final Connection2 connection, T value, final ExceptionHandler self) {
        ByteArrayOutputStream bout=new ByteArrayOutputStream();
        OutputStreamWriter osw=new OutputStreamWriter(bout, StandardCharsets.UTF_8);
        gson.toJson(value, type, osw);
        try {
            // The writer buffers characters, so without this flush the byte array could miss the
            // tail of the JSON; an in-memory stream is not expected to fail, hence the
            // AssertionError.
            osw.flush();
        }
        catch (Exception e) {
            throw new AssertionError(e);
        }
        ResponseWriter.writeAll(connection,bout.toByteArray(),self);
    }

    @Override
    public TargetView<T> decode(Connection3 connection) {
        return new BufferParser().load(connection)
            .subscribe(new ResultHandler<T, Buffer2>() {
                @Override
                public void handle(Buffer2 buffer) throws Exception {
                    setResult(
                        gson.fromJson(
                            new JsonReader(
                                new InputStreamReader(
                                    new BufferInputStream(buffer)
                                )
                            ),
                            GsonConverter.this.type
                        )
                    );
                }
            });
    }

    @Override
    public Type getType() {
        return type;
    }
}
