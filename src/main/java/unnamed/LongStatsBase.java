/*
 * Extends the capacity-sized entry buffer with fifteen public long fields for subclasses, each
 * starting at zero.
 */
package unnamed;

public abstract class LongStatsBase<E> extends AbstractEntryBuffer<E> {

	public long statA0, statB0, statN0, statO0, statP0, statQ0, statR0, statS0, statT0, statU0, statV0, statW0, statX0, statY0, statZ0;

	public LongStatsBase(int capacity) {
		super(capacity);
	}
}
