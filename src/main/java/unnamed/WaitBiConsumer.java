package unnamed;

import lombok.SneakyThrows;

/**
 * Waits on the given monitor for the passed milliseconds and nanoseconds.
 */
public final class WaitBiConsumer implements ChainableBiConsumer<Long, Integer> {

	public final Object monitor;

	public WaitBiConsumer(final Object monitor) {
		this.monitor = monitor;
	}

	@Override
	@SneakyThrows
	public void accept(final Long millis, final Integer nanos) {
		// The caller must hold monitor's lock or IllegalMonitorStateException is thrown; an
		// InterruptedException is rethrown unchecked.
		monitor.wait(millis.longValue(), nanos.intValue());
	}

}
