package unnamed;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.mutable.Mutable;

/**
 * Operations are plain read-modify-write on a public field, with no atomicity. Arithmetic wraps
 * like a Java long: incrementing Long.MAX_VALUE gives Long.MIN_VALUE.
 */
public class MutableLong extends Number implements Comparable<MutableLong>, Mutable<Number> {
	/**
	 * Required for serialization support.
	 *
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = 62986528375L;

	/**
	 * The mutable value.
	 */
	public long value;

	/**
	 * Constructs a new MutableLong with the default value of zero.
	 */
	public MutableLong() {
		super();
	}

	/**
	 * Constructs a new MutableLong with the specified value.
	 *
	 * @param value a value.
	 */
	public MutableLong( final long value ) {
		super();
		this.value = value;
	}

	/**
	 * Constructs a new MutableLong with the specified value.
	 *
	 * @param value a value.
	 */
	public MutableLong( final Number value ) {
		// value must not be null. It is narrowed through longValue, so 2.9 becomes 2.
		super();
		this.value = value.longValue();
	}

	/**
	 * Constructs a new MutableLong parsing the given string.
	 *
	 * @param value a string.
	 * @throws NumberFormatException if the string cannot be parsed into a long.
	 */
	public MutableLong( final String value ) {
		super();
		this.value = Long.parseLong( value );
	}

	/**
	 * Increments this object’s value.
	 */
	public void increment() {
		value++;
	}

	/**
	 * Increments this object’s value and returns the value.
	 * @return the value after incrementing.
	 */
	public long incrementAndGet() {
		value++;
		return value;
	}

	/**
	 * Returns the value and increments this object’s value.
	 * @return the value before incrementing.
	 */
	public long getAndIncrement() {
		return value++;
	}

	/**
	 * Adds a value and this object’s value.
	 *
	 * @param operand a value to be added to this object’s value.
	 */
	public void add( final long operand ) {
		this.value += operand;
	}

	/**
	 * Adds a value and this object’s value and returns the value.
	 * @param operand a value to be added to this object’s value.
	 * @return the value after adding.
	 */
	public long addAndGet( final long operand ) {
		value += operand;
		return value;
	}

	/**
	 * Adds a value and this object’s value and returns the value before adding.
	 * @param operand a value to be added to this object’s value.
	 * @return the value before adding.
	 */
	public long getAndAdd( final long operand ) {
		// This local shadows the field and holds the value from before the add, which is what gets
		// returned.
		final long value = this.value;
		this.value += operand;
		return value;
	}

	/**
	 * Adds a number and this object’s value.
	 *
	 * @param operand a number to be added to this object’s value.
	 */
	public void addNumber( final Number operand ) {
		this.value += operand.longValue();
	}

	/**
	 * Adds a number and this object’s value and returns the value.
	 * @param operand a number to be added to this object’s value.
	 * @return the value after adding.
	 */
	public long addAndGetNumber( final Number operand ) {
		value += operand.longValue();
		return value;
	}

	/**
	 * Adds a number and this object’s value and returns the value before adding.
	 * @param operand a number to be added to this object’s value.
	 * @return the value before adding.
	 */
	public long getAndAddNumber( final Number operand ) {
		final long value = this.value;
		this.value += operand.longValue();
		return value;
	}

	/**
	 * Decrements this object’s value.
	 */
	public void decrement() {
		value--;
	}

	/**
	 * Decrements this object’s value and returns the value.
	 * @return the value after decrementing.
	 */
	public long decrementAndGet() {
		value--;
		return value;
	}

	/**
	 * Returns this object’s value and decrements it.
	 * @return the value before decrementing.
	 */
	public long getAndDecrement() {
		return value--;
	}

	/**
	 * Subtracts a value and this object’s value.
	 *
	 * @param operand a value to be subtracted from this object’s value.
	 */
	public void subtract( final long operand ) {
		this.value -= operand;
	}

	/**
	 * Subtracts a number and this object’s value.
	 *
	 * @param operand a number to be subtracted from this object’s value.
	 */
	public void subtractNumber( final Number operand ) {
		this.value -= operand.longValue();
	}

	@Override
	public int intValue() {
		// Keeps only the low 32 bits. For example, 4294967297 (2^32 + 1) gives 1.
		return (int)value;
	}

	@Override
	public long longValue() {
		return value;
	}

	@Override
	public float floatValue() {
		// Magnitudes above 2^24 can lose precision as a float; doubleValue loses precision above
		// 2^53.
		return value;
	}

	@Override
	public double doubleValue() {
		return value;
	}

	@Override
	public Long getValue() {
		return Long.valueOf( value );
	}

	@Override
	public void setValue( final Number value ) {
		this.value = value.longValue();
	}

	public void setValue2(long value) {
		this.value = value;
	}

	@Override
	public boolean equals( final Object obj ) {
		if (!(obj instanceof MutableLong))
			return false;
		final MutableLong other = (MutableLong) obj;
		// Equal only to another MutableLong with the same value. A Long holding the same number is
		// not equal.
		return value == other.longValue();
	}

	@Override
	public int hashCode() {
		// This is the same formula Long uses, so equal values hash alike. Mutating an object while
		// it is a key in a hash collection breaks lookups.
		return (int)(value ^ (value >>> 32));
	}

	@Override
	public int compareTo( final MutableLong other ) {
		return NumberUtils.compare( value, other.value );
	}

	@Override
	public String toString() {
		return String.valueOf( value );
	}

	/**
	 * Gets this mutable as an instance of Long.
	 *
	 * @return a Long instance containing the value from this mutable, never null.
	 */
	public Long toLongObject() {
		return Long.valueOf( longValue() );
	}
}
