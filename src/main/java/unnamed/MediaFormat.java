/*
 * Base description of a media format: a container, UNKNOWN by default, and a size, with equality
 * over both; subclasses supply the media type.
 */
package unnamed;

public abstract class MediaFormat implements Cloneable {
    public MediaFormat2 container = MediaFormat2.UNKNOWN;
    public int size;

    public MediaFormat2 getContainer() {
        return this.container;
    }

    public String getContainerName() {
        return this.container.getMimeType();
    }

    public String getContainerDesc() {
        return this.container.getExtension();
    }

    public abstract MediaType2 getMediaType();

    public int getSize() {
        return this.size;
    }

    /**
     * Only objects of the very same class can be equal, and containers are compared by reference.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            MediaFormat format = (MediaFormat)other;
            if (this.container != format.container) {
                return false;
            } else {
                return this.size == format.size;
            }
        }
    }

    public void setContainer(MediaFormat2 container) {
        this.container = container;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Combines (containerHash + 31) * 31 with the size's hash, so a null container and size 5 give
     * 31 * 31 + 5 = 966.
     */
    public int hashCode() {
        MediaFormat2 format = this.container;
        int sizeHash = 0;
        int result;
        if (format == null) {
            result = 0;
        } else {
            result = format.hashCode();
        }

        result = (result + 31) * 31;
        int value = this.size;
        if (value != 0) {
            sizeHash = Integer.hashCode(value);
        }

        return result + sizeHash;
    }

    public String toString() {
        return "MediaFormat [container=" + this.container + ", size=" + this.size + "]";
    }

    public static enum MediaType2 {
        AUDIO,
        VIDEO,
        IMAGE;
    }
}
