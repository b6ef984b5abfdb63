/*
 * SQLiteOpenHelper for talrolix.db at version 1. The first open runs onCreate, which builds
 * talrolix_favorites with one row per favourite holding the event's id, name, place, date, times,
 * image, category, subcategory and going text, all as text.
 */
package com.talrolix.android.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/** The local database that holds the favorite events in talrolix_favorites. */
public class BaseDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "talrolix.db";
	private static final int DB_VERSION = 1;

	public BaseDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE talrolix_favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "event_id TEXT, event_name TEXT, event_place TEXT, event_date TEXT, "
				+ "start_time TEXT, end_time TEXT, event_image TEXT, event_category TEXT, "
				+ "event_subcategory TEXT, going TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Makes the database and its table when they are missing. */
	public void createDataBase() throws IOException {
		// Opening for writing makes SQLiteOpenHelper create the file and call onCreate when none
		// exists; the returned database is not kept.
		getWritableDatabase();
	}

	public void openDataBase() {
		getWritableDatabase();
	}
}
