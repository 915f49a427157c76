package unnamed;

import rx.Observable;
import rx.Single;

/**
 * Hooks into errors and subscriptions. Every method returns its argument unchanged, so a subclass
 * overrides only the hooks it needs.
 */
public abstract class RxHooks {

    /**
     * Allows replacing the given error with another Throwable.
     * @param error the error
     * @return the given or replacement Throwable
     */
    @Deprecated
    public Throwable onError(Throwable error) {
        return error;
    }

    /**
     * Allows replacing the given OnSubscribe instance, for example with a wrapping one.
     * @param onSubscribe the original OnSubscribe instance
     * @return the original or wrapping OnSubscribe instance
     */
    @Deprecated
    public Observable.OnSubscribe onObservableSubscribe(Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    /**
     * Allows replacing the OnSubscribe instance used for the given source.
     * @param source the target source receiving this OnSubscribe
     * @param onSubscribe the current (possible wrapped) OnSubscribe.
     * @return the original or wrapping OnSubscribe instance
     */
    @Deprecated
    public Observable.OnSubscribe onObservableSubscribeWith(Observable source, Observable.OnSubscribe onSubscribe) {
        // Also receives the source, so an override can pick a wrapper per source; the default
        // ignores it.
        return onSubscribe;
    }

    /**
     * Allows replacing the given OnSingleSubscribe instance, for example with a wrapping one.
     * @param onSubscribe the original OnSingleSubscribe instance
     * @return the original or wrapping OnSingleSubscribe instance
     */
    @Deprecated
    public Single.OnSubscribe onSingleSubscribe(Single.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

}
