/*
 * Shows a list of events from the shared Utils.dashboardJsonArray, grouped into sections by start
 * day and limited to HomeActivity.strCategory unless that is "all" or "Filter Events". On create,
 * ArcMenuSelectionAsyncTask turns the JSON rows into Item1 objects in list and collects the
 * distinct start days in dayDates and dayTimes. creatingHeaders then builds the parallel
 * per-section arrays, and initializeAdapter hands them to NewsRowAdapterNew. For each day,
 * creatingHeaders calls getEventsSubList and then getFilterdList, which pass results through the
 * todaysEventList fields, so those two must run in that order. The search box and the filter
 * dialog rebuild the sections from list with a title, sub-category or category match, and tapping
 * an event row opens EventDetails through the parent AnimatedActivity.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolix.android.sectionheader.Item1;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.ui.HeaderItemNew;
import com.talrolix.android.ui.NewsRowAdapterNew;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import internetavailability.MyConnectivityManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class DashboardActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	PinnedSectionListView lv;
	EditText inputSearch;
	// Section headers, one raw start-day string per section, in the order of dayDates; index k
	// here matches index k of every listElements list below.
	ArrayList<String> listHeaders;
	// Parallel per-section arrays: entry k holds section k's events, one string per event in the
	// same order in every list, so all arrays of one section have equal length.
	List<String[]> listElementsId;
	List<String[]> listElementsDate;
	List<String[]> listElementsStartDate;
	List<String[]> listElementsTitle;
	List<String[]> listElementsDesc;
	List<String[]> listElementsImage;
	List<String[]> listElementsSubCat;
	List<String[]> listElementsGoing;
	List<String[]> listElementsLoc;
	// Every event kept from the JSON array after the category check; creatingHeaders always
	// rebuilds the sections from this, never from a previous result.
	List<Item1> list;
	// The JSON row currently being read during a load.
	JSONObject jsonObj = null;
	ProgressDialog myProgressDialog;
	NewsRowAdapterNew adapter;
	// Distinct start-day strings ("dd-MM-yyyy" part of start_time) in order of first appearance;
	// used as section header text.
	List<String> dayDates;
	// Same days as dayDates at the same index, but re-formatted through "dd-MM-yyyy" parsing; a
	// day is added to both lists or neither, so the indices stay aligned.
	List<String> dayTimes;
	TextView txtFilter;
	Dialog listDialog;
	TextView txtTitle1;
	// Overwritten for every parsed row, so after a load these hold the values from the last row
	// that reached them.
	String event_start;
	String event_end;
	int start_day;
	int start_year;
	int end_year;
	// Scratch lists for one day, filled by getEventsSubList; they are created in creatingHeaders,
	// which must run before getEventsSubList clears them.
	ArrayList<String> todaysEventListTitle;
	ArrayList<String> todaysEventListDate;
	ArrayList<String> todaysEventListDesc;
	ArrayList<String> todaysEventListImage;
	ArrayList<String> todaysEventListSubCat;
	ArrayList<String> todaysEventListGoing;
	ArrayList<String> todayslistElementsId;
	ArrayList<String> todaysEventListLoc;
	// Subset of the scratch lists that passed getFilterdList's match; creatingHeaders copies these
	// into one section.
	ArrayList<String> todaysEventListTitle1;
	ArrayList<String> todaysEventListDate1;
	ArrayList<String> todaysEventListDesc1;
	ArrayList<String> todaysEventListImage1;
	ArrayList<String> todaysEventListSubCat1;
	ArrayList<String> todaysEventListGoing1;
	ArrayList<String> todaysListElementsId1;
	ArrayList<String> todaysEventListLoc1;
	int flag = 1;

	// Sets up the title, filter dialog, back button, list and search box, and starts the load when
	// online; the screen is built for a parent activity, since the dialogs and navigation all go
	// through getParent().
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		dayDates = new ArrayList<String>();
		dayTimes = new ArrayList<String>();

		txtTitle1 = (TextView) findViewById(R.id.txtTitle1);
		// The title starts as the bare category name; the filter dialog later appends the chosen
		// value in parentheses.
		txtTitle1.setText(HomeActivity.strCategory);
		txtFilter = (TextView) findViewById(R.id.txtFilter);
		txtFilter.setOnClickListener(new View.OnClickListener() {

			// Builds a new dialog on every tap, with the parent activity as its context, listing
			// either the top-level categories or the sub-categories of the current one.
			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				listDialog = new Dialog(getParent());
				listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater inflater = (LayoutInflater) getParent()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.dialog_list, null,
						false);
				listDialog.setContentView(layout);

				listDialog.setCancelable(true);

				ListView list = (ListView) listDialog
						.findViewById(R.id.list_dialog);

				// The clicked position indexes the same list that the dialog's adapter is given
				// below, so both branch chains must pick the same list for each category. "all" and
				// "Filter Events" filter by category (index 2), and a named category filters by its sub
				// categories (index 1).
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@SuppressLint("ShowToast")
					@Override
					public void onItemClick(AdapterView<?> parent,
							View arg1, int position, long id) {
						// Each branch sets the title, rebuilds the sections with a trimmed match
						// value and replaces the adapter; a category with no branch here only
						// closes the dialog.
						listDialog.dismiss();
						if (HomeActivity.strCategory
								.equalsIgnoreCase("all")
								|| HomeActivity.strCategory
										.equalsIgnoreCase("Filter Events")) {
							txtTitle1.setText(HomeActivity.strCategory
									+ "(" + Utils.cats.get(position) + ")");
							creatingHeaders(Utils.cats.get(position).trim(),
									2);
							initializeAdapter();
						} else if (HomeActivity.strCategory
								.equalsIgnoreCase("Culture")) {
							txtTitle1.setText(HomeActivity.strCategory
									+ "("
									+ Utils.culture_sub.get(position)
									+ ")");
							creatingHeaders(Utils.culture_sub
									.get(position).trim(), 1);
							initializeAdapter();
						} else if (HomeActivity.strCategory
								.equalsIgnoreCase("Education")) {
							txtTitle1.setText(HomeActivity.strCategory
									+ "("
									+ Utils.education_sub
											.get(position) + ")");
							creatingHeaders(Utils.education_sub.get(
									position).trim(), 1);
							initializeAdapter();
						} else if (HomeActivity.strCategory
								.equalsIgnoreCase("Party")) {
							txtTitle1.setText(HomeActivity.strCategory
									+ "("
									+ Utils.party_sub.get(position)
									+ ")");
							creatingHeaders(Utils.party_sub.get(position)
									.trim(), 1);
							initializeAdapter();
						} else if (HomeActivity.strCategory
								.equalsIgnoreCase("Leisure")) {
							txtTitle1.setText(HomeActivity.strCategory
									+ "("
									+ Utils.leisure_sub.get(position)
									+ ")");
							creatingHeaders(Utils.leisure_sub.get(position)
									.trim(), 1);
							initializeAdapter();
						}
					}
				});

				// For a category other than the four named ones and not "all" or "Filter Events",
				// no adapter is set and the dialog opens empty.
				if (!HomeActivity.strCategory.equalsIgnoreCase("all")
						&& !HomeActivity.strCategory
								.equalsIgnoreCase("Filter Events")) {

					if (HomeActivity.strCategory
							.equalsIgnoreCase("Culture")) {
						list.setAdapter(new ArrayAdapter<String>(
								DashboardActivity.this, R.layout.list_item,
								Utils.culture_sub));
					} else if (HomeActivity.strCategory
							.equalsIgnoreCase("Education")) {
						list.setAdapter(new ArrayAdapter<String>(
								DashboardActivity.this, R.layout.list_item,
								Utils.education_sub));
					} else if (HomeActivity.strCategory
							.equalsIgnoreCase("Party")) {
						list.setAdapter(new ArrayAdapter<String>(
								DashboardActivity.this, R.layout.list_item,
								Utils.party_sub));
					} else if (HomeActivity.strCategory
							.equalsIgnoreCase("Leisure")) {
						list.setAdapter(new ArrayAdapter<String>(
								DashboardActivity.this, R.layout.list_item,
								Utils.leisure_sub));
					}

				} else {
					list.setAdapter(new ArrayAdapter<String>(
							DashboardActivity.this, R.layout.list_item,
							Utils.cats));
				}

				listDialog.show();

			}
		});
		// The filter link is hidden only for "all"; "Filter Events" and named categories keep it.
		if (HomeActivity.strCategory.equalsIgnoreCase("all")) {
			txtFilter.setVisibility(View.INVISIBLE);
		} else {
			txtFilter.setVisibility(View.VISIBLE);
		}
		TextView txtBack = (TextView) findViewById(R.id.txtBack);

		txtTitle1.setTypeface(Utils.getTf_jockey_regular(this));
		txtBack.setTypeface(Utils.getTf_ariel_bold(this));
		txtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation goes through the parent AnimatedActivity, which starts HomeActivity
				// as a child under the "home_screen" key.
				AnimatedActivity pActivity = ((AnimatedActivity) getParent());
				Intent intent = new Intent(DashboardActivity.this,
						HomeActivity.class);

				pActivity.startChildActivity("home_screen", intent);
			}
		});
		lv = (PinnedSectionListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(this);

		// One progress dialog, created on the parent, is shared by both background tasks.
		myProgressDialog = new ProgressDialog(getParent());
		// With no connection only a toast appears, no load starts and the list keeps no adapter.
		if (!isFinishing()) {
			if (MyConnectivityManager
					.isInternetConnectionAvailable(DashboardActivity.this)) {
				new ArcMenuSelectionAsyncTask().execute();
			} else {
				Toast.makeText(
						DashboardActivity.this,
						"The request could not be completed. Please check your internet connection and try again!",
						Toast.LENGTH_LONG).show();
			}
		}
		inputSearch = (EditText) findViewById(R.id.edtSearch);
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Matches titles (index 0) as a case-insensitive substring; clearing the box gives
				// an empty value, which every title contains, so all sections return. This
				// replaces any filter chosen in the dialog, since sections are rebuilt from list
				// with only the title check, though the title label keeps the dialog's choice.
				creatingHeaders(s.toString().trim(), 0);
				initializeAdapter();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// Opens the details of the tapped event, passing its e_id as "event_id"; when the adapter
	// returns null for the position, a toast with the position is shown instead.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		HeaderItemNew item = this.adapter.getItem(position);

		if (item != null) {
			// Set before navigating, whether or not the start below succeeds.
			Utils.navFlag = 1;

			// Any exception from the cast or from starting the child is swallowed, so a failed
			// navigation does nothing visible.
			try {
				AnimatedActivity pActivity = ((AnimatedActivity) getParent());
				Intent intent = new Intent(this, EventDetails.class);
				intent.putExtra("event_id", item.e_id);
				pActivity.startChildActivity("home_screen", intent);
			} catch (Exception ex) {

			}
		} else {
			Toast.makeText(this, "Item " + position, Toast.LENGTH_SHORT).show();
		}

	}

	// Replaces the adapter with one built from the current section lists, so it must follow
	// creatingHeaders; the last argument names the calling screen for the adapter.
	@SuppressLint("NewApi")
	private void initializeAdapter() {

		adapter = new NewsRowAdapterNew(DashboardActivity.this, listHeaders,
				listElementsTitle, listElementsDate, listElementsStartDate,
				listElementsImage, listElementsDesc, listElementsSubCat,
				listElementsGoing, listElementsId, listElementsLoc,
				"DashboardActivity");

		lv.setAdapter(adapter);

	}

	// Shows the clicked view's tag in a toast.
	@Override
	public void onClick(View v) {

		Toast.makeText(DashboardActivity.this, "Item: " + v.getTag(),
				Toast.LENGTH_SHORT).show();
	}

	// Shows the progress dialog, does nothing in the background, and then performs the same
	// parsing as ArcMenuSelectionAsyncTask on the UI thread, ending with an adapter that has no
	// search filter.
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

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Boolean bool) {
			super.onPostExecute(bool);

			try {

				// Starts from an empty list and day index each run, so a repeated load does not
				// duplicate sections.
				list = new ArrayList<Item1>();
				dayTimes.clear();
				dayDates.clear();
				// A missing key, or a start_time or end_time without a space, throws and ends this
				// loop in the outer catch, so the sections are not rebuilt in that pass.
				for (int i = 0; i < Utils.dashboardJsonArray.length(); i++) {
					jsonObj = Utils.dashboardJsonArray.getJSONObject(i);
					if (HomeActivity.strCategory.equalsIgnoreCase("all")
							|| HomeActivity.strCategory
									.equalsIgnoreCase("Filter Events")) {

						String strTitle = jsonObj.getString("event_name");
						String strDesc = jsonObj.getString("cate");
						String strSubCat = jsonObj.getString("sub_cate");
						String strGoing = jsonObj.getString("going");
						String strId = jsonObj.getString("event_id");
						String strLoc = jsonObj.getString("location");

						Item1 item = new Item1();
						item.setEventTitle(strTitle);
						item.setEventVenu(strDesc);
						item.setEventSubCategory(strSubCat);
						item.setEventGoing(strGoing);
						item.setEventItemId(strId);
						item.setEventItemLoc(strLoc);
						item.setImageUrl(jsonObj.getString("image"));

						// start_time is read as "date time"; e.g. "05-03-2015 18:00" gives
						// dateTime[0] = "05-03-2015" and dateTime[1] = "18:00".
						String[] dateTime = jsonObj.getString("start_time")
								.split(" "); // ngay+gio
						String strDate = dateTime[0]; // lay ngay
						// Records each start day once; a row whose date fails to parse still gets
						// an Item1 but adds no day, so no section will list it unless another row
						// adds that day.
						if (!dayDates.contains(dateTime[0])) {

							SimpleDateFormat formatter = new SimpleDateFormat(
									"dd-MM-yyyy");
							Date date;
							try {
								date = formatter.parse(dateTime[0]);
								dayTimes.add(formatter.format(date));

								dayDates.add(dateTime[0]);
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}

						item.setEventStartDate(strDate + " " + dateTime[1]);

						// Converts "dd-MM-yyyy" to "MMM dd,yyyy" and back to a midnight Date, e.g.
						// "05-03-2015" becomes "Mar 05,2015", giving start_year 2015 and start_day
						// 5; month names use the default locale.
						SimpleDateFormat format1 = new SimpleDateFormat(
								"dd-MM-yyyy");
						SimpleDateFormat incomingFormat = new SimpleDateFormat(
								"MMM dd,yyyy");
						Calendar calendar = Calendar.getInstance();
						// If the parse fails, calendar keeps its earlier time: the current moment
						// here, and the cleared epoch value for the end date below.
						try {
							calendar.setTime(format1.parse(strDate));
						} catch (ParseException e2) {
							e2.printStackTrace();

						}

						event_start = incomingFormat
								.format(calendar.getTime());
						Date startDate = incomingFormat.parse(incomingFormat
								.format(calendar.getTime()));
						calendar.clear();
						calendar.setTime(startDate);

						start_year = calendar.get(Calendar.YEAR);
						start_day = calendar.get(Calendar.DAY_OF_MONTH);

						calendar.clear();

						String[] dateTime1 = jsonObj.getString("end_time")
								.split(" ");
						String strDate1 = dateTime1[0];

						try {
							calendar.setTime(format1.parse(strDate1));
						} catch (ParseException e2) {
							e2.printStackTrace();
						}
						event_end = incomingFormat.format(calendar.getTime());
						Date endDate = incomingFormat.parse(incomingFormat
								.format(calendar.getTime()));
						calendar.clear();
						calendar.setTime(endDate);

						end_year = calendar.get(Calendar.YEAR);

						item.setEventEndDate(strDate1 + " " + dateTime1[1]);

						// Later setters win: the stored start and end dates end up as the raw
						// start_time and end_time, and the event date as the time part of
						// start_time.
						item.setEventDate(dateTime1[1]);
						item.setEventEndDate(jsonObj.getString("end_time"));
						item.setEventStartDate(jsonObj.getString("start_time"));
						item.setEventDate(jsonObj.getString("start_time")
								.split(" ")[1]);

						list.add(item);
					} else {

						// Named categories keep only rows whose "cate" equals the category,
						// ignoring case.
						if (HomeActivity.strCategory.equalsIgnoreCase(jsonObj
								.getString("cate"))) {
							jsonObj = Utils.dashboardJsonArray.getJSONObject(i);
							String strTitle = jsonObj.getString("event_name");
							String strDesc = jsonObj.getString("cate");
							String strSubCat = jsonObj.getString("sub_cate");
							String strGoing = jsonObj.getString("going");
							String strId = jsonObj.getString("event_id");
							String strLoc = jsonObj.getString("location");

							Item1 item = new Item1();
							item.setEventTitle(strTitle);
							item.setEventVenu(strDesc);
							item.setEventSubCategory(strSubCat);
							item.setEventGoing(strGoing);
							item.setEventItemId(strId);
							item.setImageUrl(jsonObj.getString("image"));
							item.setEventItemLoc(strLoc);

							String[] dateTime = jsonObj.getString("start_time")
									.split(" "); // ngay+gio
							String strDate = dateTime[0]; // lay ngay
							if (!dayDates.contains(dateTime[0])) {

								SimpleDateFormat formatter = new SimpleDateFormat(
										"dd-MM-yyyy");
								Date date;
								try {
									date = formatter.parse(dateTime[0]);
									dayTimes.add(formatter.format(date));

									dayDates.add(dateTime[0]);
								} catch (ParseException e) {
									e.printStackTrace();
								}

							}

							item.setEventStartDate(strDate + " " + dateTime[1]);

							SimpleDateFormat format1 = new SimpleDateFormat(
									"dd-MM-yyyy");
							SimpleDateFormat incomingFormat = new SimpleDateFormat(
									"MMM dd,yyyy");
							Calendar calendar = Calendar.getInstance();
							try {
								calendar.setTime(format1.parse(strDate));
							} catch (ParseException e2) {
								e2.printStackTrace();

							}

							event_start = incomingFormat.format(calendar
									.getTime());
							Date startDate = incomingFormat.parse(incomingFormat
									.format(calendar.getTime()));
							calendar.clear();
							calendar.setTime(startDate);

							start_year = calendar.get(Calendar.YEAR);
							start_day = calendar.get(Calendar.DAY_OF_MONTH);

							calendar.clear();

							String[] dateTime1 = jsonObj.getString("end_time")
									.split(" ");
							String strDate1 = dateTime1[0];

							try {
								calendar.setTime(format1.parse(strDate1));
							} catch (ParseException e2) {
								e2.printStackTrace();
							}
							event_end = incomingFormat.format(calendar
									.getTime());
							Date endDate = incomingFormat.parse(incomingFormat
									.format(calendar.getTime()));
							calendar.clear();
							calendar.setTime(endDate);

							end_year = calendar.get(Calendar.YEAR);

							item.setEventEndDate(strDate1 + " " + dateTime1[1]);

							item.setEventDate(dateTime1[1]);
							item.setEventDate(jsonObj.getString("start_time")
									.split(" ")[1]);
							item.setEventEndDate(jsonObj.getString("end_time"));

							item.setEventStartDate(jsonObj
									.getString("start_time"));

							item.setEventEndDate(jsonObj.getString("end_time"));
							item.setEventStartDate(jsonObj
									.getString("start_time"));
							item.setEventDate(jsonObj.getString("start_time")
									.split(" ")[1]);

							list.add(item);
						}
					}
				}

				// The initial build uses an empty title match, so every day with at least one
				// event becomes a section.
				creatingHeaders("", 0);
				initializeAdapter();
				myProgressDialog.dismiss();
			} catch (Exception e) {
				// On failure the dialog is still dismissed, but the adapter is not rebuilt.
				e.printStackTrace();
				myProgressDialog.dismiss();
			}

		}

	}

	// Rebuilds every section list from scratch, in dayDates order: for each day it gathers that
	// day's events, keeps the ones matching strValue on the field chosen by index, and adds a
	// section only if any remain. Example: days "05-03-2015" and "06-03-2015" with the search
	// "jazz" matching only an event on the 6th give listHeaders ["06-03-2015"] and one title
	// array.
	@SuppressLint("DefaultLocale")
	public void creatingHeaders(String strValue, int index) {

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

		listElementsStartDate = new ArrayList<String[]>();
		listHeaders = new ArrayList<String>();

		for (int i = 0; i < dayDates.size(); i++) {

			// Matching uses the normalised dayTimes value, while the header text below uses the
			// raw dayDates string at the same index.
			getEventsSubList(dayTimes.get(i));
			getFilterdList(strValue, index);

			if (todaysEventListTitle1.size() != 0) {

				String[] titles = todaysEventListTitle1
						.toArray(new String[todaysEventListTitle1.size()]);
				String[] dates = todaysEventListDate1
						.toArray(new String[todaysEventListDate1.size()]);
				String[] images = todaysEventListImage1
						.toArray(new String[todaysEventListImage1.size()]);
				String[] descs = todaysEventListDesc1
						.toArray(new String[todaysEventListDesc1.size()]);
				String[] subCats = todaysEventListSubCat1
						.toArray(new String[todaysEventListSubCat1.size()]);
				String[] goings = todaysEventListGoing1
						.toArray(new String[todaysEventListGoing1.size()]);
				String[] ids = todaysListElementsId1
						.toArray(new String[todaysListElementsId1.size()]);
				String[] locs = todaysEventListLoc1
						.toArray(new String[todaysEventListLoc1.size()]);
				listElementsTitle.add(titles);
				listElementsDate.add(dates);
				listElementsImage.add(images);

				listElementsDesc.add(descs);
				listElementsSubCat.add(subCats);
				listElementsGoing.add(goings);
				listElementsId.add(ids);
				listElementsLoc.add(locs);

				// The start-date section reuses the same array as the date section, so both hold
				// each event's start time of day.
				listElementsStartDate.add(dates);
				listHeaders.add(dayDates.get(i));

			} else {
				// A header is only added when its day has matches, so days without matches get no
				// section.
				if (listHeaders.contains(dayDates.get(i)))
					listHeaders.remove(dayDates.get(i));
			}

		}

	}

	// index selects the field to match: 0 = title, 1 = sub category, 2 = category
	public void getFilterdList(String strValue, int index) {

		// Fresh lists each call, so each section's arrays hold only the current day's matches.
		// index must be 0, 1 or 2 for strTemp to be set. Matching is a lowercase substring test
		// against the trimmed value, e.g. title "Jazz Night" with strValue " Jazz" passes because
		// "jazz night" contains "jazz".
		todaysEventListTitle1 = new ArrayList<String>();
		todaysEventListDate1 = new ArrayList<String>();
		todaysEventListDesc1 = new ArrayList<String>();
		todaysEventListImage1 = new ArrayList<String>();
		todaysEventListSubCat1 = new ArrayList<String>();
		todaysEventListGoing1 = new ArrayList<String>();
		todaysListElementsId1 = new ArrayList<String>();
		todaysEventListLoc1 = new ArrayList<String>();

		for (int i = 0; i < todaysEventListTitle.size(); i++) {

			String strTemp = null;
			if (index == 0) {
				strTemp = todaysEventListTitle.get(i).toLowerCase();
			} else if (index == 1) {
				strTemp = todaysEventListSubCat.get(i).toLowerCase();
			} else if (index == 2) {
				strTemp = todaysEventListDesc.get(i).toLowerCase();
			}

			if (strTemp.contains(strValue.toLowerCase().trim())) {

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

	// Collects the events that start on the given day
	public void getEventsSubList(String day) {

		// Clears rather than recreates the lists, so they must already exist from creatingHeaders.
		todaysEventListTitle.clear();
		todaysEventListDate.clear();
		todaysEventListDesc.clear();
		todaysEventListImage.clear();
		todaysEventListSubCat.clear();
		todaysEventListGoing.clear();
		todayslistElementsId.clear();
		todaysEventListLoc.clear();

		// Each event's start date and the given day are both reduced to midnight by a round trip
		// through "MMM dd,yyyy", so events match by calendar day regardless of time. parse(String)
		// reads from the start and ignores trailing text, so "05-03-2015 18:00" parses as 5 March
		// 2015.
		Date dayDate = new Date();
		for (int i = 0; i < list.size(); i++) {

			Date startDate = null;
			SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat incomingFormat = new SimpleDateFormat(
					"MMM dd,yyyy");
			Calendar calendar = Calendar.getInstance();
			// The three parses share one try, so a failure in an earlier one leaves the later ones
			// unrun for this event.
			try {
				calendar.setTime(format1.parse(list.get(i).getEventStartDate()));
				startDate = incomingFormat.parse(incomingFormat.format(calendar
						.getTime()));

				calendar.setTime(format1.parse(list.get(i).getEventEndDate()));
				incomingFormat.parse(incomingFormat.format(calendar
						.getTime()));

				calendar.setTime(format1.parse(day));
				dayDate = incomingFormat.parse(incomingFormat.format(calendar
						.getTime()));

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The venue list receives the category, which getFilterdList reads as the category
			// field for index 2.
			if (startDate.compareTo(dayDate) == 0) {

				todaysEventListTitle.add(list.get(i).getEventTitle());
				todaysEventListDate.add(list.get(i).getEventDate());
				todaysEventListDesc.add(list.get(i).getEventVenu());

				todaysEventListImage.add(list.get(i).getImageUrl());
				todaysEventListSubCat.add(list.get(i).getEventSubCategory());
				todaysEventListGoing.add(list.get(i).getEventGoing());
				todayslistElementsId.add(list.get(i).getEventItemId());
				todaysEventListLoc.add(list.get(i).getEventItemLoc());

			}
		}
	}

	/*********** Arc Menu item selected background task ***********/

	private class ArcMenuSelectionAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Shows a progress dialog that can't be cancelled while the background pass runs.
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Builds list, the day index and the sections off the UI thread, using the same
			// per-row rules as ServiceTask.onPostExecute; only the adapter step is left for the UI
			// thread.
			try {

				list = new ArrayList<Item1>();
				dayTimes.clear();
				dayDates.clear();
				for (int i = 0; i < Utils.dashboardJsonArray.length(); i++) {
					jsonObj = Utils.dashboardJsonArray.getJSONObject(i);
					if (HomeActivity.strCategory.equalsIgnoreCase("all")
							|| HomeActivity.strCategory
									.equalsIgnoreCase("Filter Events")) {

						String strTitle = jsonObj.getString("event_name");
						String strDesc = jsonObj.getString("cate");
						String strSubCat = jsonObj.getString("sub_cate");
						String strGoing = jsonObj.getString("going");
						String strId = jsonObj.getString("event_id");
						String strLoc = jsonObj.getString("location");

						Item1 item = new Item1();
						item.setEventTitle(strTitle);
						item.setEventVenu(strDesc);
						item.setEventSubCategory(strSubCat);
						item.setEventGoing(strGoing);
						item.setEventItemId(strId);
						item.setEventItemLoc(strLoc);
						item.setImageUrl(jsonObj.getString("image"));

						String[] dateTime = jsonObj.getString("start_time")
								.split(" "); // ngay+gio
						String strDate = dateTime[0]; // lay ngay
						if (!dayDates.contains(dateTime[0])) {

							SimpleDateFormat formatter = new SimpleDateFormat(
									"dd-MM-yyyy");
							Date date;
							try {
								date = formatter.parse(dateTime[0]);
								dayTimes.add(formatter.format(date));

								dayDates.add(dateTime[0]);
							} catch (ParseException e) {
								e.printStackTrace();
							}

						}

						item.setEventStartDate(strDate + " " + dateTime[1]);

						SimpleDateFormat format1 = new SimpleDateFormat(
								"dd-MM-yyyy");
						SimpleDateFormat incomingFormat = new SimpleDateFormat(
								"MMM dd,yyyy");
						Calendar calendar = Calendar.getInstance();
						try {
							calendar.setTime(format1.parse(strDate));
						} catch (ParseException e2) {
							e2.printStackTrace();

						}

						event_start = incomingFormat
								.format(calendar.getTime());
						Date startDate = incomingFormat.parse(incomingFormat
								.format(calendar.getTime()));
						calendar.clear();
						calendar.setTime(startDate);

						start_year = calendar.get(Calendar.YEAR);
						start_day = calendar.get(Calendar.DAY_OF_MONTH);

						calendar.clear();

						String[] dateTime1 = jsonObj.getString("end_time")
								.split(" ");
						String strDate1 = dateTime1[0];

						try {
							calendar.setTime(format1.parse(strDate1));
						} catch (ParseException e2) {
							e2.printStackTrace();
						}
						event_end = incomingFormat.format(calendar.getTime());
						Date endDate = incomingFormat.parse(incomingFormat
								.format(calendar.getTime()));
						calendar.clear();
						calendar.setTime(endDate);

						end_year = calendar.get(Calendar.YEAR);

						item.setEventEndDate(strDate1 + " " + dateTime1[1]);

						item.setEventDate(dateTime1[1]);
						item.setEventEndDate(jsonObj.getString("end_time"));
						item.setEventStartDate(jsonObj.getString("start_time"));
						item.setEventDate(jsonObj.getString("start_time")
								.split(" ")[1]);

						list.add(item);
					} else {

						if (HomeActivity.strCategory.equalsIgnoreCase(jsonObj
								.getString("cate"))) {
							jsonObj = Utils.dashboardJsonArray.getJSONObject(i);
							String strTitle = jsonObj.getString("event_name");
							String strDesc = jsonObj.getString("cate");
							String strSubCat = jsonObj.getString("sub_cate");
							String strGoing = jsonObj.getString("going");
							String strId = jsonObj.getString("event_id");
							String strLoc = jsonObj.getString("location");

							Item1 item = new Item1();
							item.setEventTitle(strTitle);
							item.setEventVenu(strDesc);
							item.setEventSubCategory(strSubCat);
							item.setEventGoing(strGoing);
							item.setEventItemId(strId);
							item.setImageUrl(jsonObj.getString("image"));
							item.setEventItemLoc(strLoc);

							String[] dateTime = jsonObj.getString("start_time")
									.split(" "); // ngay+gio
							String strDate = dateTime[0]; // lay ngay
							if (!dayDates.contains(dateTime[0])) {

								SimpleDateFormat formatter = new SimpleDateFormat(
										"dd-MM-yyyy");
								Date date;
								try {
									date = formatter.parse(dateTime[0]);
									dayTimes.add(formatter.format(date));

									dayDates.add(dateTime[0]);
								} catch (ParseException e) {
									e.printStackTrace();
								}

							}

							item.setEventStartDate(strDate + " " + dateTime[1]);

							SimpleDateFormat format1 = new SimpleDateFormat(
									"dd-MM-yyyy");
							SimpleDateFormat incomingFormat = new SimpleDateFormat(
									"MMM dd,yyyy");
							Calendar calendar = Calendar.getInstance();
							try {
								calendar.setTime(format1.parse(strDate));
							} catch (ParseException e2) {
								e2.printStackTrace();

							}

							event_start = incomingFormat.format(calendar
									.getTime());
							Date startDate = incomingFormat.parse(incomingFormat
									.format(calendar.getTime()));
							calendar.clear();
							calendar.setTime(startDate);

							start_year = calendar.get(Calendar.YEAR);
							start_day = calendar.get(Calendar.DAY_OF_MONTH);

							calendar.clear();

							String[] dateTime1 = jsonObj.getString("end_time")
									.split(" ");
							String strDate1 = dateTime1[0];

							try {
								calendar.setTime(format1.parse(strDate1));
							} catch (ParseException e2) {
								e2.printStackTrace();
							}
							event_end = incomingFormat.format(calendar
									.getTime());
							Date endDate = incomingFormat.parse(incomingFormat
									.format(calendar.getTime()));
							calendar.clear();
							calendar.setTime(endDate);

							end_year = calendar.get(Calendar.YEAR);

							item.setEventEndDate(strDate1 + " " + dateTime1[1]);

							item.setEventDate(dateTime1[1]);
							item.setEventDate(jsonObj.getString("start_time")
									.split(" ")[1]);
							item.setEventEndDate(jsonObj.getString("end_time"));

							item.setEventStartDate(jsonObj
									.getString("start_time"));

							item.setEventEndDate(jsonObj.getString("end_time"));
							item.setEventStartDate(jsonObj
									.getString("start_time"));
							item.setEventDate(jsonObj.getString("start_time")
									.split(" ")[1]);

							list.add(item);
						}
					}
				}

				creatingHeaders("", 0);
			} catch (Exception e) {
				// The exception is only printed, and the task still returns, so onPostExecute runs
				// and dismisses the dialog.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void bool) {
			super.onPostExecute(bool);

			// The adapter is built only when at least one event was kept, so with no matching
			// events the list stays without an adapter.
			myProgressDialog.dismiss();

			if (list.size() != 0) {
				initializeAdapter();

			}

		}

	}

}
