/*
 * Functional interface that builds a DiffResult of the same type from data.
 */
package unnamed;

@FunctionalInterface
public interface Transformer<T> {

    DiffResult<T> create(T data);
}
