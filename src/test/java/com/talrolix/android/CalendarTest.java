/*
 * Tests the Calendar tab end to end over the served events: daily and weekly lists grouped by day,
 * stepping forward and back with a toast refusing dates before today, favourites written to
 * talrolix_favorites, opening details and coming back, the CalenderActivity screen started in the
 * group, and an event lacking a key being left out. The helpers open the tab, wait until a new
 * screen's list has an adapter, tap and wait for a new adapter or toast, and turn the list into
 * header and title strings. Expected rows are built from the current date, so the assertions
 * follow the clock.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.ui.CalenderActivityNew;
import com.talrolix.android.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts from AppTestSupport's reset and launch.
 */
public class CalendarTest extends AppTestSupport {

	/** Taps the Calendar tab; returns the screen it shows once its list is loaded. */
	static CalenderActivityNew openCalendar() {
		TabHostActivity.tabWidget.getChildAt(2).performClick();
		// With null as the previous screen, any calendar screen whose list has an adapter ends the
		// wait.
		return loaded(null);
	}

	/** Waits for a calendar screen other than before to show its list. */
	static <T extends Activity> T loaded(Activity before) {
		// The screen counts as loaded only when it is a different activity from before and its
		// list has an adapter.
		waitFor(() -> current(CalenderGroupActivity.CalenderGroupStack) != before
				&& ((ListView) current(CalenderGroupActivity.CalenderGroupStack)
						.findViewById(android.R.id.list)).getAdapter() != null);
		return current(CalenderGroupActivity.CalenderGroupStack);
	}

	/** Clicks a view of the calendar screen and waits for its task to finish. */
	static void tap(Activity calendar, int id) {
		ListView list = (ListView) calendar.findViewById(android.R.id.list);
		// Both are compared by reference: the wait ends when the list gets a new adapter or a new
		// toast becomes the latest, since a click may lead to either.
		Object before = list.getAdapter();
		String toast = ShadowToast.getTextOfLatestToast();
		calendar.findViewById(id).performClick();
		waitFor(() -> list.getAdapter() != before || ShadowToast.getTextOfLatestToast() != toast);
	}

	static String dates(Activity calendar) {
		return ((TextView) calendar.findViewById(R.id.txtDates)).getText().toString();
	}

	/** Section headers (as "# day") and event titles, in list order. */
	static List<String> rows(Activity calendar) {
		ListView list = (ListView) calendar.findViewById(android.R.id.list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String text = list.getAdapter().getItem(i).toString();
			// View type 1 marks a header row. Example: a header followed by Art Show comes out as
			// "# " plus the header's text, then "Art Show".
			out.add(list.getAdapter().getItemViewType(i) == 1 ? "# " + text : text);
		}
		return out;
	}

	/**
	 * Shifts today by fromToday days and formats it in the default locale; fromToday 1 with
	 * "dd-MM-yyyy" gives tomorrow in that form.
	 */
	static String day(int fromToday, String pattern) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat(pattern).format(day.getTime());
	}

	/** Today's section: the late party while it is still to come, never the midnight one. */
	static List<String> today(String header) throws Exception {
		// Event 2's start_time, parsed as dd-MM-yyyy HH:mm, decides whether today's section is
		// still expected; after that time, the expected list is empty.
		boolean toCome = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(field("2", "start_time"))
				.after(new Date());
		return toCome ? List.of(header, "Late Party") : List.of();
	}

	/** The week from today, its days' sections in order. */
	static List<String> week() {
		// Days 0 to 3 carry events; within a day the rows follow the order the calendar gives
		// them, which these expectations fix.
		return List.of("# " + day(0, "dd-MM-yyyy"), "Early Party", "Late Party",
				"# " + day(1, "dd-MM-yyyy"), "Art Show", "Big Lecture", "# " + day(2, "dd-MM-yyyy"),
				"Park Run", "# " + day(3, "dd-MM-yyyy"), "Drama Night");
	}

	@Test
	public void dailyListsUpcomingEventsAndNeverGoesBeforeToday() throws Exception {
		// Today, then tomorrow with its two events, then back to today.
		launch();
		CalenderActivityNew calendar = openCalendar();
		assertEquals(day(0, "EEEE dd.MM.yyyy"), dates(calendar));
		assertEquals(today("# " + day(0, "dd-MM-yyyy")), rows(calendar));

		tap(calendar, R.id.txtRight);
		assertEquals(day(1, "EEEE dd.MM.yyyy"), dates(calendar));
		assertEquals(List.of("# " + day(1, "dd-MM-yyyy"), "Art Show", "Big Lecture"), rows(calendar));

		tap(calendar, R.id.txtLeft);
		assertEquals(day(0, "EEEE dd.MM.yyyy"), dates(calendar));
		// A second step back from today is refused with the toast, and the date stays on today.
		tap(calendar, R.id.txtLeft);
		assertEquals("Sorry your going to previous dates", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0, "EEEE dd.MM.yyyy"), dates(calendar));
	}

	@Test
	public void weeklyShowsTheWeekByDayAndMovesAWeekAtATime() throws Exception {
		launch();
		CalenderActivityNew calendar = openCalendar();
		// The weekly range runs from today to today plus 6, both ends shown.
		tap(calendar, R.id.txtWeekly);
		assertEquals(day(0, "dd.MM.yyyy") + " - " + day(6, "dd.MM.yyyy"), dates(calendar));
		assertEquals(week(), rows(calendar));

		tap(calendar, R.id.txtRight);
		assertEquals(day(7, "dd.MM.yyyy") + " - " + day(13, "dd.MM.yyyy"), dates(calendar));
		// The following week holds a single event, on day 9.
		assertEquals(List.of("# " + day(9, "dd-MM-yyyy"), "Charts Night"), rows(calendar));

		tap(calendar, R.id.txtLeft);
		assertEquals(week(), rows(calendar));
		// Stepping back from the first week is refused the same way as the daily step.
		tap(calendar, R.id.txtLeft);
		assertEquals("Sorry your going to previous dates", ShadowToast.getTextOfLatestToast());

		// Switching to daily shows today again, not the day the week view was on.
		tap(calendar, R.id.txtDaily);
		assertEquals(day(0, "EEEE dd.MM.yyyy"), dates(calendar));
	}

	@Test
	public void rowOpensDetailsAndFavouriteStoresItsDates() throws Exception {
		launch();
		CalenderActivityNew calendar = openCalendar();
		tap(calendar, R.id.txtRight);
		ListView list = (ListView) calendar.findViewById(android.R.id.list);
		// Row 2 of tomorrow's list is Big Lecture (header at 0, Art Show at 1), which is event 4;
		// its favourite button must store the event's start and end times as served.
		list.getAdapter().getView(2, null, list).findViewById(R.id.txtFavorite).performClick();
		// A new helper reads the row back from talrolix_favorites by event_id.
		Cursor row = new AdtcHelper(calendar).getReadableDatabase().rawQuery(
				"select start_time, end_time from talrolix_favorites where event_id = ?",
				new String[] { "4" });
		assertTrue(row.moveToFirst());
		assertEquals(field("4", "start_time"), row.getString(0));
		assertEquals(field("4", "end_time"), row.getString(1));

		// A null view, position 1 and id 0 open Art Show, event 3; opening from the calendar sets
		// navFlag 3, which sends Back to the calendar.
		list.performItemClick(null, 1, 0);
		EventDetails details = current(CalenderGroupActivity.CalenderGroupStack);
		assertEquals(3, Utils.navFlag);
		assertEquals("3", details.strEvntId);
		details.findViewById(R.id.txtBack).performClick();
		// Back must bring a new calendar screen, not the details, with its list loaded.
		assertTrue(loaded(details) instanceof CalenderActivityNew);
	}

	@Test
	public void restartedWithCalenderActivityItGivesTheDailyViewAndFavourites() throws Exception {
		launch();
		CalenderActivityNew first = openCalendar();
		// What the tab handler does to restart the group.
		CalenderGroupActivity group = CalenderGroupActivity.CalenderGroupStack;
		// Starting a child makes it the group's shown screen; loaded then waits until the current
		// screen is no longer the first one.
		group.startChildActivity("ContactGroupActivity", new Intent(group, CalenderActivity.class));
		CalenderActivity calendar = loaded(first);
		assertEquals(today("# " + day(0, "dd-MM-yyyy")), rows(calendar));

		// Unlike tap, no wait follows these clicks, so the assertions read the list straight after
		// them.
		calendar.findViewById(R.id.txtRight).performClick();
		assertEquals(List.of("# " + day(1, "dd-MM-yyyy"), "Art Show", "Big Lecture"), rows(calendar));
		ListView list = (ListView) calendar.findViewById(android.R.id.list);
		list.getAdapter().getView(2, null, list).findViewById(R.id.txtFavorite).performClick();
		Cursor row = new AdtcHelper(calendar).getReadableDatabase().rawQuery(
				"select start_time from talrolix_favorites where event_id = ?", new String[] { "4" });
		assertTrue(row.moveToFirst());
		assertEquals(field("4", "start_time"), row.getString(0));
		calendar.findViewById(R.id.txtLeft).performClick();
		calendar.findViewById(R.id.txtLeft).performClick();
		assertEquals("Sorry your going to previous dates", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0, "EEEE dd.MM.yyyy"), dates(calendar));

		calendar.findViewById(R.id.txtWeekly).performClick();
		assertEquals(week(), rows(calendar));
		calendar.findViewById(R.id.txtRight).performClick();
		assertEquals(List.of("# " + day(9, "dd-MM-yyyy"), "Charts Night"), rows(calendar));
	}

	@Test
	public void anEventLackingAKeyIsLeftOutAndTheOthersLoad() throws Exception {
		launch();
		// Removes location from the loaded event at index 1 before the calendar is opened; the
		// expected week shows that this is Late Party.
		Utils.dashboardJsonArray.getJSONObject(1).remove("location");
		CalenderActivityNew calendar = openCalendar();
		tap(calendar, R.id.txtWeekly);
		List<String> week = new ArrayList<>(week());
		// List.remove(Object) removes only the first equal string.
		week.remove("Late Party");
		assertEquals(week, rows(calendar));
	}
}
