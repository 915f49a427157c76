/*
 * Holds one shared zero-length array of Continuation<Unit> for callers that need an empty one.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class EmptyUnitArrayHolder {

    @ExposedField
    @NotNull
	public static final Continuation<Unit>[] EMPTY = new Continuation[0];

}
