/*
 * Provider whose get returns a Lazy made by Lazies.create over the wrapped provider; wrap first
 * passes the provider through Preconditions.checkNotNullValue.
 */
package unnamed;

import javax.inject.Provider;

public final class WrappingProvider<T> implements Provider<Lazy<T>> {

    public final Provider<T> provider;

    public WrappingProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<Lazy<T>> wrap(Provider<T> provider) {
        return new WrappingProvider<>(Preconditions.checkNotNullValue(provider));
    }

    @Override
    public Lazy<T> get() {
        return Lazies.create(provider);
    }
}
