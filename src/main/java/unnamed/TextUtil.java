package unnamed;

public final class TextUtil {

    private TextUtil() {
    }

    /** A name as it is shown: null becomes "", and the spaces around it go. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
