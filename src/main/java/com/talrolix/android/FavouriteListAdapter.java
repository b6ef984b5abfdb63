/*
 * Builds each row of a pinned-section event list and lets the user toggle an event in or out of
 * the local talrolix_favorites table. The constructor opens one AdtcHelper, and getView reuses it
 * for every row. For each row, getView queries the table by event id, shows "Favourite" or
 * "UnFavourite", and writes that label back onto the HeaderItem. The click handler reads the label
 * to choose between a delete and insertFavoritesList, then calls notifyDataSetChanged so the rows
 * are rebound and queried again. Section items use the same layout but hide every view except the
 * title, which is reformatted from a date string.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.HeaderItem;
import com.talrolix.android.sectionheader.Item1;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.util.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
class FavouriteListAdapter extends ArrayAdapter<HeaderItem> implements PinnedSectionListView.PinnedSectionListAdapter {

	// Returns 0 for every position.
	@Override
	public int ViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return listHeaders.size();
	}

	Context mContext;

	public FavouriteListAdapter(Context context,
			ArrayList<HeaderItem> listHeaders) {
		super(context, R.layout.eventitem, listHeaders);
		this.mContext = context;
		this.listHeaders = listHeaders;
		// The rows' favourite labels are kept on the same items that the rows show.
		itemList = listHeaders;
		// openDataBase runs only if createDataBase returns normally; an IOException is printed and
		// not rethrown, so construction still completes.
		try {
			dbHelper = new AdtcHelper(mContext);
			dbHelper.createDataBase();

			dbHelper.openDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ArrayList<HeaderItem> listHeaders;
	Date date;
	HeaderItem item1;
	TextView txtFav;
	ArrayList<HeaderItem> itemList = new ArrayList<HeaderItem>();
	// Section titles are parsed with originalFormat (day-month-year, where the month may be one
	// digit) and shown with parseFormat as weekday name, two-digit day and full month name.
	SimpleDateFormat parseFormat = new SimpleDateFormat("EEEE, dd.MMMM");
	DateFormat originalFormat = new SimpleDateFormat("dd-M-yyyy");
	// Shared field that each getView call reassigns to that row's favourites query.
	Cursor constantCursor = null;
	ArrayList<String> arry_title = new ArrayList<String>();
	ArrayList<String> arry_dateTime = new ArrayList<String>();
	ArrayList<String> arry_image = new ArrayList<String>();
	ArrayList<String> arry_category = new ArrayList<String>();
	ArrayList<String> arry_subCategory = new ArrayList<String>();
	ArrayList<String> arry_going = new ArrayList<String>();
	ArrayList<String> arry_id = new ArrayList<String>();
	ArrayList<String> arry_loc = new ArrayList<String>();
	AdtcHelper dbHelper;

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		final int pos = position;
		// A recycled row is reused as is; it is inflated only when the list has none to give.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.eventitem, null);
		}

		TextView t1 = (TextView) v.findViewById(R.id.txtEvntTitle);
		TextView t2 = (TextView) v.findViewById(R.id.txtEvntTime);
		ImageView img = (ImageView) v.findViewById(R.id.imgEvntSide);
		RelativeLayout RL = (RelativeLayout) v.findViewById(R.id.RL);
		// Padding and visibility are reset because a recycled view may come from a section row
		// that hid these views and zeroed the padding.
		t2.setVisibility(View.VISIBLE);
		RL.setPadding(5, 5, 5, 5);
		TextView t3 = (TextView) v.findViewById(R.id.txtDesc);
		View view1 = v.findViewById(R.id.view1);
		TextView lnTxt = (TextView) v.findViewById(R.id.txtDesc1);
		TextView txtJoin = (TextView) v.findViewById(R.id.txtJoin);
		txtFav = (TextView) v.findViewById(R.id.txtFavorite);

		t1.setVisibility(View.VISIBLE);
		t3.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		lnTxt.setVisibility(View.VISIBLE);
		txtJoin.setVisibility(View.VISIBLE);
		txtFav.setVisibility(View.VISIBLE);
		view1.setVisibility(View.VISIBLE);

		t1.setTypeface(Utils.getTf_ariel_bold(mContext));
		t2.setTypeface(Utils.getTf_ariel(mContext));
		t3.setTypeface(Utils.getTf_ariel(mContext));
		txtFav.setTypeface(Utils.getTf_ariel_bold(mContext));
		lnTxt.setTypeface(Utils.getTf_ariel(mContext));
		txtJoin.setTypeface(Utils.getTf_ariel(mContext));

		// The tag carries the bound position to the click handler, which reads the row's label
		// through it.
		txtFav.setTag(position);
		item1 = listHeaders.get(position);
		txtFav.setText(itemList.get(position).getSelectedTxt());
		t1.setText(item1.text);
		t2.setText(item1.e_date);
		t3.setText(item1.e_loc);
		lnTxt.setText(item1.e_sub_cat);
		txtJoin.setText(item1.e_going + " are going");
		if (item1.e_image.trim().length() > 0) {
			Picasso.with(mContext)
					.load(item1.e_image.trim().replaceFirst("^http://", "https://"))
					.into(img);
		}

		try {
			String qry = "Select * from talrolix_favorites where event_id = ?";
			constantCursor = dbHelper.getReadableDatabase().rawQuery(qry,
					new String[] { String.valueOf(item1.e_id) });
			// A row in talrolix_favorites for this event_id means the event is already a
			// favourite, so the button offers the reverse action. The label is also stored in
			// itemList, because the click handler reads the current state from there.
			if (constantCursor.moveToFirst()) {
				txtFav.setText("UnFavourite");
				itemList.get(pos).setSelectedTxt("UnFavourite");
			} else {
				txtFav.setText("Favourite");
				itemList.get(pos).setSelectedTxt("Favourite");
			}
			constantCursor.close();
		} catch (Exception e) {
			// On a query failure the message is printed, and the label keeps the value set from
			// itemList above.
			System.out.println(e.getMessage());
		}

		// A new listener is attached on every bind and replaces the one from the view's earlier
		// row.
		txtFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HeaderItem item = getItem(pos);
				int rowPosition = (Integer) v.getTag();
				// "UnFavourite" means the event is already stored, so this branch deletes it; any
				// other label leads to an insert.
				if (itemList.get(rowPosition).getSelectedTxt()
						.equalsIgnoreCase("UnFavourite")) {

					itemList.get(rowPosition).setSelectedTxt("Favourite");
					((TextView) v).setText(itemList.get(rowPosition).getSelectedTxt());

					try {
						String deleteQuery = "DELETE FROM "
								+ " talrolix_favorites" + " where "
								+ "event_id" + "=?";
						SQLiteDatabase database = dbHelper
								.getWritableDatabase();
						database.execSQL(deleteQuery,
								new Object[] { String.valueOf(item.e_id) });
						// Rebinding reruns the per-row query, so labels follow the table's
						// contents.
						notifyDataSetChanged();
					} catch (SQLException sqle) {
						sqle.printStackTrace();
					}
				} else {
					itemList.get(rowPosition).setSelectedTxt("UnFavourite");
					((TextView) v).setText(itemList.get(rowPosition).getSelectedTxt());
					try {
						// Start and end dates come from the event with the row's id in
						// CalenderActivity.list.
						dbHelper.insertFavoritesList(item.e_loc, item.e_date,
								item.e_id, item.text,
								Item1.find(CalenderActivity.list, item.e_id)
										.getEventStartDate(),
								Item1.find(CalenderActivity.list, item.e_id)
										.getEventEndDate(), item.e_image,
								item.e_cat, item.e_sub_cat, item.e_going);

						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Section rows hide the event views and restyle the title as a header.
		if (item1.type == HeaderItem.SECTION) {
			t1.setVisibility(View.VISIBLE);
			t1.setTextSize(17);
			t1.setPadding(10, 10, 0, 10);
			RL.setPadding(0, 0, 0, 0);
			t2.setVisibility(View.GONE);
			t3.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			lnTxt.setVisibility(View.GONE);
			txtJoin.setVisibility(View.GONE);
			txtFav.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			try {
				// If parsing fails, the exception is swallowed and the raw item text stays as the
				// title.
				date = originalFormat.parse(item1.text);
				t1.setText(parseFormat.format(date));
			} catch (Exception e) {

			}

			t1.setTextColor(mContext.getResources().getColor(
					R.color.black));
			t1.setBackgroundColor(mContext.getResources().getColor(
					R.color.list_item_header_bg));
		}

		return v;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// type 1 marks a section header
		return viewType == HeaderItem.SECTION;
	}

}
