package unnamed;

/**
 * A future that also reports its outcome to a callback once it completes.
 */
public interface TargetView<T> extends java.util.concurrent.Future<T> {

    /** Sets the callback; if the future is already done it is told at once. */
    TargetView<T> setCallback(ResultCallback2<T> callback);

    /** Sets the callback and hands it back, for callbacks that are futures themselves. */
    <C extends ResultCallback2<T>> C subscribe(C callback);
}
