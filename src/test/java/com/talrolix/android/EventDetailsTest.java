/*
 * Opens an event's details from the Home featured pager and checks the shown fields, the attendee
 * rows, the join link, the heart favourite toggle and add-to-calendar. openArtShow is the shared
 * entry point: it launches the app, clicks pager page 1 and waits until the attendee layout holds
 * two rows, which is how the test knows the load has finished. Favourites are verified in the
 * talrolix_favorites table through AdtcHelper. Calendar writes are read back through the content
 * resolver with CalendarContract, so each assertion checks the same store the screen wrote to.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.dbhelper.AdtcHelper;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EventDetailsTest extends AppTestSupport {

	/** Opens the details of the second featured event (Art Show) from the Home pager. */
	static EventDetails openArtShow() {
		launch();
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vfFeatured);
		pager.getChildAt(1).performClick();
		EventDetails details = current(HomeGroupActivity.HomeGroupStack);
		// Readiness is tied to the two attendees in the data; earlier reads would see an empty
		// layout.
		waitFor(() -> ((LinearLayout) details.findViewById(R.id.ll_mainlayout)).getChildCount() == 2);
		return details;
	}

	/**
	 * Returns the displayed text of a TextView found by id on the details screen.
	 */
	static String text(EventDetails details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheEventAndItsAttendees() {
		EventDetails details = openArtShow();

		assertEquals("Art Show", text(details, R.id.txtEvntTitle));
		assertEquals("New paintings.", text(details, R.id.txtEvntDesc));
		// The time line shows the start_time string exactly as stored, without reformatting.
		assertEquals(field("3", "start_time"), text(details, R.id.txtEvntTime));
		assertEquals("Gallery", text(details, R.id.txtEvntLocation));
		LinearLayout rows = (LinearLayout) details.findViewById(R.id.ll_mainlayout);
		// Attendee rows follow the data order: Anna first, then Ben.
		assertEquals("Anna", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
		assertEquals("Ben", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_text)).getText().toString());

		details.findViewById(R.id.txtJoin).performClick();
		// Join starts an external view activity instead of navigating in-app; the test reads the
		// intent Robolectric recorded, whose link ends in the event id 3.
		Intent join = shadowOf(details).getNextStartedActivity();
		assertEquals("https://www.facebook.com/events/3", join.getDataString());
	}

	@Test
	public void heartTogglesTheFavourite() throws Exception {
		EventDetails details = openArtShow();
		TextView heart = (TextView) details.findViewById(R.id.txtEvntFav);
		// getCreatedFromResId names the drawable resource the background came from, so the heart's
		// state is read from its image.
		assertEquals(R.drawable.heart, shadowOf(heart.getBackground()).getCreatedFromResId());

		heart.performClick();
		assertEquals(R.drawable.heart_full, shadowOf(heart.getBackground()).getCreatedFromResId());
		Cursor row = new AdtcHelper(details).getReadableDatabase()
				.rawQuery("select * from talrolix_favorites where event_id = ?", new String[] { "3" });
		// The insert runs during the click, so the row can be queried right away.
		assertTrue(row.moveToFirst());
		assertEquals("Art Show", row.getString(row.getColumnIndex("event_name")));
		assertEquals(field("3", "end_time"), row.getString(row.getColumnIndex("end_time")));
		assertEquals("Culture", row.getString(row.getColumnIndex("event_category")));
		// going holds the attendee count as text: two attendees give "2".
		assertEquals("2", row.getString(row.getColumnIndex("going")));

		// A second tap deletes the row and swaps the background back to the empty heart.
		heart.performClick();
		assertEquals(R.drawable.heart, shadowOf(heart.getBackground()).getCreatedFromResId());
		assertEquals("none", new AdtcHelper(details).getFavoritesList("3"));
	}

	@Test
	public void addToCalendarWritesEventAndReminderOnce() throws Exception {
		EventDetails details = openArtShow();
		details.findViewById(R.id.txtAddCalender).performClick();
		// The success toast is checked before the calendar stores are queried.
		assertEquals("The event was added successfully to your calendar!", ShadowToast.getTextOfLatestToast());

		Cursor event = details.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
				"title=?", new String[] { "Art Show" }, null);
		assertTrue(event.moveToFirst());
		SimpleDateFormat form = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		// DTSTART and DTEND are epoch milliseconds parsed from the stored strings with the
		// dd-MM-yyyy HH:mm pattern in the default zone, which is also the zone the event records.
		assertEquals(form.parse(field("3", "start_time")).getTime(),
				event.getLong(event.getColumnIndex(CalendarContract.Events.DTSTART)));
		assertEquals(form.parse(field("3", "end_time")).getTime(),
				event.getLong(event.getColumnIndex(CalendarContract.Events.DTEND)));
		assertEquals("Gallery", event.getString(event.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)));
		assertEquals(TimeZone.getDefault().getID(),
				event.getString(event.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE)));
		Cursor reminder = details.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null,
				"event_id=?", new String[] { event.getString(event.getColumnIndex("_id")) }, null);
		assertTrue(reminder.moveToFirst());
		// The reminder is set to 5 minutes.
		assertEquals(5, reminder.getInt(reminder.getColumnIndex(CalendarContract.Reminders.MINUTES)));

		details.findViewById(R.id.txtAddCalender).performClick();
		// A second tap finds the existing entry and inserts nothing, so the events table still
		// holds exactly one row.
		assertEquals("Event was already added to calendar", ShadowToast.getTextOfLatestToast());
		assertEquals(1, details.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
				null, null, null).getCount());
	}
}
