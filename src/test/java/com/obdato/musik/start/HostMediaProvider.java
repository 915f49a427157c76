package com.obdato.musik.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store ("media", the phone's pictures), which Android has ready and Robolectric
 * lacks: an insert adds an item with its values, whose file the app then writes and other apps read by its URI; a
 * query lists a collection's items (or one item) with the columns asked for. Selection and order are not read.
 */
public final class HostMediaProvider extends ContentProvider {

    private final List<ContentValues> items = new ArrayList<>();
    private File dir;

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getCacheDir().getParentFile(), "media");
        return dir.mkdirs() || dir.isDirectory();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues item = new ContentValues(values);
        item.put(MediaStore.MediaColumns._ID, items.size() + 1);
        item.put("collection", uri.toString());
        items.add(item);
        return ContentUris.withAppendedId(uri, items.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] {MediaStore.MediaColumns._ID});
        for (ContentValues item : items) {
            if (uri.toString().equals(item.getAsString("collection"))
                    || uri.equals(ContentUris.withAppendedId(Uri.parse(item.getAsString("collection")), item.getAsLong(MediaStore.MediaColumns._ID)))) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : cursor.getColumnNames()) {
                    row.add(item.get(column));
                }
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > items.size()) {
            throw new FileNotFoundException("no media item " + uri);
        }
        return ParcelFileDescriptor.open(new File(dir, String.valueOf(id)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
