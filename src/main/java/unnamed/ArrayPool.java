package unnamed;

/**
 * Describes one kind of primitive array to an array pool: its tag, length, element size and how to
 * allocate one.
 */
public interface ArrayPool<T> {

    String getTag();

    int getArrayLength(T array);

    T newArray(int length);

    int getElementSize();
}
