/*
 * Opens content URIs as read-only ParcelFileDescriptors for its LocalUriFetcher base. loadResource
 * opens the descriptor, closeData releases it, and getDataClass reports ParcelFileDescriptor as
 * the produced type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads an {@link android.os.ParcelFileDescriptor} for a given {@link android.net.Uri}.
 */
public class ParcelFileDescriptorLoader extends LocalUriFetcher<ParcelFileDescriptor> {

    public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public void closeData(ParcelFileDescriptor data) throws IOException {
        // Closing the descriptor releases the file handle that loadResource opened.
        data.close();
    }

    @Override
    @NonNull
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // Opens through an AssetFileDescriptor in read mode. A null result from the resolver is
        // turned into FileNotFoundException, so callers see one failure type for a missing file.
        AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");

        if (assetFd == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }

        return assetFd.getParcelFileDescriptor();
    }

}
