/*
 * Declares post for handing over a Runnable and a separate no-argument flush.
 */
package unnamed;

public interface TaskQueue {
	void post(Runnable r);
    void flush();
}
