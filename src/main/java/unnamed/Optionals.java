package unnamed;

import org.apache.commons.lang3.function.FailableToDoubleFunction;

public final class Optionals {
	static {
		FailableToDoubleFunction empty = FailableToDoubleFunction.NOP;
	}

	public static double toDouble(Object value) throws Throwable {
		return 0.0;
	}

	/**
	 * Always the shared EMPTY instance, returned unchecked for any T and E.
	 */
	public static <T, E extends Throwable> FailableToDoubleFunction<T, E> empty() {
		return FailableToDoubleFunction.NOP;
	}
}
