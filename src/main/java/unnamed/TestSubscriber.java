/*
 * Contract for a test observer. As an Observer it receives values, errors and completion, and as a
 * Subscription it can be unsubscribed. It also exposes the recorded events, counts and the last
 * thread. Assertion and await methods return a TestSubscriber, so checks can be chained in one
 * expression.
 */
package unnamed;

import rx.Observer;
import rx.Producer;
import rx.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface TestSubscriber<T> extends Observer<T>, Subscription {

    TestSubscriber<T> assertErrorWithValues(Class<? extends Throwable> errorClass, String message, T... expectedResults);

    Thread getLastThread();

    TestSubscriber<T> assertErrorType(Class<? extends Throwable> errorClass);

    TestSubscriber<T> assertCompleted();

    TestSubscriber<T> setScheduler(Action scheduler);

    TestSubscriber<T> assertNotCompleted();

    TestSubscriber<T> assertNoErrors();

    List<T> getOnNextEvents();

    TestSubscriber<T> assertValueCount(int count);

    TestSubscriber<T> awaitTerminalEvent(long timeout, TimeUnit unit);

    TestSubscriber<T> assertFailure(Class<? extends Throwable> errorClass, T... expectedResults);

    int getValueCount();

    @Override
    boolean isUnsubscribed();

    TestSubscriber<T> assertUnsubscribed();

    /**
     * Needs at least one value by signature, since the first value is a separate parameter ahead
     * of the varargs.
     */
    TestSubscriber<T> assertValues(T value, T... rest);

    TestSubscriber<T> assertReceivedValues(T... expect);

    TestSubscriber<T> assertNoValues();

    TestSubscriber<T> assertNoTerminalEvent();

    void onStart();

    List<Throwable> getOnErrorEvents();

    TestSubscriber<T> awaitCompletion(long timeout, TimeUnit unit);

    /**
     * Waits, bounded by the timeout and unit, until the expected number of values has arrived.
     */
    TestSubscriber<T> awaitValueCount(int expected, long timeout, TimeUnit unit);

    TestSubscriber<T> assertEmpty();

    void setProducer(Producer p);

    TestSubscriber<T> assertValueSequence(List<T> expected);

    TestSubscriber<T> assertError(Throwable expected);

    @Override
    void unsubscribe();

    TestSubscriber<T> assertValue(T expected);

    TestSubscriber<T> assertCompletedOnce();

    TestSubscriber<T> assertValuesExactly(T... expect);

    int getCompletionCount();

    /**
     * Takes a bare timeout with no TimeUnit, unlike the other await methods.
     */
    TestSubscriber<T> awaitTimeout(long timeout);
}
