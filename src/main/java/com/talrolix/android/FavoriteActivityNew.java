/*
 * Shows the events saved in the local talrolix_favorites table as a sectioned list, and lets the
 * user filter them by title, open one in EventDetails, or delete one in edit mode. onCreate opens
 * the database through AdtcHelper, wires up the views and starts ServiceTask, whose onPostExecute
 * reads every favourite into list and installs a FavouriteListAdapter over it. The search watcher
 * and the edit toggle both act on that adapter and on list, so they depend on the load having
 * finished. Screen changes go through the parent AnimatedActivity's startChildActivity rather than
 * through startActivity.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.HeaderItem;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.ui.HeaderItemNew;
import com.talrolix.android.ui.NewsRowAdapterNew;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "SimpleDateFormat", "InflateParams", "DefaultLocale" })
public class FavoriteActivityNew extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	// The adapter the list currently shows; it is replaced on load and on each search keystroke,
	// so clicks and edit toggles act on the latest one.
	FavouriteListAdapter favouriteListAdapter;
	public static String netWorkErrorMsg = "Sorry, Network is not available. Please try again later";

	TextView txtTitle1, txtFilter, txtEdit;
	JSONObject jsonObj = null;
	NewsRowAdapterNew adapter;

	EditText inputSearch;
	AdtcHelper dbHelper;

	List<String[]> listElementsTitle;
	List<String[]> listElementsDate;
	List<String[]> listElementsImage;
	List<String[]> listElementsDesc;
	List<String[]> listElementsSubCat;
	List<String[]> listElementsGoing;
	List<String[]> listElementsId;
	List<String[]> listElementsLoc;
	ArrayList<String> listHeaders;
	List<String> dayDates;
	List<String> dayTimes;
	int start_day, start_year, end_year;
	String event_start, event_end;
	PinnedSectionListView lv;
	Cursor constantCursor = null;

	ProgressDialog myProgressDialog;

	Dialog listDialog;

	ArrayList<String> todaysListElementsId1;
	ArrayList<String> todaysEventListImage1;
	ArrayList<String> todaysEventListTitle1;
	ArrayList<String> todaysEventListGoing1;
	ArrayList<String> todaysEventListLoc1;
	ArrayList<String> todaysEventListSubCat1;
	ArrayList<String> todaysEventListDesc1;
	ArrayList<String> todaysEventListDate1;
	ArrayList<String> todaysEventListTitle;
	ArrayList<String> todaysEventListDate;
	ArrayList<String> todaysEventListImage;
	ArrayList<String> todaysEventListDesc;
	ArrayList<String> todaysEventListSubCat;
	ArrayList<String> todaysEventListGoing;
	ArrayList<String> todaysEventListLoc;
	ArrayList<String[]> evntid = new ArrayList<String[]>();
	ArrayList<String> todayslistElementsId;
	// Every favourite read from the database, in cursor order; the search filter builds its
	// results from this list and never changes it.
	ArrayList<HeaderItem> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.favorites_activity);
		// An IOException from createDataBase or openDataBase is only logged, and onCreate carries
		// on with the rest of its setup.
		try {
			dbHelper = new AdtcHelper(this);
			dbHelper.createDataBase();
			dbHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		dayDates = new ArrayList<String>();
		dayTimes = new ArrayList<String>();

		txtTitle1 = (TextView) findViewById(R.id.txtTitle1);

		txtFilter = (TextView) findViewById(R.id.txtFilter);
		txtEdit = (TextView) findViewById(R.id.txtBack);

		// Utils.editFlag is static and getView reads it to choose whether delete buttons show.
		// Both notify calls make the list rebind its rows with the new flag. favouriteListAdapter
		// is the adapter that the list shows.
		txtEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Utils.editFlag == 0) {
					Utils.editFlag = 1;

					favouriteListAdapter.notifyDataSetChanged();
					favouriteListAdapter.notifyDataSetInvalidated();

					txtEdit.setText("Done");

				} else {
					Utils.editFlag = 0;

					favouriteListAdapter.notifyDataSetChanged();
					favouriteListAdapter.notifyDataSetInvalidated();

					txtEdit.setText("Edit");
				}

			}
		});

		txtEdit.setText("Edit");

		txtTitle1.setTypeface(Utils.getTf_jockey_regular(this));
		txtEdit.setTypeface(Utils.getTf_ariel_bold(this));

		lv = (PinnedSectionListView) findViewById(android.R.id.list);

		lv.setOnItemClickListener(this);

		// The progress dialog is built on the parent activity, which is the AnimatedActivity that
		// hosts this screen as a child.
		myProgressDialog = new ProgressDialog(this.getParent());

		// No load is started if the activity is already finishing.
		if (!isFinishing()) {
			new ServiceTask().execute();
		}

		inputSearch = (EditText) findViewById(R.id.edtSearch);
		// Every text change shows the favourites whose title contains the text, in a new adapter,
		// which also resets the list's scroll position.
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// The match ignores case and trims the typed text, so empty text matches every
				// title and restores the full list; list must already have been filled by the
				// load, or the loop has nothing to read.
				String searchText = cs.toString().toLowerCase().trim();
				ArrayList<HeaderItem> found = new ArrayList<HeaderItem>();
				for (HeaderItem item : list)
					if (item.text.toLowerCase().contains(searchText))
						found.add(item);
				favouriteListAdapter = new FavouriteListAdapter(FavoriteActivityNew.this, found);
				lv.setAdapter(favouriteListAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	@Override
	public void onItemClick(final AdapterView<?> adapter_view, View this_view,
			int position, long id) {

		// The row is looked up in the adapter that the list shows. Exceptions while starting the
		// details screen are swallowed.
		HeaderItem item = favouriteListAdapter.getItem(position);

		if (item != null) {

			Utils.navFlag = 2;
			try {
				AnimatedActivity pActivity = (AnimatedActivity) this.getParent();

				Intent launchNewIntent = new Intent(this, EventDetails.class);
				launchNewIntent.putExtra("event_id", item.e_id);

				pActivity.startChildActivity("favorite_screen", launchNewIntent);
			} catch (Exception e) {

			}
		} else {
			// A null row shows a toast with its position and opens nothing.
			Toast.makeText(this, "Item " + position, Toast.LENGTH_SHORT).show();
		}

	}

	// Installs a fresh adapter over the full list; it is called once onPostExecute has filled
	// list.
	@SuppressLint("NewApi")
	private void initializeAdapter() {

		favouriteListAdapter = new FavouriteListAdapter(this, list);
		lv.setAdapter(favouriteListAdapter);

	}

	// Shows a toast with the clicked view's tag; getView sets each row's tag to its position as
	// text.
	@Override
	public void onClick(View v) {
		Toast.makeText(this, "Item: " + v.getTag(), Toast.LENGTH_SHORT).show();
	}

	// Flattens the headers and each header's parallel arrays into one itemList, in which each
	// header row is followed by its event rows, and binds those rows to fav_eventitem views with
	// pinned headers.
	class NewsRowAdapter extends BaseAdapter implements
			PinnedSectionListView.PinnedSectionListAdapter {

		protected void prepareSections(int sectionsNumber) {

		}

		protected void onSectionAdded(HeaderItem section, int sectionPosition) {

		}

		ArrayList<HeaderItem> itemList = new ArrayList<HeaderItem>();

		Context mContext;
		Date date;
		SimpleDateFormat parseFormat = new SimpleDateFormat("EEEE, dd.MMMM");
		DateFormat originalFormat = new SimpleDateFormat("dd-M-yyyy");
		HeaderItem item1;
		TextView txtFav;
		Button delBtn;

		ArrayList<String> arry_title = new ArrayList<String>();
		ArrayList<String> arry_dateTime = new ArrayList<String>();
		ArrayList<String> arry_image = new ArrayList<String>();
		ArrayList<String> arry_category = new ArrayList<String>();
		ArrayList<String> arry_subCategory = new ArrayList<String>();
		ArrayList<String> arry_going = new ArrayList<String>();
		ArrayList<String> arry_id = new ArrayList<String>();
		ArrayList<String> arry_loc = new ArrayList<String>();

		/**
		 * listHeaders.get(i) names section i, and listChild2 to listChild9 .get(i) hold that
		 * section's event title, date, image, category, subcategory, going count, id and location
		 * in parallel. Each array of a section must be at least as long as listChild2.get(i).
		 * Example: headers A and B with 2 and 1 titles give the rows A, e, e, B, e with
		 * listPosition 0 to 4, and sectionPosition 0 for the first three rows and 1 for the last
		 * two.
		 */
		public NewsRowAdapter(Context context, ArrayList<String> listHeaders,
				List<String[]> listChild2, List<String[]> listChild3,
				List<String[]> listChild4, List<String[]> listChild5,
				List<String[]> listChild6, List<String[]> listChild7,
				List<String[]> listChild8, List<String[]> listChild9) {
			this.mContext = context;

			// listPosition counts every row, header or event, while sectionPosition counts headers
			// only.
			int sectionPosition = 0, listPosition = 0;

			for (int i = 0; i < listHeaders.size(); i++) {

				HeaderItem section = new HeaderItem(HeaderItem.SECTION, listHeaders.get(i), "", "","", "", "", "", "");

				section.sectionPosition = sectionPosition;
				section.listPosition = listPosition++;

				onSectionAdded(section, sectionPosition);

				itemList.add(section);

				for (int j = 0; j < listChild2.get(i).length; j++) {

					HeaderItem item = new HeaderItem(HeaderItem.ITEM, listChild2.get(i)[j],
							listChild3.get(i)[j], listChild4.get(i)[j], listChild5.get(i)[j],
							listChild6.get(i)[j], listChild7.get(i)[j], listChild8.get(i)[j],
							listChild9.get(i)[j]);

					item.sectionPosition = sectionPosition;
					item.listPosition = listPosition++;

					itemList.add(item);

					// The arry_ lists collect the same event values flat and in row order but with
					// no header entries, so an event's index in them is lower than its itemList
					// index by the number of headers before it.
					arry_title.add(listChild2.get(i)[j]);
					arry_dateTime.add(listChild3.get(i)[j]);
					arry_image.add(listChild4.get(i)[j]);
					arry_category.add(listChild5.get(i)[j]);
					arry_subCategory.add(listChild6.get(i)[j]);
					arry_going.add(listChild7.get(i)[j]);
					arry_id.add(listChild8.get(i)[j]);
					arry_loc.add(listChild9.get(i)[j]);

				}

				sectionPosition++;

			}

		}

		 @Override
		 public int getViewTypeCount() {
		 return 2;
		 }
		 @Override
		 public int getItemViewType(int position) {
		 return getItem(position).type;
		 }
		 @Override
		 public boolean isItemViewTypePinned(int viewType) {
		 // type 1 marks a section header
		 return viewType == HeaderItem.SECTION;
		 }
		@Override
		public int ViewType(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public HeaderItem getItem(int position) {
			return itemList.get(position);
		}

		/**
		 * Every row reports id 0, so the id passed to onItemClick carries nothing; rows are told
		 * apart by position.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A recycled row view is reused as it is; a new one is inflated only when the list has
			// none to give.
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.fav_eventitem, null);
			}

			final TextView t1 = (TextView) v.findViewById(R.id.txtEvntTitle);
			TextView t2 = (TextView) v.findViewById(R.id.txtEvntTime);
			final ImageView img = (ImageView) v.findViewById(R.id.imgEvntSide);
			RelativeLayout RL = (RelativeLayout) v.findViewById(R.id.RL);
			// The image is 240 by 240 pixels when TabHostActivity.device_width exceeds 480 and 150
			// by 150 otherwise, with a 10 pixel end margin in both cases.
			if (TabHostActivity.device_width > 480) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						240, 240);
				layoutParams.setMarginEnd(10);
				img.setLayoutParams(layoutParams);
			} else {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						150, 150);
				layoutParams.setMarginEnd(10);
				img.setLayoutParams(layoutParams);
			}
			 
			t2.setVisibility(View.VISIBLE);

			RL.setPadding(5, 5, 5, 5);
			TextView t3 = (TextView) v.findViewById(R.id.txtDesc);
			TextView lnTxt = (TextView) v.findViewById(R.id.txtDesc1);
			View view1 = v.findViewById(R.id.view1);
			TextView txtJoin = (TextView) v.findViewById(R.id.txtJoin);
			txtFav = (TextView) v.findViewById(R.id.txtFavorite);
			delBtn = (Button) v.findViewById(R.id.deleteBtn);

			// Every child is made visible and refilled on each bind, so the row does not depend on
			// what the recycled view showed last.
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
			lnTxt.setTypeface(Utils.getTf_ariel(mContext));
			txtJoin.setTypeface(Utils.getTf_ariel(mContext));

			v.setTag("" + position);

			// item1 is a shared field that each bind overwrites, so the delete listener below
			// looks its item up again from the captured position instead of reading item1.
			item1 = getItem(position);

			t1.setText(item1.text);
			t2.setText(item1.e_date);
			t3.setText(item1.e_loc);
			lnTxt.setText(item1.e_sub_cat);
			txtJoin.setText(item1.e_going + " are going");

			if (item1.e_image.trim().length() > 0) {
				    Picasso .with(mContext).load(item1.e_image.trim().replaceFirst("^http://", "https://")).into(img);
			}

			txtFav.setVisibility(View.VISIBLE);
			// This GONE is replaced at once: edit flag 1 shows the delete button, and any other
			// value makes it INVISIBLE, which keeps its space in the row.
			delBtn.setVisibility(View.GONE);

			if (Utils.editFlag == 1) {
				delBtn.setVisibility(View.VISIBLE);

			} else {
				delBtn.setVisibility(View.INVISIBLE);
			}

			delBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					HeaderItem item = getItem(position);

					try {
						// The event_id goes in as a bound argument to execSQL; an SQLException is
						// only logged and no reload is started.
						String deleteQuery = "DELETE FROM  talrolix_favorites where event_id=?";
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						db.execSQL(deleteQuery, new Object[] { item.e_id });
						
						// The delete leaves itemList unchanged, so these calls redraw the same
						// rows; the new row set comes from the screen started below.
						notifyDataSetInvalidated();
						notifyDataSetChanged();

						// reopen this screen so the list is reloaded
						AnimatedActivity pActivity = (AnimatedActivity) FavoriteActivityNew.this
								.getParent();

						Intent launchNewIntent = new Intent(
								FavoriteActivityNew.this,
								FavoriteActivityNew.class);
						pActivity
								.startChildActivity("FavoriteGroupActivity",

										launchNewIntent);

					} catch (SQLException sqle) {
						sqle.printStackTrace();

					}

				}

			});

			// Header rows keep only the title, drawn on the header background colour. Its text is
			// parsed in dd-M-yyyy form and shown as weekday, day and month name; text that fails
			// to parse is shown unchanged.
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
				delBtn.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) t1.getLayoutParams();
				params.setMargins(0, 0, 0, 5); // substitute parameters for
												// left, top, right, bottom
				t1.setLayoutParams(params);

				try {
					date = originalFormat.parse(item1.text);
					t1.setText(parseFormat.format(date));
				} catch (Exception e) {

				}

				t1.setTextColor(mContext.getResources().getColor(R.color.black));
				t1.setBackgroundColor(mContext.getResources().getColor(
						R.color.list_item_header_bg));
			}

			return v;
		}
	}

	// onPreExecute shows the progress dialog and the whole load runs in onPostExecute; the success
	// value is null and is never read.
	private class ServiceTask extends AsyncTask<Object, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.show();
		}

		// the favorites are read on the UI thread in onPostExecute
		@Override
		protected Boolean doInBackground(Object... params) {
			return null;

		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			try {
				
				list = new ArrayList<HeaderItem>();

				String qry = "select * from talrolix_favorites";

				constantCursor = dbHelper.getReadableDatabase().rawQuery(qry,
						null);

				// Rows with an empty event_id are skipped, and each kept row becomes an ITEM, so
				// list holds events and no header rows. A null event_id or a missing column makes
				// getString or length throw; the load then ends in the catch below with the dialog
				// dismissed and no adapter set.
				if (constantCursor.getCount() > 0) {
					if (constantCursor.moveToFirst()) {
						do {
							if (constantCursor
									.getString(
											constantCursor
													.getColumnIndex("event_id"))
									.length() > 0) {

								String text, e_date, e_image, e_cat, e_sub_cat, e_going, e_id, e_loc;
								int type = HeaderItem.ITEM;
								text = constantCursor.getString(constantCursor
										.getColumnIndex("event_name"));
								e_date = constantCursor.getString(constantCursor
										.getColumnIndex("event_date"));
								e_image = constantCursor.getString(constantCursor
										.getColumnIndex("event_image"));
								e_cat = constantCursor.getString(constantCursor
										.getColumnIndex("event_category"));
								e_sub_cat = constantCursor.getString(constantCursor
										.getColumnIndex("event_subcategory"));
								e_going = constantCursor.getString(constantCursor
										.getColumnIndex("going"));
								e_id = constantCursor.getString(constantCursor
										.getColumnIndex("event_id"));
								e_loc = constantCursor.getString(constantCursor
										.getColumnIndex("event_place"));

								list.add(new HeaderItem(type, text, e_date, e_image, e_cat,
										e_sub_cat, e_going, e_id, e_loc));
							}
						} while (constantCursor.moveToNext());
					}
				}
				// The cursor can be closed before the adapter is built because every value has
				// already been copied into list.
				constantCursor.close();
				
				initializeAdapter();
				myProgressDialog.dismiss();

			} catch (Exception e) {
				e.printStackTrace();
				myProgressDialog.dismiss();
			}
		}
	}
}
