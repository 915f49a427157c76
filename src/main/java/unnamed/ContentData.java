package unnamed;

/**
 * The content that a ContentInfo describes.
 */
public interface ContentData {
}
