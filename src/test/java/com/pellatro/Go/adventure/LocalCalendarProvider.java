package com.pellatro.Go.adventure;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The device's calendar (authority com.android.calendar), which Robolectric lacks: its calendars,
 * events and reminders tables in an in-memory SQLite database, each column made when first
 * written. Tests register it with Robolectric.setupContentProvider(LocalCalendarProvider.class,
 * "com.android.calendar").
 */
public class LocalCalendarProvider extends ContentProvider {
    private SQLiteDatabase db;
    /** Each table's columns; a query for all of them names them, as a cached "SELECT *" would miss new ones. */
    private final Map<String, Set<String>> columns = new HashMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        table("calendars", "account_name");
        table("events", "calendar_id");
        table("reminders", "event_id");
        return true;
    }

    private void table(String name, String column) {
        db.execSQL("CREATE TABLE " + name + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + column + ")");
        columns.put(name, new LinkedHashSet<>(Arrays.asList("_id", column)));
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** The selection, narrowed to the row the uri names when it ends in an id. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String row = "_id=" + ContentUris.parseId(uri);
        return selection == null ? row : "(" + selection + ") AND " + row;
    }

    private void addColumns(String table, ContentValues values) {
        for (String key : values.keySet()) {
            if (columns.get(table).add(key)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) {
            projection = columns.get(table(uri)).toArray(new String[0]);
        }
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        addColumns(table(uri), values);
        long id = db.insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(table(uri), values);
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
