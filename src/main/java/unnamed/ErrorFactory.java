package unnamed;

/**
 * IllegalArgumentExceptions with a formatted message (String.format), with or without a cause,
 * as the string lookups throw them.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static IllegalArgumentException create(String format, Object... args) {
        return new IllegalArgumentException(String.format(format, args));
    }

    public static IllegalArgumentException create(Throwable cause, String format, Object... args) {
        return new IllegalArgumentException(String.format(format, args), cause);
    }

    public static IllegalArgumentException createWithCause(Throwable cause, String format, Object... args) {
        return create(cause, format, args);
    }

    public static IllegalArgumentException newException(Throwable cause, String format, Object... args) {
        return create(cause, format, args);
    }
}
