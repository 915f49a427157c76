package unnamed;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import java.util.Collections;
import java.util.Objects;

import java.util.Iterator;
import java.util.List;

/**
 * The results of performing a diff on two object.
 */
public class DiffResult<T> implements Iterable<NamedDiff<?>> {
    public static final String EMPTY = "";
    public static final String DIFFERS_FROM = "differs from";
    public final List<NamedDiff<?>> diffs;
    public final T lhs;
    public final T rhs;
    public final ToStringStyle options;

    /**
     * The {@link DiffResult} constructor.
     *
     * @param lhs             the left hand object
     * @param rhs             the right hand object
     * @param diffs           the list of field differences
     * @param options         the style used for formatting, may be null
     */
    public DiffResult(final T lhs, final T rhs, final List<NamedDiff<?>> diffs,
                      final ToStringStyle options) {

        Objects.requireNonNull(lhs, "lhs");
        Objects.requireNonNull(rhs, "rhs");
        Objects.requireNonNull(diffs, "diffList");

        // The list is kept as given, not copied, so later changes by the caller show through
        // getDiffs, iterator and size.
        this.diffs = diffs;
        this.lhs = lhs;
        this.rhs = rhs;

        // A null style falls back to ToStringStyle.DEFAULT_STYLE.
        if (options == null) {
            this.options = ToStringStyle.DEFAULT_STYLE;
        } else {
            this.options = options;
        }
    }

    /**
     * Gets the list of differences.
     *
     * @return the list of differences
     */
    public List<NamedDiff<?>> getDiffs() {
        // Read-only view over the same stored list.
        return Collections.unmodifiableList(diffs);
    }

    /**
     * Gets the left hand object.
     *
     * @return the left hand object
     */
    public T getLhs() {
        return lhs;
    }

    /**
     * Gets the right hand object.
     *
     * @return the right hand object
     */
    public T getRhs() {
        return rhs;
    }

    /**
     * Returns an iterator in the same order as the {@link #getDiffs()} list.
     *
     * @return an iterator in the same order as {@link #getDiffs()}
     */
    @Override
    public Iterator<NamedDiff<?>> iterator() {
        // Iterates the stored list directly, not the read-only view.
        return diffs.iterator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Uses the style fixed at construction.
        return format(options);
    }

    /**
     * Gets the number of differences.
     *
     * @return the number of differences
     */
    public int size() {
        return diffs.size();
    }

    /**
     * Formats the differences with the given style.
     *
     * @param options the formatting style
     * @return the formatted differences, or an empty string if there are none
     */
    public String format(final ToStringStyle options) {
        // No diffs gives an empty string rather than the two object texts.
        if (diffs.isEmpty()) {
            return EMPTY;
        }
        final ToStringBuilder lhsBuilder = new ToStringBuilder(lhs, options);
        final ToStringBuilder rhsBuilder = new ToStringBuilder(rhs, options);
        // Each diff adds its name and left value to one builder and its name and right value to
        // the other, giving "<lhs> differs from <rhs>".
        for (final NamedDiff<?> diff : diffs) {
            lhsBuilder.append(diff.getName(), diff.getLeft());
            rhsBuilder.append(diff.getName(), diff.getRight());
        }
        return String.format("%s %s %s", lhsBuilder.build(), DIFFERS_FROM, rhsBuilder.build());
    }

    /**
     * Gets the {@link ToStringStyle} being used by this {@link DiffResult}.
     */
    public ToStringStyle getOptions() {
        return options;
    }
}
