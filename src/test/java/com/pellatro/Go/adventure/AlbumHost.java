package com.pellatro.Go.adventure;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's picture album, as its media store serves it under the authority media: each inserted
 * picture is a file under DCIM, written through its content address and read back by its path.
 * A host part, registered by the test that saves pictures, since Robolectric serves no media store.
 */
public class AlbumHost extends ContentProvider {
    private final List<File> pictures = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The pictures saved so far, oldest first. */
    public List<File> pictures() {
        return pictures;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        dir.mkdirs();
        File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        pictures.add(file);
        Uri picture = ContentUris.withAppendedId(uri, pictures.size());
        // Its bytes go to the file (Robolectric hands a provider's stream out through this entry).
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(picture, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return picture;
    }

    private File picture(Uri uri) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > pictures.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return pictures.get((int) id - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        try {
            cursor.addRow(new Object[]{picture(uri).getPath()});
        } catch (FileNotFoundException e) {
            // no such picture: no row
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
