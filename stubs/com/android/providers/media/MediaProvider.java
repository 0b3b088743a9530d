// Stand-in for the host's media store, which Robolectric lacks (see the class comment).
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the host's media store (authority "media"), which Robolectric lacks: an insert
 * makes the file <external storage>/<relative_path>/<display name>, a row's uri opens that file,
 * "_data=?" finds a file's row, delete removes the file, and a delete request hands back a pending
 * intent whose clip data lists the uris (the host's consent screen is the caller's to play).
 */
public class MediaProvider extends ContentProvider {
    public static final Map<Long, File> rows = new HashMap<>();
    private static long nextId = 1;
    /** Each delete request is its own pending intent: Android matches them without their clip data. */
    private static int nextRequest;

    @Override
    public boolean onCreate() {
        return true;
    }

    private static long idOf(File file) {
        for (Map.Entry<Long, File> row : rows.entrySet()) {
            if (row.getValue().equals(file)) return row.getKey();
        }
        rows.put(nextId, file);
        return nextId++;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (relative == null) relative = Environment.DIRECTORY_PICTURES;
        File file = new File(new File(Environment.getExternalStorageDirectory(), relative), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, idOf(file));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = rows.get(ContentUris.parseId(uri));
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        if ("_data=?".equals(selection) && new File(selectionArgs[0]).exists()) {
            cursor.addRow(new Object[]{String.valueOf(idOf(new File(selectionArgs[0])))});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = rows.remove(ContentUris.parseId(uri));
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("create_delete_request".equals(method)) {
            Intent confirm = new Intent("android.provider.action.DELETE_REQUEST");
            confirm.setClipData((ClipData) extras.getParcelable("clip_data"));
            result.putParcelable("result", PendingIntent.getActivity(getContext(), nextRequest++, confirm, PendingIntent.FLAG_IMMUTABLE));
        }
        return result;
    }
}
