/*
 * Prints a text snapshot of the launched app to standard output: the tab labels with the current
 * tab in brackets, the loaded event count and categories, the featured page count and image list,
 * the Home screen's visible texts, the latest toast and one line per loaded event. Everything is
 * read from the static fields that launch fills in, so it must run after launch.
 */
package com.talrolix.android;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrolix.android.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command, not a test (the plain test run skips it): starts the stand-ins on this
 * machine, launches TabHostActivity under Robolectric as the launcher would, waits for its loads
 * and prints what the screen shows. The data file is the property talrolix.data.
 */
public class StartApp extends AppTestSupport {

	@Override
	protected String dataFile() {
		// With no talrolix.data property, the default events file under stubs/data is used.
		return System.getProperty("talrolix.data", "stubs/data/events.json");
	}

	@Test
	public void start() {
		System.out.println("Events server stand-in: " + Utils.APP_URL + " (data " + dataFile() + ")");
		launch();
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < TabHostActivity.tabWidget.getTabCount(); i++) {
			View tab = TabHostActivity.tabWidget.getChildTabViewAt(i);
			// Brackets mark the current tab: tabs a and b with tab 0 current print " [a] b".
			tabs.append(i == TabHostActivity.tabs.getCurrentTab() ? " [" : " ")
					.append(String.join(" ", texts(tab)))
					.append(i == TabHostActivity.tabs.getCurrentTab() ? "]" : "");
		}
		System.out.println("Tabs:" + tabs);
		System.out.println("Events loaded: " + Utils.dashboardJsonArray.length());
		System.out.println("Categories: " + Utils.cats);
		Activity home = current(HomeGroupActivity.HomeGroupStack);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vfFeatured);
		System.out.println("Featured pages: " + pager.getAdapter().getCount());
		for (String image : Utils.image_arry)
			System.out.println("  " + image);
		System.out.println("Screen " + home.getClass().getSimpleName() + " shows: "
				+ texts(home.getWindow().getDecorView()));
		// getTextOfLatestToast is null when no toast was shown.
		String toast = ShadowToast.getTextOfLatestToast();
		System.out.println("Toast: " + (toast == null ? "(none)" : toast));
		System.out.println("Events from " + Utils.APP_URL + "EventsCheck.php:");
		// Each line is start time, category/sub-category and name; optString gives an empty string
		// for a missing key instead of throwing.
		for (int i = 0; i < Utils.dashboardJsonArray.length(); i++)
			System.out.println("  " + Utils.dashboardJsonArray.optJSONObject(i).optString("start_time")
					+ "  " + Utils.dashboardJsonArray.optJSONObject(i).optString("cate") + "/"
					+ Utils.dashboardJsonArray.optJSONObject(i).optString("sub_cate") + "  "
					+ Utils.dashboardJsonArray.optJSONObject(i).optString("event_name"));
	}
}
