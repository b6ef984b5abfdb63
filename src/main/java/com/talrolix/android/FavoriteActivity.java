/*
 * Shows the saved favourite events from the local talrolix_favorites table as a list grouped under
 * pinned day headers, with a title search and an edit mode for deleting entries. Loading happens
 * in ServiceTask.onPostExecute, which reads every row into Item1 objects and records the distinct
 * start days. creatingHeaders then sorts the items into days through getEventsSubList and
 * getFilterdList, producing parallel per-day arrays that initializeAdapter flattens into
 * NewsRowAdapter rows. These steps share state through the activity's list fields, so list,
 * dayDates and dayTimes must be filled before creatingHeaders runs. The static Utils.editFlag
 * decides whether rows show a delete button, and a delete relaunches this screen through the
 * parent AnimatedActivity.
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

import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.HeaderItem;
import com.talrolix.android.sectionheader.Item1;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.ImageLoader;
import com.talrolix.android.util.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs inside a parent activity: the progress dialog, detail navigation and the relaunch after a
 * delete all go through getParent(), and the last two cast it to AnimatedActivity.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams", "DefaultLocale" })
public class FavoriteActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	NewsRowAdapter adapter;
	PinnedSectionListView lv;
	TextView txtTitle1, txtFilter, txtEdit;
	List<Item1> list;
	// dayDates holds each distinct start day as raw dd-MM-yyyy text and dayTimes the same day
	// re-formatted through that pattern; both are appended together, so index i names one day in
	// each.
	List<String> dayDates;
	List<String> dayTimes;
	// One String[] per visible day section, index-aligned with listHeaders and with the other
	// listElements lists; creatingHeaders rebuilds them on every load and every search.
	List<String[]> listElementsTitle;
	List<String[]> listElementsDate;
	List<String[]> listElementsImage;
	List<String[]> listElementsDesc;
	List<String[]> listElementsSubCat;
	List<String[]> listElementsGoing;
	List<String[]> listElementsLoc;
	ArrayList<String> listHeaders;
	// Scratch lists that getEventsSubList fills with the events of one day, each entry
	// index-aligned across the lists.
	ArrayList<String> todaysEventListTitle;
	ArrayList<String> todaysEventListDate;
	ArrayList<String> todaysEventListImage;
	ArrayList<String> todaysEventListDesc;
	ArrayList<String> todaysEventListSubCat;
	ArrayList<String> todaysEventListGoing;
	ArrayList<String> todayslistElementsId;
	// Scratch lists that getFilterdList fills with the part of the current day's events whose
	// title matches the search text.
	ArrayList<String> todaysEventListTitle1;
	ArrayList<String> todaysEventListDate1;
	ArrayList<String> todaysEventListImage1;
	ArrayList<String> todaysEventListDesc1;
	ArrayList<String> todaysEventListSubCat1;
	ArrayList<String> todaysEventListGoing1;
	ArrayList<String> todaysListElementsId1;
	ArrayList<String> todaysEventListLoc1;
	ArrayList<String> todaysEventListLoc;
	List<String[]> listElementsId;
	Dialog listDialog;
	ProgressDialog myProgressDialog;
	String event_start, event_end;
	int start_year, start_day, end_year;
	AdtcHelper dbHelper;
	JSONObject jsonObj = null;
	Cursor constantCursor = null;
	// creatingHeaders appends each section's id array here and does not clear it, so repeated
	// searches keep adding to it.
	ArrayList<String[]> evntid = new ArrayList<String[]>();
	public static String netWorkErrorMsg = "Sorry, Network is not available. Please try again later";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_activity);
		try {
			// createDataBase runs before openDataBase so the database exists when it is opened; an
			// IOException is printed and onCreate carries on.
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
		txtEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the shared Utils.editFlag that getView reads to show or hide each row's
				// delete button; notifying the adapter makes the visible rows redraw with the new
				// state.
				if (Utils.editFlag == 0) {
					Utils.editFlag = 1;
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();
					txtEdit.setText("Done");
				} else {
					Utils.editFlag = 0;
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();
					txtEdit.setText("Edit");
				}

			}
		});
		// A relaunch after a delete passes isEdit; only the label is set here, while the static
		// Utils.editFlag keeps the value 1 it had when the delete button was visible.
		if (getIntent().hasExtra("isEdit")) {
			txtEdit.setText("Done");
		} else {
			txtEdit.setText("Edit");
		}
		txtTitle1.setTypeface(Utils.getTf_jockey_regular(FavoriteActivity.this));
		txtEdit.setTypeface(Utils.getTf_ariel_bold(FavoriteActivity.this));		

		lv = (PinnedSectionListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(FavoriteActivity.this);
		
		// The dialog is built on the parent activity, because this screen is shown inside it.
		myProgressDialog =  new ProgressDialog(getParent());
			
		// Loading is skipped when the activity is already finishing.
		if(!isFinishing())
		{
			new ServiceTask().execute();
		}
		
		inputSearch = (EditText) findViewById(R.id.edtSearch);
		// Each change of the search text rebuilds the day sections with the trimmed text as filter
		// and replaces the adapter, so the list follows the current query.
		inputSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				creatingHeaders(cs.toString().trim());
				initializeAdapter();
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	// Shows the progress dialog, does no background work, and loads the favourites in
	// onPostExecute, which runs on the UI thread.
	private class ServiceTask extends AsyncTask<Object, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.show();

		}

		@Override
		protected Boolean doInBackground(Object... params) {
            return null;
			
			
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			try {
				list = new ArrayList<Item1>();
				// Reads every favourite row; rows whose event_id is empty are skipped below.
				String qry = "select * from talrolix_favorites";
				constantCursor = dbHelper.getReadableDatabase().rawQuery(
						qry, null);
				if (constantCursor.getCount() > 0) {
					if (constantCursor.moveToFirst())
						do {
							if (constantCursor.getString(
									constantCursor
											.getColumnIndex("event_id"))
									.length() > 0) {

								Item1 item = new Item1();
								item.setEventTitle(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_name")));
								item.setEventVenu(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_category")));
								item.setEventSubCategory(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_subcategory")));
								item.setEventGoing(constantCursor
										.getString(constantCursor
												.getColumnIndex("going")));
								item.setEventItemId(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_id")));
								item.setEventItemLoc(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_place")));
								item.setImageUrl(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_image")));
								item.setEventStartTime(constantCursor
										.getString(constantCursor
												.getColumnIndex("event_date")));
								// start_time is split on a space: parts[0] is the dd-MM-yyyy day
								// and parts[1] the time. A value without a space has no parts[1],
								// and the exception ends the load in the outer catch.
								String[] parts = constantCursor
										.getString(
												constantCursor
														.getColumnIndex("start_time"))
										.split(" ");
								String day = parts[0];
								// Records each distinct start day once; dayTimes and dayDates are
								// added inside the same try, so a day that fails to parse is added
								// to neither and the two lists stay aligned.
								if (!dayDates.contains(parts[0])) {
									SimpleDateFormat formatter = new SimpleDateFormat(
											"dd-MM-yyyy");
									Date date;
									try {
										date = formatter
												.parse(parts[0]);
										dayTimes.add(formatter.format(date));
										dayDates.add(parts[0]);
									} catch (ParseException e) {

										e.printStackTrace();
									}

								}
								item.setEventStartDate(day + " "
										+ parts[1]);
								// Converts the start day into the MMM dd,yyyy form for event_start
								// and takes its year and day of month; a parse failure leaves the
								// calendar at the current time.
								SimpleDateFormat format1 = new SimpleDateFormat(
										"dd-MM-yyyy");
								SimpleDateFormat format = new SimpleDateFormat(
										"MMM dd,yyyy");
								Calendar c = Calendar.getInstance();
								try {
									c.setTime(format1.parse(day));
								} catch (ParseException e) {

									e.printStackTrace();
								}
								event_start = format.format(c.getTime());
								Date startDate1 = format.parse(format
										.format(c.getTime()));
								c.clear();
								c.setTime(startDate1);
								start_year = c.get(Calendar.YEAR);
								start_day = c.get(Calendar.DATE);
								c.clear();
								// The same split and conversion is applied to end_time; the item's
								// end date joins the end day and time, and its event date keeps
								// only the end time.
								parts = constantCursor
										.getString(
												constantCursor
														.getColumnIndex("end_time"))
										.split(" ");
								day = parts[0];
								try {
									c.setTime(format1.parse(day));
								} catch (ParseException e) {

									e.printStackTrace();
								}
								event_end = format.format(c.getTime());
								Date endDate1 = format.parse(format
										.format(c.getTime()));
								c.clear();
								c.setTime(endDate1);
								end_year = c.get(Calendar.YEAR);
								item.setEventEndDate(day + " "
										+ parts[1]);
								item.setEventDate(parts[1]);
								list.add(item);
							}
						} while (constantCursor.moveToNext());
				}
				// After the cursor is closed, sections are built with an empty filter, which
				// matches every title.
				constantCursor.close();
				creatingHeaders("");
				initializeAdapter();
				myProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
                myProgressDialog.dismiss();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HeaderItem item = adapter.getItem(position);
		if (item != null) {
			// A section header row opens nothing.
			if (item.type == HeaderItem.SECTION)
				return;
			// Sets the shared navigation flag, then opens EventDetails for the row's event id
			// inside the parent AnimatedActivity under the favorite_screen id; any failure there
			// is swallowed.
			Utils.navFlag = 2;
			try {
				AnimatedActivity pActivity = (AnimatedActivity) this.getParent();
				Intent intent = new Intent(FavoriteActivity.this,
						EventDetails.class);
				intent.putExtra("event_id", item.e_id);
				pActivity.startChildActivity("favorite_screen", intent);
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(FavoriteActivity.this, "Item " + position,
					Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void initializeAdapter() {
		// Builds a new adapter from the current per-day arrays; creatingHeaders must run first,
		// because the adapter reads listHeaders and the listElements lists by the same index.
		adapter = new NewsRowAdapter(this, listHeaders, listElementsTitle,
				listElementsDate, listElementsImage, listElementsDesc,
				listElementsSubCat, listElementsGoing, listElementsId,
				listElementsLoc);
		// Prints the row count, header rows included.
		System.out.println(adapter.getCount());
		lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(FavoriteActivity.this, "Item: " + view.getTag(),
				Toast.LENGTH_SHORT).show();
	}

	// Flattens the per-day arrays into one row list in which each section header is followed by
	// its events. Both row kinds are drawn from one layout, and header rows hide the event parts.
	// Header rows are reported to PinnedSectionListView as pinned.
	class NewsRowAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

		/**
		 * Rows in display order; getItem, getCount and getItemViewType all index into it by list
		 * position.
		 */
		ArrayList<HeaderItem> itemList = new ArrayList<HeaderItem>();
		Context mContext;
		HeaderItem item1;
		TextView txtFav;
		Button delBtn;
		Date date;
		SimpleDateFormat parseFormat = new SimpleDateFormat("EEEE, dd.MMMM");
		@SuppressLint("SimpleDateFormat")
		DateFormat originalFormat = new SimpleDateFormat("dd-M-yyyy");
		/**
		 * Flat copies of each event field in event order with header rows left out, so their
		 * indices differ from itemList positions.
		 */
		ArrayList<String> arry_title = new ArrayList<String>();
		ArrayList<String> arry_dateTime = new ArrayList<String>();
		ArrayList<String> arry_image = new ArrayList<String>();
		ArrayList<String> arry_category = new ArrayList<String>();
		ArrayList<String> arry_subCategory = new ArrayList<String>();
		ArrayList<String> arry_going = new ArrayList<String>();
		ArrayList<String> arry_id = new ArrayList<String>();
		ArrayList<String> arry_loc = new ArrayList<String>();
		private ImageLoader imageLoader;

		public NewsRowAdapter(Context context, ArrayList<String> listHeaders,
				List<String[]> listElementsTitle,
				List<String[]> listElementsDate,
				List<String[]> listElementsImage,
				List<String[]> listElementsDesc,
				List<String[]> listElementsSubCat,
				List<String[]> listElementsGoing,
				List<String[]> listElementsId, List<String[]> listElementsLoc) {
			// position counts sections and itemlistInserterPosition counts rows of both kinds. For
			// header A with two events and header B with one, the rows are A (section 0, row 0),
			// its events (section 0, rows 1 and 2), B (section 1, row 3) and its event (section 1,
			// row 4).
			int position = 0;
			int itemlistInserterPosition = 0;
			mContext = context;
			for (int pointer = 0; pointer < listHeaders.size(); pointer++) {
				// type 1 marks a pinned section header
				HeaderItem item = new HeaderItem(HeaderItem.SECTION,
						listHeaders.get(pointer), "", "", "",
						"", "", "", "");
				item.sectionPosition = position;
				item.listPosition = itemlistInserterPosition++;
				onSectionAdded(item, position);
				itemList.add(item);
				// All of a day's field arrays must have the title array's length, because every
				// field is read with the same index i.
				for (int i = 0; i < listElementsTitle.get(pointer).length; i++) {
					HeaderItem item1 = new HeaderItem(
							HeaderItem.ITEM,
							listElementsTitle.get(pointer)[i],
							listElementsDate.get(pointer)[i],
							listElementsImage.get(pointer)[i],
							listElementsDesc.get(pointer)[i],
							listElementsSubCat.get(pointer)[i],
							listElementsGoing.get(pointer)[i],
							listElementsId.get(pointer)[i],
							listElementsLoc.get(pointer)[i]);
					item1.sectionPosition = position;
					item1.listPosition = itemlistInserterPosition++;
					itemList.add(item1);
					arry_title.add(listElementsTitle.get(pointer)[i]);
					arry_dateTime.add(listElementsDate.get(pointer)[i]);
					arry_image.add(listElementsImage.get(pointer)[i]);
					arry_category.add(listElementsDesc.get(pointer)[i]);
					arry_subCategory.add(listElementsSubCat.get(pointer)[i]);
					arry_going.add(listElementsGoing.get(pointer)[i]);
					arry_id.add(listElementsId.get(pointer)[i]);
					arry_loc.add(listElementsLoc.get(pointer)[i]);
				}
				position++;

			}
			imageLoader = new ImageLoader(mContext);
		}

		/**
		 * Empty hooks; the constructor calls onSectionAdded once for each header.
		 */
		protected void prepareSections(int sectionsNumber) {
		}

		protected void onSectionAdded(HeaderItem section, int sectionPosition) {
		}

		@Override
		public int getViewTypeCount() {
			// Two view types, one for headers and one for events, though both are inflated from
			// the same layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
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

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			View v = view;
			// Recycled rows are reused as they come, so the parts a header row hid are set back to
			// visible below before the row kind is applied.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(com.talrolix.android.R.layout.fav_eventitem,
						null);
			}
			final TextView t1 = (TextView) v
					.findViewById(com.talrolix.android.R.id.txtEvntTitle);
			TextView t2 = (TextView) v
					.findViewById(com.talrolix.android.R.id.txtEvntTime);
			ImageView img = (ImageView) v
					.findViewById(com.talrolix.android.R.id.imgEvntSide);
			RelativeLayout RL = (RelativeLayout) v
					.findViewById(com.talrolix.android.R.id.RL);
			
			t2.setVisibility(View.VISIBLE);
			RL.setPadding(5, 5, 5, 5);		
			TextView t3 = (TextView) v
					.findViewById(com.talrolix.android.R.id.txtDesc);
			TextView lnTxt = (TextView) v
					.findViewById(com.talrolix.android.R.id.txtDesc1);
			View view1 = v.findViewById(R.id.view1);
			TextView txtJoin = (TextView) v
					.findViewById(com.talrolix.android.R.id.txtJoin);
			txtFav = (TextView) v
					.findViewById(com.talrolix.android.R.id.txtFavorite);
			delBtn = (Button) v
					.findViewById(com.talrolix.android.R.id.deleteBtn);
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
			// The tag holds the row position as text.
			v.setTag("" + position);
			item1 = getItem(position);
			t1.setText(item1.text);
			t2.setText(item1.e_date);
			t3.setText(item1.e_loc);
			lnTxt.setText(item1.e_sub_cat);
			txtJoin.setText(item1.e_going + " are going");
			imageLoader.DisplayImage(item1.e_image, img);
			txtFav.setVisibility(View.VISIBLE);
			delBtn.setVisibility(View.GONE);
			// On event rows the delete button follows the shared edit flag; the header branch
			// below hides it again.
			if (Utils.editFlag == 1) {
				delBtn.setVisibility(View.VISIBLE);
			} else {
				delBtn.setVisibility(View.INVISIBLE);
			}
			delBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener captures this row's position and looks it up in whichever
					// adapter is current at click time; the event id is bound as a parameter of
					// the DELETE.
					HeaderItem item = adapter.getItem(position);
					SQLiteDatabase database;
					try {
						String deleteQuery = "DELETE FROM  talrolix_favorites where event_id=?";
						database = dbHelper.getWritableDatabase();
						database.execSQL(deleteQuery, new Object[] { item.e_id });
						// reopen the favorites screen in edit mode to show the updated list
						AnimatedActivity pActivity = (AnimatedActivity) FavoriteActivity.this.getParent();
						Intent intent = new Intent(FavoriteActivity.this,
								FavoriteActivity.class);
						
						intent.putExtra("isEdit", 1);
						pActivity.startChildActivity(
								"FavoriteGroupActivity",
								intent);

					} catch (SQLException sqle) {
						sqle.printStackTrace();
					}
				}
			});
			// Header rows reuse the event layout: only the title stays, restyled as a coloured
			// bar, and every event part is hidden.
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
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) t1
						.getLayoutParams();
				params.setMargins(0, 0, 0, 5);
				t1.setLayoutParams(params);
				// Header text is a day in dd-M-yyyy form and is shown as a weekday with day and
				// month name; if it does not parse, the raw text stays.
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

	
	// Rebuilds every per-day array from list for the given search text. For each recorded day it
	// collects that day's events and filters them by title, then adds a section only if any
	// remain, so a day with no match gets no header.
	@SuppressLint("DefaultLocale")
	public void creatingHeaders(String selected) {
		todaysEventListTitle = new ArrayList<String>();
		todaysEventListDate = new ArrayList<String>();
		todaysEventListDesc = new ArrayList<String>();
		todaysEventListImage = new ArrayList<String>();
		todaysEventListSubCat = new ArrayList<String>();
		todaysEventListGoing = new ArrayList<String>();
		todayslistElementsId = new ArrayList<String>();
		todaysEventListLoc = new ArrayList<String>();

		listElementsTitle = new ArrayList<String[]>();
		listElementsDate = new ArrayList<String[]>();
		listElementsImage = new ArrayList<String[]>();
		listElementsDesc = new ArrayList<String[]>();
		listElementsSubCat = new ArrayList<String[]>();
		listElementsGoing = new ArrayList<String[]>();
		listElementsId = new ArrayList<String[]>();
		listElementsLoc = new ArrayList<String[]>();
		listHeaders = new ArrayList<String>();

		// dayTimes.get(i) is the re-formatted form of dayDates.get(i), and dayDates.get(i) becomes
		// the header text.
		for (int i = 0; i < dayDates.size(); i++) {
			getEventsSubList(dayTimes.get(i));
			getFilterdList(selected);
			if (todaysEventListTitle1.size() != 0) {
				String[] titles = todaysEventListTitle1
						.toArray(new String[todaysEventListTitle1.size()]);
				String[] date1 = todaysEventListDate1
						.toArray(new String[todaysEventListDate1.size()]);
				String[] img = todaysEventListImage1
						.toArray(new String[todaysEventListImage1.size()]);
				String[] desc = todaysEventListDesc1
						.toArray(new String[todaysEventListDesc1.size()]);
				String[] subCat = todaysEventListSubCat1
						.toArray(new String[todaysEventListSubCat1.size()]);
				String[] going = todaysEventListGoing1
						.toArray(new String[todaysEventListGoing1.size()]);
				String[] ids = todaysListElementsId1
						.toArray(new String[todaysListElementsId1.size()]);
				String[] locs = todaysEventListLoc1
						.toArray(new String[todaysEventListLoc1.size()]);
				listElementsTitle.add(titles);
				listElementsDate.add(date1);
				listElementsImage.add(img);
				listElementsDesc.add(desc);
				listElementsSubCat.add(subCat);
				listElementsGoing.add(going);
				listElementsId.add(ids);
				listElementsLoc.add(locs);
				evntid.add(ids);
				listHeaders.add(dayDates.get(i));
			} else if (listHeaders.contains(dayDates.get(i)))
				listHeaders.remove(dayDates.get(i));
		}
	}

	// Keeps the entries of the day scratch lists whose title contains the text, ignoring case. An
	// empty text keeps every entry, because every string contains the empty string. Each field is
	// copied with the same index, so the source lists must stay the same length.
	public void getFilterdList(String txt) {
		todaysEventListTitle1 = new ArrayList<String>();
		todaysEventListDate1 = new ArrayList<String>();
		todaysEventListDesc1 = new ArrayList<String>();
		todaysEventListImage1 = new ArrayList<String>();
		todaysEventListSubCat1 = new ArrayList<String>();
		todaysEventListGoing1 = new ArrayList<String>();
		todaysListElementsId1 = new ArrayList<String>();
		todaysEventListLoc1 = new ArrayList<String>();
		for (int i = 0; i < todaysEventListTitle.size(); i++) {
			String strs = todaysEventListTitle.get(i).toLowerCase();
			if (strs.contains(txt.toLowerCase().trim())) {
				todaysEventListTitle1.add(todaysEventListTitle.get(i));
				todaysEventListDate1.add(todaysEventListDate.get(i));
				todaysEventListDesc1.add(todaysEventListDesc.get(i));
				todaysEventListImage1.add(todaysEventListImage.get(i));
				todaysEventListSubCat1.add(todaysEventListSubCat.get(i));
				todaysEventListGoing1.add(todaysEventListGoing.get(i));
				todaysListElementsId1.add(todayslistElementsId.get(i));
				todaysEventListLoc1.add(todaysEventListLoc.get(i));
			}
		}
	}

	
	// Search box whose text drives creatingHeaders.
	EditText inputSearch;

	// Fills the day scratch lists with the events in list whose start day or end day equals the
	// given day. The lists are cleared here, not created, so creatingHeaders must allocate them
	// before calling this.
	public void getEventsSubList(String day) {
		todaysEventListTitle.clear();
		todaysEventListDate.clear();
		todaysEventListDesc.clear();
		todaysEventListImage.clear();
		todaysEventListSubCat.clear();
		todaysEventListGoing.clear();
		todayslistElementsId.clear();
		todaysEventListLoc.clear();
		Date date = new Date();

		for (int i = 0; i < list.size(); i++) {
			Date startDate = null, endDate = null;
			// Start, end and the requested day are parsed with yyyy-MM-dd and passed through the
			// MMM dd,yyyy form, which drops the time of day so that the checks below compare whole
			// days.
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy");
			Calendar c = Calendar.getInstance();
			try {
				c.setTime(format1.parse(list.get(i).getEventStartDate()));
				startDate = format.parse(format.format(c.getTime()));
				c.setTime(format1.parse(list.get(i).getEventEndDate()));
				endDate = format.parse(format.format(c.getTime()));
				c.setTime(format1.parse(day));
				date = format.parse(format.format(c.getTime()));
			} catch (ParseException e) {

				e.printStackTrace();
			}
			// An event that spans several days is listed only under its start and end days, not
			// under the days between.
			if (startDate.compareTo(date) == 0
					|| endDate.compareTo(date) == 0) {
				todaysEventListTitle.add(list.get(i).getEventTitle());
				todaysEventListDate.add(list.get(i).getEventStartTime());
				todaysEventListDesc.add(list.get(i).getEventVenu());
				todaysEventListImage.add(list.get(i).getImageUrl());
				todaysEventListSubCat.add(list.get(i).getEventSubCategory());
				todaysEventListGoing.add(list.get(i).getEventGoing());
				todayslistElementsId.add(list.get(i).getEventItemId());
				todaysEventListLoc.add(list.get(i).getEventItemLoc());
			}
		}

	}



}
