/*
 * Exercises the Filters screen reached from the Settings tab: the cascade between category and
 * sub-category boxes, touches on the boxes themselves, and saving choices into a "Filter Events"
 * dashboard that are restored on reopening. Clicks on the _tv labels toggle boxes, while tap sends
 * a real touch so the box's own handling runs. saveTechnoArtAndTheatre ticks three labels, saves
 * and waits for the dashboard on AboutGroupActivity's stack. A save also fills Utils.cats and the
 * screen's strReq, which the later tests assert on.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.util.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FiltersTest extends AppTestSupport {

	/**
	 * Filters opens inside the About group, so the result is read from AboutGroupStack.
	 */
	static Filters openFilters() {
		AboutActivity about = SettingsTest.openSettings();
		about.findViewById(R.id.txtFilter).performClick();
		return current(AboutGroupActivity.AboutGroupStack);
	}

	static boolean checked(Filters filters, int id) {
		return ((CheckBox) filters.findViewById(id)).isChecked();
	}

	@Test
	public void categoryAndSubCategoryCascades() {
		launch();
		Filters filters = openFilters();

		// Ticking a category box ticks all six of its sub-category boxes.
		filters.findViewById(R.id.partyCb).performClick();
		for (int id : new int[] { R.id.hiphopCb, R.id.dancehallCb, R.id.chartCb, R.id.houseCb,
				R.id.electroCb, R.id.technoCb })
			assertTrue(checked(filters, id));
		// Unticking one sub-category also unticks its category; ticking it back, with all subs
		// ticked again, reticks the category.
		filters.findViewById(R.id.techno_tv).performClick();
		assertFalse(checked(filters, R.id.technoCb));
		assertFalse(checked(filters, R.id.partyCb));
		filters.findViewById(R.id.techno_tv).performClick();
		assertTrue(checked(filters, R.id.partyCb));

		// For Leisure, the label ticks the category together with subs such as Open, and a second
		// click clears them all.
		filters.findViewById(R.id.leisure_tv).performClick();
		assertTrue(checked(filters, R.id.leisureCb));
		assertTrue(checked(filters, R.id.openCb));
		filters.findViewById(R.id.leisure_tv).performClick();
		assertFalse(checked(filters, R.id.sportCb));
		// Leisure follows its four sub boxes: ticking Sport, City life and Chill leaves it
		// unticked, and ticking Open as the fourth reticks it.
		for (int tv : new int[] { R.id.sport_tv, R.id.citylife_tv, R.id.chill_tv })
			filters.findViewById(tv).performClick();
		assertFalse(checked(filters, R.id.leisureCb));
		filters.findViewById(R.id.open_tv).performClick();
		assertTrue(checked(filters, R.id.leisureCb));
	}

	/** A touch at the centre of view, once laid out, dispatched to its row as the screen would. */
	static void tap(View view) {
		// Laying out first gives the view real bounds; before that, its centre would be computed
		// from zero sizes.
		idle();
		ViewGroup row = (ViewGroup) view.getParent();
		// The centre is taken in the parent row's coordinates, since the row receives the event:
		// left 100 and width 40 give x 120.
		float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// DOWN then UP at the same point and time forms a tap, dispatched to the row so the touch
		// routing runs as it does on a device.
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Idling afterwards runs any click handling posted by the touch.
		idle();
	}

	@Test
	public void aTapOnASubCategoryBoxKeepsTheCascades() {
		launch();
		Filters filters = openFilters();
		filters.findViewById(R.id.partyCb).performClick();
		View techno = filters.findViewById(R.id.technoCb);
		// The direct touch must keep the same cascade as the label click: unticking Techno also
		// clears Party, and ticking it again restores Party.
		tap(techno);
		assertFalse(checked(filters, R.id.technoCb));
		assertFalse(checked(filters, R.id.partyCb));
		tap(techno);
		assertTrue(checked(filters, R.id.partyCb));
	}

	/** Saves Techno, Art and Theatre in Filters; returns the "Filter Events" dashboard it opens. */
	static DashboardActivity saveTechnoArtAndTheatre() {
		Filters filters = openFilters();
		// The three labels span two categories: Techno under Party, and Art and Theatre under
		// Culture.
		for (int label : new int[] { R.id.techno_tv, R.id.art_tv, R.id.theatre_tv })
			filters.findViewById(label).performClick();
		filters.findViewById(R.id.txtSave).performClick();
		// Save replaces Filters with a DashboardActivity in the About group, which loads
		// afterwards, so the wait needs both the type and an adapter.
		waitFor(() -> current(AboutGroupActivity.AboutGroupStack) instanceof DashboardActivity
				&& ((ListView) current(AboutGroupActivity.AboutGroupStack).findViewById(android.R.id.list))
						.getAdapter() != null);
		return current(AboutGroupActivity.AboutGroupStack);
	}

	@Test
	public void filterEventsDashboardFiltersByCategory() {
		launch();
		DashboardActivity dashboard = saveTechnoArtAndTheatre();
		dashboard.findViewById(R.id.txtFilter).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog);
		// There is one choice per saved category, Party and Culture; position 1 picks Culture.
		assertEquals(2, choices.getAdapter().getCount());
		choices.performItemClick(null, 1, 1);
		// The chosen category goes in parentheses after the title, and only Culture events remain.
		assertEquals("Filter Events(Culture)", ((TextView) dashboard.findViewById(R.id.txtTitle1)).getText().toString());
		assertEquals(List.of("Art Show", "Drama Night"), DashboardTest.titles(dashboard));
	}

	@Test
	public void aSaveAfterAFailedOneSendsOnlyTheGroupsStillTicked() {
		launch();
		Filters filters = openFilters();
		filters.findViewById(R.id.techno_tv).performClick();
		// APP_URL is static, so its value is kept to put back before the second save.
		String url = Utils.APP_URL;
		// An address the request cannot reach makes the save fail, as the awaited no-data toast
		// shows.
		Utils.APP_URL = "http://localhost:1/";
		filters.findViewById(R.id.txtSave).performClick();
		waitFor(() -> "No data found from web!!!".equals(ShadowToast.getTextOfLatestToast()));
		Utils.APP_URL = url;
		// Unticking Techno drops Party's only choice, and ticking Art keeps Culture.
		filters.findViewById(R.id.techno_tv).performClick();
		filters.findViewById(R.id.art_tv).performClick();
		filters.findViewById(R.id.txtSave).performClick();
		// strReq reflects only the boxes ticked now, with no leftover Party part from the failed
		// save: Culture with Art, each sub-category followed by a comma.
		assertEquals("&MainCategory=Culture_Events&Filter_allowedSubCategories=Art,", filters.strReq);
	}

	@Test
	public void saveOpensTheDashboardWithTheMatchingEventsAndIsRestored() {
		launch();
		DashboardActivity dashboard = saveTechnoArtAndTheatre();
		assertEquals("Filter Events", ((TextView) dashboard.findViewById(R.id.txtTitle1)).getText().toString());
		// Only events in the saved sub-categories appear, in order: Late Party for Techno, then
		// Art Show and Drama Night for Culture.
		assertEquals(List.of("Late Party", "Art Show", "Drama Night"), DashboardTest.titles(dashboard));
		// Utils.cats holds the categories that have saved choices.
		assertEquals(List.of("Party", "Culture"), Utils.cats);

		// Reopening restores the saved ticks; Party stays unticked because only one of its subs
		// was saved.
		Filters again = openFilters();
		assertTrue(checked(again, R.id.technoCb));
		assertTrue(checked(again, R.id.artCb));
		assertFalse(checked(again, R.id.hiphopCb));
		assertFalse(checked(again, R.id.partyCb));
		// A later Save replaces the saved choices.
		again.findViewById(R.id.techno_tv).performClick();
		again.findViewById(R.id.txtSave).performClick();
		// This wait checks only the type, since the assertions that follow come from a freshly
		// opened Filters.
		waitFor(() -> current(AboutGroupActivity.AboutGroupStack) instanceof DashboardActivity);
		Filters third = openFilters();
		assertFalse(checked(third, R.id.technoCb));
		assertTrue(checked(third, R.id.artCb));
		// Back from Filters returns to the Settings screen in the same group.
		third.findViewById(R.id.txtBack).performClick();
		assertTrue(current(AboutGroupActivity.AboutGroupStack) instanceof AboutActivity);
	}
}
