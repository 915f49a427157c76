package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public class GifResourceEncoder implements ResourceEncoder<GifDrawable2> {
    public static final String TAG = "GifEncoder";

    @NonNull
    @Override
    public EncodeStrategy2 getEncodeStrategy(@NonNull DecodeOptions options) {
        return EncodeStrategy2.SOURCE;
    }

    @Override
    public boolean encode(@NonNull DecodedResource<GifDrawable2> resource, @NonNull File file, @NonNull DecodeOptions options) {
        final GifDrawable2 drawable = resource.get();
        try {
            ByteBufferUtils.toFile(drawable.getBuffer(), file);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
