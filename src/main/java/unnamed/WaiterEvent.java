/*
 * Wraps one coroutine DisposableHandle and prints it with a WaiterEB prefix.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import org.jetbrains.annotations.NotNull;

public final class WaiterEvent {

	public WaiterEvent(@NotNull DisposableHandle waiter) {
		this.waiter = waiter;
	}

	@ExposedField
	@NotNull
	public final DisposableHandle waiter;

	@Override
	@NotNull
	public String toString() {
		return "WaiterEB(" + this.waiter + ")";
	}
}
