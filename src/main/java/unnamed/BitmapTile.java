package unnamed;

/**
 * A decoded tile of a large image.
 */
public interface BitmapTile {

    int getSizeInBytes();
}
