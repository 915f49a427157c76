package unnamed;

/**
 * A TypeReference under the name some response types use.
 */
public abstract class TypeHolder<T> extends TypeReference<T> {
}
