package unnamed;

public final class Optionals {
	static {
		OptionalValue empty = OptionalValue.EMPTY;
	}

	public static double toDouble(Object value) throws Throwable {
		return 0.0;
	}

	/**
	 * Always the shared EMPTY instance, returned unchecked for any T and E.
	 */
	public static <T, E extends Throwable> OptionalValue<T, E> empty() {
		return OptionalValue.EMPTY;
	}
}
