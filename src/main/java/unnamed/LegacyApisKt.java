/*
 * Holds six public static methods marked as available since Kotlin 1.1; each has an empty body, so
 * calling any of them has no effect.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class LegacyApisKt {

	@SinceKotlin(version = "1.1")
	public static void firstLegacyStub() {
	}

	@SinceKotlin(version = "1.1")
	public static void secondLegacyStub() {
	}

	@SinceKotlin(version = "1.1")
	public static void thirdLegacyStub() {
	}

	@SinceKotlin(version = "1.1")
	public static void fourthLegacyStub() {
	}

	@SinceKotlin(version = "1.1")
	public static void fifthLegacyStub() {
	}

	@SinceKotlin(version = "1.1")
	public static void sixthLegacyStub() {
	}
}
