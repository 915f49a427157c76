package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the registered {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserRegistry {

    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    /**
     * Adds a {@link ImageHeaderParser} to the end of the list.
     *
     * @param parser Custom parser
     */
    public synchronized void addParser(@NonNull ImageHeaderParser parser) {
        // Parsers keep their order of addition.
        parsers.add(parser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        // Returns the live list, not a copy, so later addParser calls show up in it.
        return parsers;
    }
}
