package unnamed;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts a j$ Stream to Sequence.
 */
public final class StreamAdaptersKt {
    /**
     * Wraps a Java {@code Stream} in an {@link sy5}.
     *
     * @param <T> element type
     */
    @NotNull
    public static final <T> Sequence<T> fromStream(@NotNull Stream<T> $this$fromStream) {
        // Creates a new wrapper on every call.
        return StreamsKt.asSequence($this$fromStream);
    }
}
