/*
 * A BaseFilter whose chain method combines it with another filter.
 */
package unnamed;

public interface ChainableFilter extends BaseFilter {
    ChainableFilter chain(BaseFilter other);
}
