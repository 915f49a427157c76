package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class EmptyUnitArrayHolder {

    @ExposedField
    @NotNull
	public static final fk0<Unit>[] EMPTY = new fk0[0];

}
