package unnamed;

/**
 * valuesArray lists the constants by hand, so update it whenever a constant is added or reordered.
 */
public enum RespectMode {
	IGNORE,

	RESPECT_PERFORMANCE,

	RESPECT_ALL;

	// Returns a new array holding all constants in declaration order.
	public static final RespectMode[] valuesArray() {
		return new RespectMode[]{IGNORE, RESPECT_PERFORMANCE, RESPECT_ALL};
	}
}
