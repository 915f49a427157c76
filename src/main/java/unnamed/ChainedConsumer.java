/*
 * Combines two FailableConsumer instances into one: accept hands both stored consumers and the
 * value to FailableConsumers.acceptBoth, and andThen is delegated to FailableConsumers.andThen.
 * Anything thrown, checked or not, leaves accept unwrapped, because the cast to T is erased at
 * runtime.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableConsumer;

public final class ChainedConsumer implements FailableConsumer {
	public final FailableConsumer first;
	public final FailableConsumer second;

	public ChainedConsumer(FailableConsumer first, FailableConsumer second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public FailableConsumer andThen(FailableConsumer after) {
		return FailableConsumers.andThen(this, after);
	}

	@Override
	public final void accept(Object t) {
		try {
			FailableConsumers.acceptBoth(this.first, this.second, t);
		} catch (Throwable thrown) {
			// The throw is never reached, since sneakyRethrow always throws; it only satisfies the
			// compiler.
			throw sneakyRethrow(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
		throw (T) t;
	}
}
