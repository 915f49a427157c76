package unnamed;

import j$.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts a j$ Stream to bw1.
 */
public final class StreamAdaptersKt {
    /**
     * Wraps a Java {@code Stream} in an {@link sy5}.
     *
     * @param <T> element type
     */
    @NotNull
    public static final <T> bw1<T> fromStream(@NotNull Stream<T> $this$fromStream) {
        // Creates a new wrapper on every call.
        return new sy5<>($this$fromStream);
    }
}
