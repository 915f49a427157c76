/*
 * Adapts a Callable to a Single: each subscription calls it once and passes its result to
 * onSuccess.
 */
package unnamed;

import rx.Single;
import rx.SingleSubscriber;
import rx.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class CallableOnSubscribe2<T> implements Single.OnSubscribe<T> {

	public final Callable<? extends T> callable;

	public CallableOnSubscribe2(Callable<? extends T> callable) {
		this.callable = callable;
	}

	@Override
	public void call(SingleSubscriber<? super T> t) {
		T value;

		try {
			value = callable.call();
		} catch (Throwable e) {
            // Fatal errors rethrow here; other failures go to onError, then return skips
            // onSuccess.
            Exceptions.throwIfFatal(e);
			t.onError(e);
			return;
		}

		t.onSuccess(value);
	}
}
