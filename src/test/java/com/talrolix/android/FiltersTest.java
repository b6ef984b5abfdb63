package com.talrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.util.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FiltersTest extends AppTestSupport {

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

		filters.findViewById(R.id.partyCb).performClick();
		for (int id : new int[] { R.id.hiphopCb, R.id.dancehallCb, R.id.chartCb, R.id.houseCb,
				R.id.electroCb, R.id.technoCb })
			assertTrue(checked(filters, id));
		filters.findViewById(R.id.techno_tv).performClick();
		assertFalse(checked(filters, R.id.technoCb));
		assertFalse(checked(filters, R.id.partyCb));
		filters.findViewById(R.id.techno_tv).performClick();
		assertTrue(checked(filters, R.id.partyCb));

		filters.findViewById(R.id.leisure_tv).performClick();
		assertTrue(checked(filters, R.id.leisureCb));
		assertTrue(checked(filters, R.id.openCb));
		filters.findViewById(R.id.leisure_tv).performClick();
		assertFalse(checked(filters, R.id.sportCb));
		for (int tv : new int[] { R.id.sport_tv, R.id.citylife_tv, R.id.chill_tv })
			filters.findViewById(tv).performClick();
		assertFalse(checked(filters, R.id.leisureCb));
		filters.findViewById(R.id.open_tv).performClick();
		assertTrue(checked(filters, R.id.leisureCb));
	}

	@Test
	public void saveOpensTheDashboardWithTheMatchingEventsAndIsRestored() {
		launch();
		Filters filters = openFilters();
		filters.findViewById(R.id.techno_tv).performClick();
		filters.findViewById(R.id.art_tv).performClick();
		filters.findViewById(R.id.theatre_tv).performClick();
		filters.findViewById(R.id.txtSave).performClick();
		waitFor(() -> current(AboutGroupActivity.AboutGroupStack) instanceof DashboardActivity
				&& ((ListView) current(AboutGroupActivity.AboutGroupStack).findViewById(android.R.id.list))
						.getAdapter() != null);

		DashboardActivity dashboard = current(AboutGroupActivity.AboutGroupStack);
		assertEquals("Filter Events", ((TextView) dashboard.findViewById(R.id.txtTitle1)).getText().toString());
		assertEquals(List.of("Late Party", "Art Show", "Drama Night"), DashboardTest.titles(dashboard));
		assertEquals(List.of("Party", "Culture"), Utils.cats);
		dashboard.findViewById(R.id.txtFilter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(2, ((ListView) dialog.findViewById(R.id.list_dialog)).getAdapter().getCount());

		Filters again = openFilters();
		assertTrue(checked(again, R.id.technoCb));
		assertTrue(checked(again, R.id.artCb));
		assertFalse(checked(again, R.id.hiphopCb));
		assertFalse(checked(again, R.id.partyCb));
		// A later Save replaces the saved choices.
		again.findViewById(R.id.techno_tv).performClick();
		again.findViewById(R.id.txtSave).performClick();
		waitFor(() -> current(AboutGroupActivity.AboutGroupStack) instanceof DashboardActivity);
		Filters third = openFilters();
		assertFalse(checked(third, R.id.technoCb));
		assertTrue(checked(third, R.id.artCb));
		third.findViewById(R.id.txtBack).performClick();
		assertTrue(current(AboutGroupActivity.AboutGroupStack) instanceof AboutActivity);
	}
}
