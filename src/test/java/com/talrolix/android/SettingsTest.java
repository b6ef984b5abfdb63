/*
 * Tests the Settings tab: Facebook log-in and log-out with the session saved in the activity's
 * preferences, and the contact, share, rate and about-us actions. openSettings clicks tab 3 and
 * waits for AboutActivity on AboutGroupStack; FiltersTest reuses it to reach Filters. Results are
 * read from intents Robolectric records, from the toast and from the static Utils.facebook
 * session.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.talrolix.android.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestSupport {

	static AboutActivity openSettings() {
		TabHostActivity.tabWidget.getChildAt(3).performClick();
		// AboutGroupStack is null until the tab's group exists, so it is checked before the
		// current child.
		waitFor(() -> AboutGroupActivity.AboutGroupStack != null
				&& current(AboutGroupActivity.AboutGroupStack) instanceof AboutActivity);
		return current(AboutGroupActivity.AboutGroupStack);
	}

	static String fbLabel(AboutActivity about) {
		return ((TextView) about.findViewById(R.id.txtFb)).getText().toString();
	}

	@Test
	public void facebookLogInStoresTheSessionAndLogOutEndsIt() {
		launch();
		AboutActivity about = openSettings();
		assertEquals("Facebook Log-in", fbLabel(about));

		about.findViewById(R.id.txtFb).performClick();
		// Log-in finishes after the click, so the test waits for both the user id and the toast.
		waitFor(() -> Utils.fb_user_id != null && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Facebook Log-out", fbLabel(about));
		assertEquals("\nUser: " + Utils.fb_user_id, ShadowToast.getTextOfLatestToast());
		// The session is kept in the activity-private preferences under access_token,
		// access_expires and user_id.
		SharedPreferences prefs = about.getPreferences(Context.MODE_PRIVATE);
		assertEquals(Utils.facebook.getAccessToken(), prefs.getString("access_token", null));
		assertEquals(Utils.facebook.getAccessExpires(), prefs.getLong("access_expires", 0));
		assertEquals(Utils.fb_user_id, prefs.getString("user_id", null));

		// After a restart the saved session still shows, and viewing the screen keeps it.
		resetApp();
		launch();
		AboutActivity again = openSettings();
		idle();
		assertEquals("Facebook Log-out", fbLabel(again));
		assertTrue(prefs.contains("access_token"));

		again.findViewById(R.id.txtFb).performClick();
		// Log-out removes access_token from the preferences and leaves the session invalid.
		waitFor(() -> !again.getPreferences(Context.MODE_PRIVATE).contains("access_token"));
		assertEquals("Facebook Log-in", fbLabel(again));
		assertTrue(!Utils.facebook.isSessionValid());
	}

	@Test
	public void aboutUsContactShareAndRate() {
		launch();
		AboutActivity about = openSettings();

		about.findViewById(R.id.txtContact).performClick();
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals("mailto:contact@mail.example", mail.getDataString());
		// Contact starts a mail intent with a fixed subject.
		assertEquals("Contact - EventBuddy ...", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		about.findViewById(R.id.txtShare).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		// Share wraps a text intent in a chooser; the inner text is the about-us string.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(about.getString(R.string.aboutus), ((Intent) chooser
				.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		// No store app: the web page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.talrolix.android"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(web, browser);
		about.findViewById(R.id.txtRateApp).performClick();
		assertEquals(web.getData(), shadowOf(about).getNextStartedActivity().getData());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// About us opens Aboutus in the same group, and its back returns to AboutActivity.
		about.findViewById(R.id.txtAbout).performClick();
		Aboutus aboutus = current(AboutGroupActivity.AboutGroupStack);
		assertEquals(about.getString(R.string.aboutus),
				((TextView) aboutus.findViewById(R.id.txtAboutus)).getText().toString());
		aboutus.findViewById(R.id.txtBack).performClick();
		assertTrue(current(AboutGroupActivity.AboutGroupStack) instanceof AboutActivity);
	}
}
