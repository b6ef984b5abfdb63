/*
 * Reads and writes rows of the talrolix_favorites table keyed by event_id: insertFavoritesList
 * adds one row of event fields, deleteFavorites removes rows for an id, and getFavoritesList reads
 * back a stored event name. Each method gets its own readable or writable handle from the
 * inherited database methods.
 */
package com.talrolix.android.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * Helper for the talrolix_favorites table on top of BaseDatabase. Every method opens its own
 * database handle.
 */
public class AdtcHelper extends BaseDatabase {

	private final String TALROLIX_FAV = "talrolix_favorites";

	private Context mContext;

	public AdtcHelper(Context context) throws IOException {
		super(context);

		this.mContext = context;
	}

	/**
	 * Removes all rows with this event_id, so duplicates left by repeated inserts are removed
	 * together; an id with no rows changes nothing.
	 */
	public void deleteFavorites(String event_id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TALROLIX_FAV, "event_id = ?",
				new String[] { event_id });
		db.close();
	}

	public String getFavoritesList(String event_id) throws Exception {
		String query = "select * from " + TALROLIX_FAV
				+ " where event_id = ?";

		String event_name = "none";

		Cursor c = getReadableDatabase().rawQuery(query,
				new String[] { event_id });

		if (c.getCount() > 0) {
			c.moveToFirst();
			// Each pass overwrites event_name, so with several matching rows the name from the
			// last row the cursor returns wins; with no row the method returns "none".
			do {
				event_name = c.getString(c.getColumnIndex("event_name"));

			} while (c.moveToNext());
		}
		c.close();

		return event_name;
	}

	/**
	 * Each argument goes to the column of the same name below; the first argument is stored as
	 * event_place.
	 */
	public void insertFavoritesList(String event_place, String event_date,
			String event_id, String event_name, String start_time, String end_time, String event_image, String event_category,
			String event_subcategory, String going) throws Exception {
		
		try {

			SQLiteDatabase db = getWritableDatabase();

			ContentValues cv = new ContentValues();

			cv.put("event_place", event_place);
			cv.put("event_date", event_date);
			cv.put("event_id", event_id);
			cv.put("event_name", event_name);
			cv.put("start_time", start_time);
			cv.put("end_time", end_time);
			cv.put("event_image", event_image);
			cv.put("event_category", event_category);
			cv.put("event_subcategory", event_subcategory);
			cv.put("going", going);
			
			db.insert(TALROLIX_FAV, null, cv);
			db.close();
		} catch (Exception e) {
		}

	}

}
