/*
 * Lists media formats, each with a short code, a file extension that includes its dot, and a MIME
 * type. Each can be looked up by any of these or by its constant name. Every lookup scans values()
 * in declaration order and ignores case. It returns null for null input and UNKNOWN when nothing
 * matches.
 */
package unnamed;

public enum MediaFormat2 {
    /**
     * UNKNOWN has an empty extension, so fromExtension with an empty string matches it directly.
     */
    UNKNOWN("unknown", "", "application/octet-stream"),
    MP3("mp3", ".mp3", "audio/mpeg"),
    ADTS("adts", ".aac", "audio/aac"),
    FLV("flv", ".flv", "video/x-flv"),
    ASF("asf", ".asf", "video/x-ms-asf"),
    MP4("mp4", ".mp4", "video/mp4"),
    JPG("jpg", ".jpg", "image/jpeg"),
    PNG("png", ".png", "image/png"),
    GIF("gif", ".gif", "image/gif"),
    /**
     * HTML uses the txt code and extension with a text/html type, so fromExtension(".txt") and
     * fromCode("txt") both return HTML.
     */
    HTML("txt", ".txt", "text/html"),
    SWF("swf", ".swf", "application/x-shockwave"),
    ;

    public String code;
    public String mimeType;
    public String extension;

    MediaFormat2(String code, String extension, String mimeType) {
        this.code = code;
        this.extension = extension;
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getExtension() {
        return extension;
    }

    public String getCode() {
        return code;
    }

    /**
     * The match is whole-string apart from case, so a type with parameters such as audio/mpeg; x=y
     * gives UNKNOWN.
     */
    public static MediaFormat2 fromMimeType(String format) {
        if (format == null) {
            return null;
        }
        for (MediaFormat2 fmt : MediaFormat2.values()) {
            if (fmt.getMimeType().equalsIgnoreCase(format))
                return fmt;
        }
        return UNKNOWN;
    }

    /**
     * Input must include the leading dot: mp3 gives UNKNOWN, while .MP3 gives MP3.
     */
    public static MediaFormat2 fromExtension(String format) {
        if (format == null) {
            return null;
        }
        for (MediaFormat2 fmt : MediaFormat2.values()) {
            if (fmt.getExtension().equalsIgnoreCase(format))
                return fmt;
        }
        return UNKNOWN;
    }

    public static MediaFormat2 fromEnumName(String enumName) {
        if (enumName == null) {
            return null;
        }
        for (MediaFormat2 fmt : MediaFormat2.values()) {
            if (fmt.name().equalsIgnoreCase(enumName))
                return fmt;
        }
        return UNKNOWN;
    }

    public static MediaFormat2 fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (MediaFormat2 fmt : MediaFormat2.values()) {
            if (fmt.getCode().equalsIgnoreCase(code))
                return fmt;
        }
        return UNKNOWN;
    }
}
