/*
 * Base for the app's Robolectric tests. Before each test, resetApp clears the static state in
 * Utils and the tab groups, an EventsServer starts on a data file, Utils.APP_URL is set to it, and
 * a calendar content provider is registered; after each test the server stops. launch, waitFor and
 * idle run the main looper until the app's loads are done, and field, current and texts read back
 * the loaded events and the shown views.
 */
package com.talrolix.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolix.android.facebook.AsyncFacebookRunner;
import com.talrolix.android.facebook.Facebook;
import com.talrolix.android.stubs.CalendarProviderStub;
import com.talrolix.android.stubs.EventsServer;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the stand-ins and the app from its launcher, as a user would, for the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	protected EventsServer server;

	@Before
	public void startStandIns() throws Exception {
		// Runs first, because static fields outlive a test and the previous test's lists, flags
		// and groups would otherwise carry over.
		resetApp();
		server = new EventsServer(new File(dataFile()), 0);
		// Sets the app's base URL to the server started above, before any screen is launched.
		Utils.APP_URL = server.baseUrl();
		Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
	}

	@After
	public void stopStandIns() {
		server.stop();
	}

	/**
	 * Subclasses can override this to serve other events.
	 */
	protected String dataFile() {
		return "src/test/resources/data/events.json";
	}

	/** Clears what the app keeps in static fields, as a fresh process would have it. */
	static void resetApp() {
		for (List<String> list : List.of(Utils.cats, Utils.list_start_dates, Utils.leisure_sub,
				Utils.culture_sub, Utils.education_sub, Utils.party_sub, Utils.image_arry,
				Utils.filters, Utils.filter_names))
			list.clear();
		Utils.dashboardJsonArray = new JSONArray();
		Utils.featuredImgsArray = new JSONArray();
		Utils.navFlag = Utils.editFlag = Utils.actFlag = 0;
		// The session and a new runner around it are both rebuilt, so the runner never wraps the
		// previous test's session.
		Utils.facebook = new Facebook(Utils.FACEBOOK_APP_ID);
		Utils.mAsyncRunner = new AsyncFacebookRunner(Utils.facebook);
		Utils.fb_user_id = null;
		TabHostActivity.fav_value = TabHostActivity.cal_value = 0;
		HomeGroupActivity.HomeGroupStack = null;
		FavoriteGroupActivity.FavoriteGroupStack = null;
		CalenderGroupActivity.CalenderGroupStack = null;
		AboutGroupActivity.AboutGroupStack = null;
	}

	/** Launches TabHostActivity and waits until its loads have finished. */
	static TabHostActivity launch() {
		TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		// Waits for the calendar group to exist and tab 0 to be current, then idles once more so
		// any work those steps posted also runs.
		waitFor(() -> CalenderGroupActivity.CalenderGroupStack != null
				&& TabHostActivity.tabs.getCurrentTab() == 0);
		idle();
		return tabs;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for at most 20 s. */
	static void waitFor(BooleanSupplier done) {
		// Wall-clock deadline; each round runs the due main-looper tasks, checks done, then sleeps
		// 10 ms so work on other threads can progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("condition not reached");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A field of the loaded event with this id. */
	static String field(String eventId, String name) {
		// Linear search; the first event whose event_id matches wins, and a name it lacks gives an
		// empty string, as optString returns.
		for (int i = 0; i < Utils.dashboardJsonArray.length(); i++)
			if (Utils.dashboardJsonArray.optJSONObject(i).optString("event_id").equals(eventId))
				return Utils.dashboardJsonArray.optJSONObject(i).optString(name);
		throw new AssertionError("no event " + eventId);
	}

	/** The child screen a tab's group shows. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T current(AnimatedActivity group) {
		// Unchecked cast: a wrong type shows only where the caller uses the result.
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}

	/** The texts of the shown text views under view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// A view that is not VISIBLE is skipped along with all its children, and empty texts are
		// left out.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
