/*
 * Adds fifteen public long counters to ConsumerIndexField and passes the capacity unchanged to its
 * constructor; nothing in this class reads or writes the counters.
 */
package unnamed;

public abstract class StatsBuffer<E> extends ConsumerIndexField<E> {
	public long counterA;
	public long counterB;
	public long counterC;
	public long counterD;
	public long counterE;
	public long counterQ;
	public long counterR; 
	public long counterS; 
	public long counterT; 
	public long counterU; 
	public long counterV;
	public long counterW;
	public long counterX;
	public long counterY;
	public long counterZ;

	public StatsBuffer(int capacity) {
		super(capacity);

	}
}
