/*
 * Abstract read-only pair of left and right values tagged with a name. valueType records the type
 * the concrete subclass binds T to. setValue always throws, and toString renders the pair as
 * [name: left, right].
 */
package unnamed;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.reflect.TypeUtils;
import org.apache.commons.lang3.tuple.Pair;

import java.lang.reflect.Type;

public abstract class NamedDiff<T> extends Pair<T, T> {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final Type valueType;

    public NamedDiff(final String name) {
        this.name = name;
        // Resolves T through the subclass's generic declaration with TypeUtils, falling back to
        // Object.class when the resulting map has no entry for T.
        this.valueType = ObjectUtils.defaultIfNull(
                TypeUtils.getTypeArguments(getClass(), NamedDiff.class).get(NamedDiff.class.getTypeParameters()[0]),
                Object.class);
    }

    public final String getName() {
        return name;
    }

    public final Type getValueType() {
        return valueType;
    }

    @Override
    public final T setValue(final T value) {
        throw new UnsupportedOperationException("Cannot alter Diff object.");
    }

    @Override
    public final String toString() {
        return String.format("[%s: %s, %s]", name, getLeft(), getRight());
    }
}
