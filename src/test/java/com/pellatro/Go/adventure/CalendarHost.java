/*
 * Serves calendars, events and reminders from three SQLite tables that are created when the
 * provider starts. Each content address maps to a table by its first path segment, and a second
 * segment holding a row id narrows the call to that one row. Queries, updates and deletes pass the
 * caller's selection through after the id filter is added, and inserts return the new row's
 * address. Writing to calendars requires the sync-adapter query flag. Deleting events removes
 * their reminders in the same call.
 */
package com.pellatro.Go.adventure;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * The phone's calendar, as its calendar app serves it under the authority com.android.calendar:
 * calendars, events and reminders kept in an in-memory SQLite database. A host part, registered by
 * AppDriver, since Robolectric serves no calendar provider.
 */
public class CalendarHost extends ContentProvider {
    /**
     * Opened in onCreate; a null path makes SQLite keep the database in memory, so every row is
     * lost with this provider instance.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT,"
                + " account_type TEXT, calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER,"
                + " calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT,"
                + " canOrganizerRespond INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER,"
                + " eventTimezone TEXT)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
                + " method INTEGER)");
        return true;
    }

    /** The table a content address names: its first path segment. */
    private static String table(Uri uri) {
        // An address with no path segment fails here with an index error from the list, before the
        // unknown-URL check runs.
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return table;
    }

    /** Adds "_id = n" when the address ends in a row id. */
    private static String selection(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // Only the calendars table needs the flag; events and reminders accept plain inserts.
        if (table.equals("calendars") && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
            throw new IllegalArgumentException("Only sync adapters may write to " + uri);
        }
        long id = db.insertOrThrow(table, null, values);
        // The query is dropped before the id is appended, so a calendars address carrying the
        // sync-adapter flag with new id 3 comes back as .../calendars/3.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table.equals("events")) {
            // Reminders go first because the subquery reads the very events the following delete
            // removes. A null selection becomes 1, so the subquery matches all events, or only the
            // addressed one. The same selectionArgs bind the subquery's placeholders.
            db.delete("reminders", "event_id IN (SELECT _id FROM events WHERE "
                    + selection(uri, selection == null ? "1" : selection) + ")", selectionArgs);
        }
        return db.delete(table, selection(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any address.
        return null;
    }
}
