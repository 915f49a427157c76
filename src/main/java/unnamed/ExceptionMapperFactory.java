package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.functions.Function1;

/**
 * Builds the mapper that ExceptionMapperRegistry caches: it copies an exception into a new
 * instance of the same class that keeps the message and has the original as its cause, through
 * the first public constructor of (String, Throwable), (Throwable), (String) or () that the class
 * has. The mapper gives null where the class has none of them or the copy fails.
 */
public final class ExceptionMapperFactory {
    private ExceptionMapperFactory() {
    }

    public static Function1<Throwable, Throwable> create(Class<? extends Throwable> exceptionClass) {
        Constructor<?> chosen = null;
        int kind = -1;
        for (Constructor<?> constructor : exceptionClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            int candidate = kindOf(types);
            if (candidate >= 0 && (kind < 0 || candidate < kind)) {
                chosen = constructor;
                kind = candidate;
            }
        }
        final Constructor<?> constructor = chosen;
        final int form = kind;
        return original -> {
            if (constructor == null) {
                return null;
            }
            try {
                Throwable copy;
                switch (form) {
                    case 0:
                        copy = (Throwable) constructor.newInstance(original.getMessage(), original);
                        break;
                    case 1:
                        copy = (Throwable) constructor.newInstance(original);
                        break;
                    case 2:
                        copy = ((Throwable) constructor.newInstance(original.getMessage())).initCause(original);
                        break;
                    default:
                        copy = ((Throwable) constructor.newInstance()).initCause(original);
                        break;
                }
                return copy;
            } catch (Exception | LinkageError e) {
                return null;
            }
        };
    }

    /** 0: (String, Throwable), 1: (Throwable), 2: (String), 3: (), -1: another form. */
    private static int kindOf(Class<?>[] types) {
        if (types.length == 2 && types[0] == String.class && types[1] == Throwable.class) {
            return 0;
        }
        if (types.length == 1 && types[0] == Throwable.class) {
            return 1;
        }
        if (types.length == 1 && types[0] == String.class) {
            return 2;
        }
        return types.length == 0 ? 3 : -1;
    }
}
