package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;
    public final Resources resources;

    /**
     * The BitmapPool argument is ignored.
     */
    @Deprecated
    public BitmapDrawableDecoder(Resources resources2, BitmapPool bitmapPool, ResourceDecoder<DataType, Bitmap> bitmapDecoder2) {
        this(resources2, bitmapDecoder2);
    }

    public BitmapDrawableDecoder(Context context, ResourceDecoder<DataType, Bitmap> bitmapDecoder2) {
        this(context.getResources(), bitmapDecoder2);
    }

    public BitmapDrawableDecoder(@NonNull Resources resources2, @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder2) {
        this.resources = Checks.checkNotNull(resources2);
        this.bitmapDecoder = Checks.checkNotNull(bitmapDecoder2);
    }

    /**
     * Accepts exactly the sources that the wrapped bitmap decoder accepts.
     */
    @Override
    public boolean handles(@NonNull DataType source, @NonNull DecodeOptions options) throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }

    @Override
    public DecodedResource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull DecodeOptions options) throws IOException {
        // Width, height and options go to the bitmap decoder unchanged. The decoded result is then
        // passed with the resources to BitmapDrawableResources.obtain.
        return BitmapDrawableResources.obtain(this.resources, this.bitmapDecoder.decode(source, width, height, options));
    }
}
