package unnamed;

import javax.inject.Provider;

/**
 * Lazy values over providers: the provider is asked once, on the first get(), and its result is
 * kept (double-checked, so concurrent first calls ask it only once).
 */
public final class Lazies {
  private Lazies() {
  }

  public static <T> Lazy<T> create(Provider<T> provider) {
    return new Lazy<T>() {
      private volatile boolean done;
      private T value;

      @Override
      public T get() {
        if (!done) {
          synchronized (this) {
            if (!done) {
              value = provider.get();
              done = true;
            }
          }
        }
        return value;
      }
    };
  }
}
