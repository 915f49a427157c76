package unnamed;

/**
 * A TypeReference under the name some response types use.
 */
public abstract class TypeProvider<T> extends TypeReference<T> {
}
