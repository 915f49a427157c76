package unnamed;

/**
 * Every method here is an empty public entry point, and calling one has no effect.
 */
public final class LegacyApisKt {

	@SinceVersion(version = "1.1")
	public static void firstLegacyStub() {
	}

	@SinceVersion(version = "1.1")
	public static void secondLegacyStub() {
	}

	@SinceVersion(version = "1.1")
	public static void thirdLegacyStub() {
	}

	@SinceVersion(version = "1.1")
	public static void fourthLegacyStub() {
	}

	@SinceVersion(version = "1.1")
	public static void fifthLegacyStub() {
	}

	@SinceVersion(version = "1.1")
	public static void sixthLegacyStub() {
	}
}
