/*
 * Checks the Favourites tab: the day-sectioned list, search, Edit/Done mode with delete, the
 * unsectioned FavoriteActivityNew variant and opening details from a row. favourite inserts rows
 * straight through AdtcHelper with the same fields the dashboard stores, so each test starts from
 * a known set without clicking. openFavorites switches to tab 1 and waits for a loaded list.
 * openedAgain waits instead for a different instance, because a delete or a back replaces the
 * screen. rows flattens the adapter into strings and marks headers with "# ", so one assertion
 * checks both order and grouping.
 */
package com.talrolix.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.HeaderItem;
import com.talrolix.android.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritesTest extends AppTestSupport {

	/** Stores the loaded event with this id as a favourite, as the dashboard does. */
	static void favourite(String id) throws Exception {
		// The arguments follow insertFavoritesList's order: location, the time part of start_time,
		// id, name, start, end, image, category, sub-category and going. split(" ")[1] takes the
		// text after the first space, so start_time must contain a space.
		new AdtcHelper(RuntimeEnvironment.getApplication()).insertFavoritesList(field(id, "location"),
				field(id, "start_time").split(" ")[1], id, field(id, "event_name"),
				field(id, "start_time"), field(id, "end_time"), field(id, "image"), field(id, "cate"),
				field(id, "sub_cate"), field(id, "going"));
	}

	static FavoriteActivity openFavorites() {
		TabHostActivity.tabWidget.getChildAt(1).performClick();
		// FavoriteGroupStack stays null until the tab's group activity exists, so it is tested
		// first; the list gets its adapter only after loading.
		waitFor(() -> FavoriteGroupActivity.FavoriteGroupStack != null
				&& ((ListView) current(FavoriteGroupActivity.FavoriteGroupStack)
						.findViewById(android.R.id.list)).getAdapter() != null);
		return current(FavoriteGroupActivity.FavoriteGroupStack);
	}

	static List<String> rows(FavoriteActivity favorites) {
		ListView list = (ListView) favorites.findViewById(android.R.id.list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			HeaderItem item = (HeaderItem) list.getAdapter().getItem(i);
			// Type 1 marks a section header.
			out.add(item.type == 1 ? "# " + item.text : item.text);
		}
		return out;
	}

	@Test
	public void listsFavouritesByDayAndSearches() throws Exception {
		launch();
		// Inserted as 3, 5, 4, yet the expected rows put events 3 and 4 together under day1 and
		// event 5 under day2, so grouping follows the start day, not the insert order.
		favourite("3");
		favourite("5");
		favourite("4");
		FavoriteActivity favorites = openFavorites();

		// The day key is the date before the space, in dd-MM-yyyy form, as the parse below
		// confirms.
		String day1 = field("3", "start_time").split(" ")[0], day2 = field("5", "start_time").split(" ")[0];
		assertEquals(List.of("# " + day1, "Art Show", "Big Lecture", "# " + day2, "Park Run"), rows(favorites));
		ListView list = (ListView) favorites.findViewById(android.R.id.list);
		TextView header = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtEvntTitle);
		// Headers render the dd-MM-yyyy key as weekday, day and month.
		assertEquals(new SimpleDateFormat("EEEE, dd.MMMM").format(new SimpleDateFormat("dd-MM-yyyy").parse(day1)),
				header.getText().toString());

		((EditText) favorites.findViewById(R.id.edtSearch)).setText("run");
		// Searching "run" keeps Park Run regardless of case and drops the day1 section together
		// with its events.
		assertEquals(List.of("# " + day2, "Park Run"), rows(favorites));
	}

	@Test
	public void editShowsDeleteAndDeleteRemovesTheFavourite() throws Exception {
		launch();
		favourite("3");
		favourite("5");
		FavoriteActivity favorites = openFavorites();
		// On this screen txtBack is the Edit/Done toggle, not a back link.
		TextView edit = (TextView) favorites.findViewById(R.id.txtBack);
		assertEquals("Edit", edit.getText().toString());
		edit.performClick();
		assertEquals("Done", edit.getText().toString());
		ListView list = (ListView) favorites.findViewById(android.R.id.list);
		// Position 1 is Art Show, the first event under the first header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.deleteBtn).getVisibility());

		row.findViewById(R.id.deleteBtn).performClick();
		// The delete replaces the screen, so views of the old instance are stale; the test
		// continues on the new one.
		FavoriteActivity reopened = openedAgain(favorites);
		assertEquals("none", new AdtcHelper(reopened).getFavoritesList("3"));
		assertEquals(List.of("# " + field("5", "start_time").split(" ")[0], "Park Run"), rows(reopened));
		// The new screen opens still in Done mode; one more tap turns the delete buttons INVISIBLE
		// again.
		assertEquals("Done", ((TextView) reopened.findViewById(R.id.txtBack)).getText().toString());
		edit = (TextView) reopened.findViewById(R.id.txtBack);
		edit.performClick();
		list = (ListView) reopened.findViewById(android.R.id.list);
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list)
				.findViewById(R.id.deleteBtn).getVisibility());
	}

	@Test
	public void theUnsectionedScreenListsSearchesEditsAndOpensDetails() throws Exception {
		launch();
		favourite("3");
		favourite("5");
		openFavorites();
		FavoriteGroupActivity group = FavoriteGroupActivity.FavoriteGroupStack;
		// Starts FavoriteActivityNew as a child of the same group under the key
		// "FavoriteGroupActivity", and it becomes the current child.
		group.startChildActivity("FavoriteGroupActivity", new Intent(group, FavoriteActivityNew.class));
		waitFor(() -> current(group) instanceof FavoriteActivityNew
				&& ((ListView) current(group).findViewById(android.R.id.list)).getAdapter() != null);
		FavoriteActivityNew favorites = current(group);
		ListView list = (ListView) favorites.findViewById(android.R.id.list);
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Art Show", ((TextView) first.findViewById(R.id.txtEvntTitle)).getText().toString());
		// The tapped row's label changes, whichever row was bound last.
		first.findViewById(R.id.txtFavorite).performClick();
		// Both events are stored, so both rows start as "UnFavourite"; after the tap only the
		// first one reads "Favourite".
		assertEquals("Favourite", ((TextView) first.findViewById(R.id.txtFavorite)).getText().toString());
		assertEquals("UnFavourite", ((TextView) second.findViewById(R.id.txtFavorite)).getText().toString());

		((EditText) favorites.findViewById(R.id.edtSearch)).setText("run");
		// Only Park Run survives the search, so position 0 below opens event 5.
		assertEquals(1, list.getAdapter().getCount());
		TextView edit = (TextView) favorites.findViewById(R.id.txtBack);
		edit.performClick();
		assertEquals("Done", edit.getText().toString());
		// Edit mode does not block row clicks; details still open.
		list.performItemClick(null, 0, 0);
		assertEquals("5", ((EventDetails) current(group)).strEvntId);
	}

	static FavoriteActivity openedAgain(FavoriteActivity before) {
		// Compares identity with the earlier instance, then also waits for the new list's adapter.
		waitFor(() -> current(FavoriteGroupActivity.FavoriteGroupStack) != before
				&& ((ListView) current(FavoriteGroupActivity.FavoriteGroupStack)
						.findViewById(android.R.id.list)).getAdapter() != null);
		return current(FavoriteGroupActivity.FavoriteGroupStack);
	}

	@Test
	public void rowOpensDetailsAndBackReturnsToFavorites() throws Exception {
		launch();
		favourite("5");
		FavoriteActivity favorites = openFavorites();
		((ListView) favorites.findViewById(android.R.id.list)).performItemClick(null, 1, 0);

		EventDetails details = current(FavoriteGroupActivity.FavoriteGroupStack);
		// navFlag is 2 when details are opened from Favourites.
		assertEquals(2, Utils.navFlag);
		assertEquals("5", details.strEvntId);
		details.findViewById(R.id.txtBack).performClick();
		// Back puts a new Favourites instance on the stack, which openedAgain waits for.
		openedAgain(favorites);
	}
}
