package unnamed;

import java.util.concurrent.Callable;

public final class CallableOnSubscribe2<T> implements ValueSource.OnSubscribe<T> {

	public final Callable<? extends T> callable;

	public CallableOnSubscribe2(Callable<? extends T> callable) {
		this.callable = callable;
	}

	@Override
	public void call(ValueSubscriber<? super T> t) {
		T value;

		// Any Throwable, including Errors, is reported and then passed to onError. onValue is
		// called only when callable returns normally.
		try {
			value = callable.call();
		} catch (Throwable e) {
            ErrorReporter.report(e);
			t.onError(e);
			return;
		}

		t.onValue(value);
	}
}
