/*
 * Packs two ints into one long and splits them back. The low int is masked so a negative value
 * cannot sign-extend into the high half.
 */
package unnamed;

public  class LongPacking {
	public static final long LOW_32_MASK = 0xFFFFFFFFL;
	public static final long INT_MAX_VALUE = 0x7FFFFFFF;
	public static final long ALL_BITS = 0xFFFFFFFFFFFFFFFFL;

	public static long packWithHighOnes(int low) {
		// Sets the high half to all ones, so getHigh on the result gives -1.
		return (low & LOW_32_MASK) | 0xFFFFFFFF00000000L;
	}

	public static long pack(int low, int high) {
		return ((long) high << 32) | (low & LOW_32_MASK);
	}

	public static int getLow(long value) {
		return (int) (value & LOW_32_MASK);
	}

	public static int getHigh(long value) {
		return (int) (value >>> 32);
	}
}
