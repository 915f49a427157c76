/*
 * Fixed-size, read-only List view over an array that it holds by reference, so later writes to the
 * array show through the list. Only get, size and contains are overridden, and mutators fall back
 * to AbstractList, which throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class ArrayBackedList<T> extends AbstractList<T> implements RandomAccess {
    public final T[] elements;

    public ArrayBackedList(T[] elements) {
        this.elements = elements;
    }

    public boolean contains(Object o) {
        Object[] array = this.elements;
        int length = array.length;

        for(int index = 0; index < length; ++index) {
            Object element = array[index];
            // Matches by equals, as the inherited indexOf does.
            if (o == null ? element == null : o.equals(element)) {
                return true;
            }
        }

        return false;
    }

    public T get(int index) {
        return this.elements[index];
    }

    public int size() {
        return this.elements.length;
    }
}
