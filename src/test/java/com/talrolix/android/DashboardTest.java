/*
 * Drives the category dashboard opened from the Home arc menu and checks its day-sectioned list,
 * the search box, the sub-category dialog, favourite toggling and back navigation. Each test calls
 * launch and then HomeTest.openCategory with an arc index: 2 gives the party dashboard and 4 the
 * one that lists every event. Rows are read back through titles, which keeps only event rows.
 * Favourite state is checked directly in the talrolix_favorites table through AdtcHelper, and
 * navigation is read from the current child of HomeGroupActivity.HomeGroupStack.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.ui.HeaderItemNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class DashboardTest extends AppTestSupport {

	/**
	 * Collects event titles in list order and skips section headers, so the assertions see only
	 * the events that the search and filter leave.
	 */
	static List<String> titles(DashboardActivity dashboard) {
		List<String> titles = new ArrayList<>();
		for (HeaderItemNew row : HomeTest.rows((ListView) dashboard.findViewById(android.R.id.list)))
			titles.add(row.text);
		return titles;
	}

	@Test
	public void sectionsByDaySearchAndSubCategoryFilter() {
		launch();
		DashboardActivity dashboard = HomeTest.openCategory(2);
		ListView list = (ListView) dashboard.findViewById(android.R.id.list);

		// Sections by start day, headed by weekday, day and month.
		View header = list.getAdapter().getView(0, null, list);
		// Position 0 is the first section header, and it must show today's date in the weekday,
		// day and month pattern, so the first event has to start on the day the test runs.
		assertEquals(new SimpleDateFormat("EEEE, dd.MMMM").format(new Date()),
				((TextView) header.findViewById(R.id.txtEvntTitle)).getText().toString());
		// With a header at 0 and events at 1 and 2, position 3 starts the second day's section.
		assertEquals(HeaderItemNew.SECTION, list.getAdapter().getItemViewType(3));

		((EditText) dashboard.findViewById(R.id.edtSearch)).setText("LATE");
		// Matching ignores case, so "LATE" still finds "Late Party".
		assertEquals(List.of("Late Party"), titles(dashboard));
		((EditText) dashboard.findViewById(R.id.edtSearch)).setText("");
		// Clearing the box restores every event row in its original order.
		assertEquals(List.of("Early Party", "Late Party", "Charts Night"), titles(dashboard));

		dashboard.findViewById(R.id.txtFilter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView subs = (ListView) dialog.findViewById(R.id.list_dialog);
		// The dialog offers three choices for this category; position 1 narrows the list to Techno
		// and appends it in parentheses to the title.
		assertEquals(3, subs.getAdapter().getCount());
		subs.performItemClick(null, 1, 0);
		assertEquals("Party(Techno)", ((TextView) dashboard.findViewById(R.id.txtTitle1)).getText().toString());
		assertEquals(List.of("Late Party"), titles(dashboard));
	}

	@Test
	public void allHidesFilterListsEveryEventAndPinsTheSectionHeader() {
		launch();
		DashboardActivity dashboard = HomeTest.openCategory(4);

		// INVISIBLE rather than GONE, so the hidden filter link keeps its space in the layout.
		assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.txtFilter).getVisibility());
		assertEquals(7, titles(dashboard).size());
		// Scrolled into the second section, its header is the one pinned at the top.
		ListView list = (ListView) dashboard.findViewById(android.R.id.list);
		list.setSelection(5);
		idle();
		// After idle() lets the scroll settle, position 5 lies in the second section, so the
		// list's private mPinnedPosition, read by reflection, must be that section's header index
		// 3. Renaming the field breaks this check.
		assertEquals(3, (int) ReflectionHelpers.getField(list, "mPinnedPosition"));
	}

	@Test
	public void favouriteStoresTheRowsEventAndUnFavouriteRemovesIt() throws Exception {
		launch();
		DashboardActivity dashboard = HomeTest.openCategory(2);
		ListView list = (ListView) dashboard.findViewById(android.R.id.list);
		// Row 2 is Late Party, event id 2, and it starts as "Favourite" because nothing is stored
		// yet.
		TextView fav = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txtFavorite);
		assertEquals("Favourite", fav.getText().toString());

		fav.performClick();
		Cursor row = new AdtcHelper(dashboard).getReadableDatabase()
				.rawQuery("select * from talrolix_favorites where event_id = ?", new String[] { "2" });
		row.moveToFirst();
		assertEquals("Late Party", row.getString(row.getColumnIndex("event_name")));
		assertEquals(field("2", "start_time"), row.getString(row.getColumnIndex("start_time")));
		// Binding the row again rereads the stored favourite, so the label now reads
		// "UnFavourite".
		fav = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txtFavorite);
		assertEquals("UnFavourite", fav.getText().toString());

		fav.performClick();
		// getFavoritesList returns "none" once the second click has deleted the row for id 2.
		assertEquals("none", new AdtcHelper(dashboard).getFavoritesList("2"));
	}

	@Test
	public void rowOpensDetailsAndBackReturnsToDashboardThenHome() {
		launch();
		DashboardActivity dashboard = HomeTest.openCategory(2);
		ListView list = (ListView) dashboard.findViewById(android.R.id.list);
		// Position 4 is the event under the second header, whose details carry event id 7.
		list.performItemClick(null, 4, 0);

		EventDetails details = current(HomeGroupActivity.HomeGroupStack);
		assertEquals("7", details.strEvntId);
		// The first back pops the details to the dashboard, and the second one reaches Home; each
		// step reads the stack's new current child.
		details.findViewById(R.id.txtBack).performClick();
		DashboardActivity back = current(HomeGroupActivity.HomeGroupStack);
		assertNotNull(back);
		back.findViewById(R.id.txtBack).performClick();
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		assertNotNull(home);
	}
}
