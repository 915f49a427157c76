/*
 * Combines an observable source of results with the ability to dispose of it.
 */
package unnamed;

public interface ResultStream<R> extends ObservableSource<R>, Disposable {}
