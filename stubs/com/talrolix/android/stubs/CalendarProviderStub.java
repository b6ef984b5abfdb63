/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), which can't be had
 * here: it keeps events and reminders in an in-memory SQLite database. The start command and the
 * tests register it.
 */
package com.talrolix.android.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarProviderStub extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
				+ " title TEXT, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER,"
				+ " eventTimezone TEXT, eventLocation TEXT, description TEXT)");
		db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " event_id INTEGER, method INTEGER, minutes INTEGER)");
		return true;
	}

	/** events or reminders, from the first segment of the uri's path. */
	private static String table(Uri uri) {
		String table = uri.getPathSegments().get(0);
		// Only events and reminders are served; the platform provider also serves calendars,
		// attendees and more, which throw here.
		if (!table.equals("events") && !table.equals("reminders"))
			throw new IllegalArgumentException("Unknown uri " + uri);
		return table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Rows go in unchecked, while the platform provider rejects an event lacking calendar_id,
		// dtstart or eventTimezone.
		long id = db.insertOrThrow(table(uri), null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
