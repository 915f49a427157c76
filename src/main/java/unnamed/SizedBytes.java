/*
 * Pairs a byte array with a separately reported int length.
 */
package unnamed;

public interface SizedBytes {
    byte[] getData();

    int getLength();
}
