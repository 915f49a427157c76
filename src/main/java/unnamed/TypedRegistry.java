package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry that holds handlers for arbitrary types identified by a Class object.
 */
public class TypedRegistry {

    /**
     * Scan order for getHandler: the first entry whose type matches wins.
     */
    public final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Registers the given handler for the given type. Handlers will be consulted in the
     * order they are registered.
     *
     * @param type     The type this handler is registered for.
     * @param <T>      The type parameter.
     * @param resource The handler to register.
     */
    public synchronized <T> void register(@NonNull Class<T> type, @NonNull Encoder<T> resource) {
        // Appended, so this handler loses to every earlier handler whose type also matches.
        entries.add(new Entry<>(type, resource));
    }

    /**
     * Returns a handler registered for the given type. Will incorporate types registered that match
     * a generic trait (like registering Interface.class) as well as handle inheritance. Handlers are
     * consulted in the order that they are registered.
     *
     * @param type The type whose handler we should retrieve.
     * @param <T>  The resource type parameter.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <T> Encoder<T> getHandler(@NonNull Class<T> type) {
        // First match wins, not the closest: a handler for Object.class registered ahead of one
        // for String.class is returned for String too.
        for (Entry<?> entry : entries) {
            if (entry.matches(type)) {
                // Unchecked cast: matches only proves entry.type is T or a supertype of T.
                return (Encoder<T>) entry.handler;
            }
        }
        // Null when no registered type is T or a supertype of it, as on an empty registry.
        return null;
    }


    /**
     * Registers the given handler, but takes priority over any already registered handlers.
     *
     * @param type The type this handler is registered for.
     * @param <T>  The type parameter.
     * @param resource The handler to register.
     */
    public synchronized <T> void registerFirst(@NonNull Class<T> type, @NonNull Encoder<T> resource) {
        // Inserted at index 0, so the latest registerFirst call outranks earlier ones as well.
        entries.add(0, new Entry<>(type, resource));
    }

    public static final class Entry<T> {
        public final Class<T> type;
        public final Encoder<T> handler;

        public Entry(@NonNull Class<T> type, @NonNull Encoder<T> handler) {
            this.type = type;
            this.handler = handler;
        }

        // True if the registered type is the given class or one of its supertypes.
        public boolean matches(@NonNull Class<?> other) {
            return type.isAssignableFrom(other);
        }
    }

}
