/*
 * Covers the Home screen: the arc menu that opens category dashboards, the featured pager, the
 * advertising banner and exiting with the back key. touch and openCategory are shared with the
 * other test classes. touch sends a single down event at a view's centre and then advances the
 * main looper by two seconds. openCategory expands the arc, clicks an item and waits until a
 * DashboardActivity with a loaded list is current. rows reduces a sectioned adapter to its ITEM
 * entries for title checks.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.arcmenu.ArcLayout;
import com.talrolix.android.ui.HeaderItemNew;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTestSupport {

	/** Touches view at its centre through HomeActivity's own touch handler. */
	static void touch(View view) {
		int[] at = new int[2];
		// getLocationOnScreen fills x then y, so a view at 40,300 sized 80 by 80 is touched at
		// 80,340.
		view.getLocationOnScreen(at);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
		// Only ACTION_DOWN is sent; the expand and collapse checks below show that it is enough.
		view.dispatchTouchEvent(down);
		// Advancing two seconds runs messages posted within that time, so state changed by the
		// touch is in place before any check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Expands the arc menu and taps its item at index; returns the dashboard it opens. */
	static DashboardActivity openCategory(int index) {
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		ArcLayout arc = (ArcLayout) home.findViewById(R.id.item_layout);
		touch(arc);
		// Fails at the touch, rather than at the item click, if the arc did not expand.
		assertTrue(arc.isExpanded());
		arc.getChildAt(index).performClick();
		// Reads the current child through the group's LocalActivityManager directly, then waits
		// for its list adapter to exist.
		waitFor(() -> current(HomeGroupActivity.HomeGroupStack) instanceof DashboardActivity
				&& ((ListView) HomeGroupActivity.HomeGroupStack.getLocalActivityManager()
						.getCurrentActivity().findViewById(android.R.id.list)).getAdapter() != null);
		return current(HomeGroupActivity.HomeGroupStack);
	}

	/** The event rows (not headers) of a sectioned list. */
	static List<HeaderItemNew> rows(ListView list) {
		List<HeaderItemNew> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			HeaderItemNew item = (HeaderItemNew) list.getAdapter().getItem(i);
			// Section headers are dropped; only ITEM entries are kept.
			if (item.type == HeaderItemNew.ITEM)
				out.add(item);
		}
		return out;
	}

	@Test
	public void arcMenuPartyOpensDashboardOfPartyEvents() {
		launch();
		DashboardActivity dashboard = openCategory(2);

		// The chosen category is also kept in the static HomeActivity.strCategory.
		assertEquals("Party", HomeActivity.strCategory);
		assertEquals("Party", ((TextView) dashboard.findViewById(R.id.txtTitle1)).getText().toString());
		List<String> titles = new ArrayList<>();
		for (HeaderItemNew row : rows((ListView) dashboard.findViewById(android.R.id.list)))
			titles.add(row.text);
		assertEquals(List.of("Early Party", "Late Party", "Charts Night"), titles);
	}

	@Test
	public void arcMenuExpandsAndCollapses() {
		launch();
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		ArcLayout arc = (ArcLayout) home.findViewById(R.id.item_layout);
		touch(arc);
		assertTrue(arc.isExpanded());
		// While the arc is expanded the featured pager is INVISIBLE; touching control_layout
		// collapses the arc and shows the pager again.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.vfFeatured).getVisibility());
		touch(home.findViewById(R.id.control_layout));
		assertFalse(arc.isExpanded());
		assertEquals(View.VISIBLE, home.findViewById(R.id.vfFeatured).getVisibility());
	}

	@Test
	public void featuredPageOpensItsEventDetails() {
		launch();
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		ViewPager pager = (ViewPager) home.findViewById(R.id.vfFeatured);
		LinearLayout page = (LinearLayout) pager.getChildAt(1);
		ImageView image = (ImageView) page.getChildAt(0);
		// The click waits until the page shows the loaded bitmap, recognised by its width.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 96);
		// Page 1 is the second featured event, Art Show.
		pager.setCurrentItem(1);
		page.performClick();

		EventDetails details = current(HomeGroupActivity.HomeGroupStack);
		TextView title = (TextView) details.findViewById(R.id.txtEvntTitle);
		// The title is filled in after loading, so the test waits for any text first.
		waitFor(() -> title.getText().length() > 0);
		assertEquals("Art Show", title.getText().toString());
	}

	@Test
	public void bannerCloseShowsAfterTenSecondsAndTapOpensAdvertiser() {
		launch();
		HomeActivity home = current(HomeGroupActivity.HomeGroupStack);
		View close = home.findViewById(R.id.btnClose);
		assertEquals(View.GONE, close.getVisibility());
		// The close button stays GONE until ten seconds of looper time have passed, which runs its
		// delayed post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, close.getVisibility());

		home.findViewById(R.id.imgAdvertise).performClick();
		// Tapping the advert starts an ACTION_VIEW intent, recorded by Robolectric.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		close.performClick();
		// Close hides the advert image as well as the button.
		assertEquals(View.GONE, home.findViewById(R.id.imgAdvertise).getVisibility());

		// The back key on Home finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
