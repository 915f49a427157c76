/*
 * A Condition2 whose answer is fixed at construction: matches, for any query, and matchesDefault
 * both return the enabled flag.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ConstantPredicate implements Condition2 {

    public final boolean enabled;

    public ConstantPredicate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean matches(@NotNull Query2 query) {
        return this.enabled;
    }

    @Override
    public boolean matchesDefault() {
        return this.enabled;
    }
}
