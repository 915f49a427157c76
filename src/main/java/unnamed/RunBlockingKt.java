package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RunBlockingKt {
	/**
	 * Runs a new coroutine and **blocks** the current thread
	 * until its completion.
	 *
	 * @param context the context of the coroutine.
	 * @param block   the coroutine code.
	 */
	public static final <T> T runBlocking(@NotNull CoroutineContext context,
			@NotNull Function2<? super ol0, ? super fk0<? super T>, ? extends Object> block)
			throws InterruptedException {
		Thread currentThread = Thread.currentThread();
		ContinuationInterceptor contextInterceptor = context.get(ContinuationInterceptor.Key);
		zb1 eventLoop;
		CoroutineContext newContext;
		// Without an interceptor, the event loop from xa6.a.b() is added to the context so the
		// coroutine runs on it.
		if (contextInterceptor == null) {
			// create or use private event loop if no dispatcher is specified
			eventLoop = xa6.a.b();
			newContext = dl0.d(l52.a, context.plus(eventLoop));
		} else {
			// use the context's interceptor if it is an event loop that shall be used,
			// else take the existing thread-local event loop
			eventLoop = null;
			zb1 interceptorLoop;
			if (contextInterceptor instanceof zb1) {
				interceptorLoop = (zb1) contextInterceptor;
			} else {
				interceptorLoop = null;
			}
			// The interceptor is used as the loop only if it is a zb1 whose K0() is true.
			// Otherwise xa6.a.a() is used and the context keeps its own interceptor.
			if (interceptorLoop != null) {
				if (interceptorLoop.K0()) {
					eventLoop = interceptorLoop;
				}
				if (eventLoop == null) {
					eventLoop = xa6.a.a();
				}
			} else {
				eventLoop = xa6.a.a();
			}
			newContext = dl0.d(l52.a, context);
		}
		av coroutine = new av<>(newContext, currentThread, eventLoop);
		coroutine.j1(sl0.DEFAULT, coroutine, block);
		// Unchecked cast. The result type is not verified here.
		return (T) coroutine.k1();
	}

	public static Object runBlocking$default(CoroutineContext context, Function2 block, int mask, Object unused) throws InterruptedException {
		// Bit 0 of mask means context was omitted, and EmptyCoroutineContext is used. The last
		// argument is ignored.
		return ty.f((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
	}
}
