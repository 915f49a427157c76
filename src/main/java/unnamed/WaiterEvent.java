package unnamed;

import org.jetbrains.annotations.NotNull;

public final class WaiterEvent {

	public WaiterEvent(@NotNull Disposable waiter) {
		this.waiter = waiter;
	}

	@PublicField
	@NotNull
	public final Disposable waiter;

	@Override
	@NotNull
	public String toString() {
		// Printed with the WaiterEB label rather than the class name.
		return "WaiterEB(" + this.waiter + ")";
	}
}
