package unnamed;

/**
 * Every call hands the same stored error to the subscriber's onError and emits nothing else.
 */
public final class ErrorSource<T> implements ox3.a<T> {

    public final Throwable error;

    public ErrorSource(Throwable error) {
        this.error = error;
    }

    @Override
    public void call(j26<? super T> subscriber) {
        subscriber.onError(error);
    }
}
