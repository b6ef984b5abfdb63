/*
 * Robolectric tests of the app's start against the local EventsServer. Each test starts
 * TabHostActivity, then checks the event data left in Utils' static fields, the featured ViewPager
 * of the current HomeActivity, or the toast shown when the server or network is missing.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.talrolix.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestSupport {

	@Test
	public void startLoadsEventsAndBuildsTheFourTabs() {
		launch();

		assertEquals(4, TabHostActivity.tabWidget.getTabCount());
		assertEquals(7, Utils.dashboardJsonArray.length());
		assertEquals(List.of("Party", "Culture", "Education", "Leisure"), Utils.cats);
		assertEquals(List.of("Hip-Hop/RnB", "Techno", "Charts"), Utils.party_sub);
		assertEquals(List.of("Art", "Theatre"), Utils.culture_sub);
		assertEquals(List.of("Lecture"), Utils.education_sub);
		assertEquals(List.of("Sport"), Utils.leisure_sub);
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vfFeatured);
		assertEquals(2, pager.getAdapter().getCount());
		// The server rewrites each event's image name to its own images/ URL when it loads the
		// data file, so URLs must begin with this run's base URL.
		assertTrue(Utils.image_arry.get(0).startsWith(server.baseUrl() + "images/"));
	}

	@Test
	public void aStartRecreatedWhileLoadingShowsEachFeaturedPageOnce() {
		ActivityController<TabHostActivity> start = Robolectric.buildActivity(TabHostActivity.class).setup();
		// The first instance's featured load must finish first, so that the loads held below
		// belong only to the recreated instances.
		waitFor(() -> !Utils.image_arry.isEmpty());
		// The loads of the second instance are held until a third has replaced it.
		List<Runnable> held = new ArrayList<>();
		// Queued tasks are stored instead of run, so the next recreate destroys the second
		// instance before its work completes.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		TabHostActivity replaced = start.recreate().get();
		start.recreate();
		// Direct execution is restored first, so tasks started by the held ones also run at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		held.forEach(Runnable::run);
		idle();

		// A count above two would mean the featured list was filled by both the destroyed and the
		// live instance.
		assertEquals(2, Utils.image_arry.size());
		// The replaced instance showed its events load and nothing after it was destroyed.
		assertEquals(1, ShadowDialog.getShownDialogs().stream()
				.filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == replaced).count());
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vfFeatured)).getAdapter().getCount());
	}

	@Test
	public void startWithoutServerSaysNoDataFound() {
		server.stop();
		launch();

		assertEquals(0, Utils.dashboardJsonArray.length());
		assertEquals("No data found from web!!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startWithoutNetworkAsksToCheckTheConnection() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the expected message is the connection one, not the no-data one
		// seen when only the server is down.
		shadowOf(cm).setActiveNetworkInfo(null);
		server.stop();
		launch();

		assertEquals("The request could not be completed. Please check your internet connection and try again!",
				ShadowToast.getTextOfLatestToast());
	}
}
