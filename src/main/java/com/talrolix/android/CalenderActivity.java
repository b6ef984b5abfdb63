/*
 * Shows events as a list with pinned section headers, either for one chosen day or for a seven-day
 * window, and lets the user step forward or back but not before today. On creation ServiceTask
 * turns the shared Utils.dashboardJsonArray into Item1 rows in the static list and collects the
 * distinct start days. Each accepted mode switch or step calls creatingHeaders, which uses
 * getEventsSubList and getFilterdList to rebuild parallel per-section arrays, and then
 * initializeAdapter, which hands those arrays to a new NewsRowAdapter. The txtDates text also
 * serves as state: the arrow handlers and getEventsSubList parse it back, so its format must match
 * the current mode flags.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.HeaderItem;
import com.talrolix.android.sectionheader.Item1;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the list's item click listener; its View.OnClickListener method only shows a toast
 * with the clicked view's tag.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class CalenderActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	PinnedSectionListView lv;
	NewsRowAdapter adapter;
	ProgressDialog myProgressDialog;
	JSONObject jsonObj = null;
	// Events of the day being examined, refilled by getEventsSubList; the eight lists are
	// parallel, so index i in each describes the same event.
	ArrayList<String> todaysEventListTitle, todaysEventListDate, todaysEventListDesc,
			todaysEventListImage, todaysEventListSubCat, todaysEventListLoc, todaysEventListGoing,
			todayslistElementsId;
	// The part of the lists above whose titles match the search text, built by getFilterdList and
	// still index-parallel.
	ArrayList<String> todaysEventListTitle1, todaysEventListDate1, todaysEventListDesc1,
			todaysEventListImage1, todaysEventListSubCat1, todaysEventListLoc1, todaysEventListGoing1,
			todaysListElementsId1;
	// One array per visible section, with each list parallel to listHeaders: entry k holds the
	// column values of the events in section k.
	List<String[]> listElementsTitle, listElementsDate, listElementsImage, listElementsDesc,
			listElementsSubCat, listElementsGoing, listElementsId, listElementsLoc;
	// Every event read from the dashboard JSON; it is static, so all instances of this activity
	// share it, and each ServiceTask run replaces it.
	public static List<Item1> list;
	ArrayList<String> listHeaders;
	// These are overwritten for each parsed event, so after loading they describe the last event
	// in the array.
	int start_year, start_day, end_year;
	String event_start, event_end;
	// 0 means day mode and 1 week mode; it picks the arrow handlers' branch and so which txtDates
	// format they parse.
	int datesFlag = 0;
	TextView txtTitle, txtDaily, txtWeekly, txtDates, txtRight, txtLeft;
	private AdtcHelper dbHelper;
	Calendar c, c1;
	// Day-mode display pattern: a weekday name followed by dd.MM.yyyy. The arrow handlers and
	// getEventsSubList parse txtDates back with this same pattern.
	DateFormat df = new SimpleDateFormat("EEEE dd.MM.yyyy");
	public static String netWorkErrorMsg = "Sorry, Network is not available. Please try again later";
	String endDate, startDate;
	Dialog listDialog;
	// Each mode change leaves exactly one of these true; creatingHeaders branches on searchByDate
	// and getEventsSubList on searchByWeek.
	boolean searchByDate = false, searchByWeek = false;
	// Day keys for sections, in "dd-MM-yyyy". creatingHeaders filters with dayTimes.get(i) and
	// labels with dayDates.get(i), so both must always have the same length and order.
	List<String> dayTimes, dayDates;
	// First day of the shown week, set by the weekly toggle and the week-mode arrows;
	// isDateInCurrentWeek reads it.
	Date weekstartDate;
	// previousDate and todayDate are midnight values that the left arrow compares to refuse steps
	// before today.
	Date previousDate, todayDate, tempDate1, tempDate2;
	// dateFormat ("dd.MM.yyyy") writes the week range into txtDates; sf ("dd-MM-yyyy") matches the
	// event day format and, through a format and parse round trip, strips the time from a date.
	SimpleDateFormat dateFormat, sf;
	// Day-mode section header text in "dd-MM-yyyy", kept in step with the day shown in txtDates.
	String strDateBySort;

	// Starts in day mode on today: txtDates shows today in the df pattern, strDateBySort gets
	// today's key, and the sections fill once ServiceTask finishes.
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calender);
		dayDates = new ArrayList<String>();
		dayTimes = new ArrayList<String>();
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtDaily = (TextView) findViewById(R.id.txtDaily);
		txtWeekly = (TextView) findViewById(R.id.txtWeekly);
		txtDates = (TextView) findViewById(R.id.txtDates);
		txtLeft = (TextView) findViewById(R.id.txtLeft);
		txtRight = (TextView) findViewById(R.id.txtRight);
		txtTitle.setTypeface(Utils.getTf_ariel_bold(CalenderActivity.this));
		txtDaily.setTypeface(Utils.getTf_ariel(CalenderActivity.this));
		txtWeekly.setTypeface(Utils.getTf_ariel(CalenderActivity.this));
		txtDates.setTypeface(Utils.getTf_ariel(CalenderActivity.this));
		txtDaily.setBackgroundResource(R.drawable.edittextwithborder1);
		txtWeekly.setBackgroundColor(getResources().getColor(R.color.white));
		txtDaily.setTextColor(getResources().getColor(R.color.white));
		txtWeekly.setTextColor(getResources().getColor(R.color.heading));

		c = Calendar.getInstance();
		c1 = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		txtDates.setText(df.format(c.getTime()));
		sf = new SimpleDateFormat("dd-MM-yyyy");
		Date currentDate = c.getTime();
		strDateBySort = sf.format(currentDate);
		searchByDate = true;
		searchByWeek = false;

		// Returns to day mode on today, whatever day or week was shown before, and then rebuilds
		// the sections.
		txtDaily.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				datesFlag = 0;
				c = Calendar.getInstance();
				txtDaily.setBackgroundResource(R.drawable.edittextwithborder1);
				txtDaily.setTextColor(getResources().getColor(R.color.white));
				txtWeekly.setTextColor(getResources().getColor(R.color.heading));
				txtWeekly.setBackgroundColor(getResources().getColor(R.color.white));

				String date = df.format(c.getTime());
				txtDates.setText(date);
				Utils.actFlag = 2;
				searchByDate = true;
				searchByWeek = false;
				SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
				Date currentDate = c.getTime();
				strDateBySort = sf.format(currentDate);

				creatingHeaders("");
				initializeAdapter();
			}
		});
		// Switches to a window that starts today and ends six days later, so it spans seven days
		// inclusive, such as the 10th to the 16th. dayDates is not refilled here, so the sections
		// come from the loaded event days that fall inside this window.
		txtWeekly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datesFlag = 1;
				c = Calendar.getInstance();
				txtWeekly.setBackgroundResource(R.drawable.edittextwithborder1);
				txtWeekly.setTextColor(getResources().getColor(R.color.white));
				txtDaily.setTextColor(getResources().getColor(R.color.heading));
				txtDaily.setBackgroundColor(getResources().getColor(R.color.white));
				startDate = dateFormat.format(c.getTime());
				weekstartDate = c.getTime();
				c.add(Calendar.DATE, 6);
				endDate = dateFormat.format(c.getTime());
				// getEventsSubList splits this text on " - " to get the two ends of the window.
				txtDates.setText(startDate + " - " + endDate);

				searchByDate = false;
				searchByWeek = true;

				creatingHeaders("");
				initializeAdapter();
			}
		});
		txtLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Day mode: step back one day unless that would land before today.
				if (datesFlag == 0) {
					String untildate = txtDates.getText().toString();
					Calendar cal = Calendar.getInstance();
					Calendar cal1 = Calendar.getInstance();
					try {
						cal.setTime(df.parse(untildate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					cal.add(Calendar.DATE, -1);
					// Formatting and reparsing with sf drops the time of day, so before() compares
					// whole days. With today the 10th and the 10th shown, the candidate is the
					// 9th, which is before today, so the toast appears and nothing changes.
					String prevDateString = sf.format(cal.getTime());
					String todayDateString = sf.format(cal1.getTime());
					try {
						previousDate = sf.parse(prevDateString);
						todayDate = sf.parse(todayDateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (previousDate.before(todayDate)) {
						Toast.makeText(getApplicationContext(), "Sorry your going to previous dates",
								Toast.LENGTH_SHORT).show();
					} else {
						String convertedDate = df.format(cal.getTime());
						txtDates.setText(convertedDate);

						searchByDate = true;
						searchByWeek = false;
						// The date-mode section header takes the same "dd-MM-yyyy" form as at start.
						SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
						Date currentDate = cal.getTime();
						strDateBySort = sf.format(currentDate);

						creatingHeaders("");
						initializeAdapter();
					}
				} else {
					// In week mode txtDates holds "start - end"; dateFormat reads only the leading
					// start date and ignores the rest.
					startDate = txtDates.getText().toString();
					Calendar cal = Calendar.getInstance();
					Calendar cal1 = Calendar.getInstance();
					try {
						cal.setTime(dateFormat.parse(startDate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The candidate new end is the day before the current start. With today the
					// 10th and the 17th to 23rd shown, the 16th is accepted and the window becomes
					// the 10th to 16th. A window that starts today is refused because the day
					// before it is yesterday.
					cal.add(Calendar.DATE, -1);
					String prevDateString = sf.format(cal.getTime());
					String todayDateString = sf.format(cal1.getTime());
					try {
						previousDate = sf.parse(prevDateString);
						todayDate = sf.parse(todayDateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (previousDate.before(todayDate)) {
						Toast.makeText(getApplicationContext(), "Sorry your going to previous dates",
								Toast.LENGTH_SHORT).show();
					} else {
						endDate = dateFormat.format(cal.getTime());
						cal.add(Calendar.DATE, -6);

						weekstartDate = cal.getTime();
						startDate = dateFormat.format(cal.getTime());
						txtDates.setText(startDate + "  -  " + endDate);
						if (TabHostActivity.isData) {
							dayDates.clear();
							dayTimes.clear();
							// Only when TabHostActivity.isData, dayDates and dayTimes are refilled
							// with the seven days of the shown week in "dd-MM-yyyy". creatingHeaders
							// labels the week sections with these.
							for (int i = 0; i < 7; i++) {
								Calendar weekDayCal = Calendar.getInstance();
								try {
									weekDayCal.setTime(dateFormat.parse(startDate));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								weekDayCal.add(Calendar.DATE, i);
								String sdate = sf.format(weekDayCal.getTime());
								dayDates.add(sdate);
								dayTimes.add(sdate);
							}
						}
						searchByDate = false;
						searchByWeek = true;

						creatingHeaders("");
						initializeAdapter();
					}
				}
			}
		});
		// Stepping forward has no upper limit, so no date check is made.
		txtRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (datesFlag == 0) {
					String untildate = txtDates.getText().toString();
					Calendar cal = Calendar.getInstance();
					try {
						cal.setTime(df.parse(untildate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Day mode moves one day ahead and sets strDateBySort to the new day, so the
					// header matches the shown date.
					cal.add(Calendar.DATE, 1);
					String convertedDate = df.format(cal.getTime());
					txtDates.setText(convertedDate);
					Utils.actFlag = 2;
					searchByDate = true;
					searchByWeek = false;

					SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
					Date currentDate = cal.getTime();
					strDateBySort = sf.format(currentDate);

					creatingHeaders("");
					initializeAdapter();
				} else {
					startDate = txtDates.getText().toString();
					Calendar cal = Calendar.getInstance();
					try {
						cal.setTime(dateFormat.parse(startDate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The new start is the old start plus seven days and the new end is six days
					// after that, so consecutive windows neither overlap nor leave gaps.
					cal.add(Calendar.DATE, 7);
					weekstartDate = cal.getTime();
					startDate = dateFormat.format(cal.getTime());
					cal.add(Calendar.DATE, 6);
					endDate = dateFormat.format(cal.getTime());
					txtDates.setText(startDate + " - " + endDate);
					// Same refill as the left arrow. Without TabHostActivity.isData, the sections
					// still come from the loaded event days within the window.
					if (TabHostActivity.isData) {
						dayDates.clear();
						dayTimes.clear();
						for (int i = 0; i < 7; i++) {
							Calendar weekDayCal = Calendar.getInstance();
							try {
								weekDayCal.setTime(dateFormat.parse(startDate));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							weekDayCal.add(Calendar.DATE, i);
							String sdate = sf.format(weekDayCal.getTime());
							dayDates.add(sdate);
							dayTimes.add(sdate);
						}
					}
					searchByDate = false;
					searchByWeek = true;

					creatingHeaders("");
					initializeAdapter();
				}
			}
		});
		txtTitle.setTypeface(Utils.getTf_jockey_regular(CalenderActivity.this));
		lv = (PinnedSectionListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(this);

		myProgressDialog = new ProgressDialog(CalenderActivity.this.getParent());
		// When the activity is already finishing the task is not started and no list is built.
		if (!isFinishing()) {
			new ServiceTask().execute();
		}

	}

	/**
	 * Builds the event list from Utils.dashboardJsonArray once the task completes.
	 */
	private class ServiceTask extends AsyncTask<Object, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Object... params) {

			return null;

		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			try {
				// doInBackground returns null, so all JSON reading runs here on the main thread.
				list = new ArrayList<Item1>();
				// The list and both day-key lists start empty, so running the task again replaces
				// the data instead of adding to it.
				dayTimes.clear();
				dayDates.clear();
				for (int j = 0; j < Utils.dashboardJsonArray.length(); j++) {
					// An event that lacks a key or a time is skipped, and the others still load.
					try {
						jsonObj = Utils.dashboardJsonArray.getJSONObject(j);
						String eventName = jsonObj.getString("event_name");
						String eventDesc = jsonObj.getString("cate");
						String eventSubCat = jsonObj.getString("sub_cate");
						String eventGoing = jsonObj.getString("going");
						String eventId = jsonObj.getString("event_id");
						String eventLoc = jsonObj.getString("location");
						Item1 item = new Item1();
						item.setEventTitle(eventName);
						item.setEventVenu(eventDesc);
						item.setEventSubCategory(eventSubCat);
						item.setEventGoing(eventGoing);
						item.setEventItemId(eventId);
						item.setImageUrl(jsonObj.getString("image"));
						item.setEventItemLoc(eventLoc);
						String startTime = jsonObj.getString("start_time");
						// start_time is expected as a day and a time separated by one space
						// ("dd-MM-yyyy HH:mm"); part 0 is the day key.
						String[] startParts = startTime.split(" ");
						String startDay = startParts[0];
						// Adds the event's start day to dayTimes and dayDates when it is not yet in
						// dayDates. The entry count sets how many passes creatingHeaders makes.
						if (!dayDates.contains(startDay)) {
							SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
							try {
								// Lenient parsing followed by formatting puts the day into
								// dayTimes in two-digit form, while dayDates keeps the raw text
								// for the headers and for the duplicate check above. A day that
								// fails to parse is added to neither list.
								Date date = sdf.parse(startDay);
								dayTimes.add(sdf.format(date));
								dayDates.add(startDay);
							} catch (ParseException e) {

								e.printStackTrace();
							}
						}
						String fromTime = startParts[1];
						item.setEventStartDate(startDay + " " + fromTime);
						SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
						SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy");
						Date startDate;
						Calendar c = Calendar.getInstance();
						try {
							c.setTime(format1.parse(startDay));
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						// The round trip through "MMM dd,yyyy" leaves midnight of the start day.
						// If the day key failed to parse above, c still holds the current time, so
						// these fields then describe today rather than the event.
						event_start = format.format(c.getTime());
						startDate = format.parse(format.format(c.getTime()));
						c.clear();
						c.setTime(startDate);
						start_year = c.get(Calendar.YEAR);
						start_day = c.get(Calendar.DAY_OF_MONTH);
						c.clear();
						// Only the day part of end_time is used here.
						String endTime = jsonObj.getString("end_time");
						String[] arr = endTime.split(" ");
						String endday = arr[0];
						try {
							c.setTime(format1.parse(endday));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						event_end = format.format(c.getTime());
						Date endDate1 = format.parse(format.format(c.getTime()));
						c.clear();
						c.setTime(endDate1);
						end_year = c.get(Calendar.YEAR);
						// The raw strings are stored and replace the value set earlier.
						// getEventsSubList reads their leading day and, for today's view, the full
						// "dd-MM-yyyy HH:mm" start.
						item.setEventEndDate(jsonObj.getString("end_time"));
						item.setEventStartDate(jsonObj.getString("start_time"));

						// The event's date column shows only the time part of start_time.
						item.setEventDate(fromTime);
						Log.i("CalenderAct", item.getEventStartDate());

						list.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Sections are built only after every event is read, using whatever mode and dates
				// the UI holds at that moment.
				creatingHeaders("");
				initializeAdapter();
				myProgressDialog.dismiss();

			} catch (Exception e) {
				// If a failure reaches this point, for example when dashboardJsonArray is null and
				// .length() throws, no sections or adapter are built, but the dialog is still
				// dismissed.
				e.printStackTrace();
				myProgressDialog.dismiss();
			}
		}
	}

	// Opens EventDetails for the tapped row inside the parent activity and passes the row's e_id
	// under "event_id". A null item shows a toast with the position instead.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		HeaderItem item = adapter.getItem(position);
		if (item != null) {
			Utils.navFlag = 3;
			try {

				// The cast needs the parent to be an AnimatedActivity. Any exception here, a
				// failed cast included, is caught and the tap then does nothing, though
				// Utils.navFlag has already been set.
				AnimatedActivity pActivity = (AnimatedActivity) this.getParent();
				Intent intent = new Intent(CalenderActivity.this, EventDetails.class);
				intent.putExtra("event_id", item.e_id);
				pActivity.startChildActivity("calender_screen", intent);
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(this, "Item " + position, Toast.LENGTH_SHORT).show();
		}

	}

	// Builds a new adapter from the section lists on every call, so it must run after
	// creatingHeaders, which replaces all of them.
	@SuppressLint("NewApi")
	private void initializeAdapter() {
		adapter = new NewsRowAdapter(this, listHeaders, listElementsTitle, listElementsDate,
				listElementsImage, listElementsDesc, listElementsSubCat, listElementsGoing,
				listElementsId, listElementsLoc);
		lv.setAdapter(adapter);
	}

	// Only shows a toast with the clicked view's tag.
	@Override
	public void onClick(View v) {
		Toast.makeText(this, "Item: " + v.getTag(), Toast.LENGTH_SHORT).show();
	}

	// Rebuilds all section data from scratch. Each pass asks getEventsSubList for one day's
	// events, narrows them with getFilterdList, and appends a section only when some remain. An
	// empty searchText keeps every event, because every string contains "". Any exception silently
	// ends the build and keeps the sections made so far.
	@SuppressLint({ "DefaultLocale" })
	public void creatingHeaders(String searchText) {
		try {
			// These lists are created here before getEventsSubList clears them, so its first call
			// does not meet null fields.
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

			// One pass per day key; with no loaded days there is no pass at all, so even day mode
			// then shows no section.
			for (int i = 0; i < dayDates.size(); i++) {
				if (searchByDate) {
					// Day mode ignores i and uses the shown day.
					getEventsSubList(strDateBySort);
					getFilterdList(searchText);
					if (todaysEventListTitle1.size() != 0) {
						String[] titles = todaysEventListTitle1.toArray(new String[todaysEventListTitle1
								.size()]);
						String[] date = todaysEventListDate1.toArray(new String[todaysEventListDate1
								.size()]);
						String[] img = todaysEventListImage1.toArray(new String[todaysEventListImage1.size()]);
						String[] desc = todaysEventListDesc1.toArray(new String[todaysEventListDesc1.size()]);
						String[] subCat = todaysEventListSubCat1.toArray(new String[todaysEventListSubCat1.size()]);
						String[] going = todaysEventListGoing1.toArray(new String[todaysEventListGoing1.size()]);
						String[] ids = todaysListElementsId1.toArray(new String[todaysListElementsId1.size()]);
						String[] locs = todaysEventListLoc1.toArray(new String[todaysEventListLoc1.size()]);
						listElementsTitle.add(titles);
						listElementsDate.add(date);
						listElementsImage.add(img);
						listElementsDesc.add(desc);
						listElementsSubCat.add(subCat);
						listElementsGoing.add(going);
						listElementsId.add(ids);
						listElementsLoc.add(locs);
						listHeaders.add(strDateBySort);
					} else {
						if (listHeaders.contains(strDateBySort)) {
							listHeaders.remove(strDateBySort);
						}
					}
					// Day mode needs only one section, so the loop stops after its first pass.
					break;
				} else {
					// In week mode each pass selects the events of its day from dayTimes within
					// the range in txtDates.
					getEventsSubList(dayTimes.get(i));
					getFilterdList(searchText);
					if (todaysEventListTitle1.size() != 0) {
						String[] titles = todaysEventListTitle1.toArray(new String[todaysEventListTitle1
								.size()]);
						String[] date = todaysEventListDate1.toArray(new String[todaysEventListDate1
								.size()]);
						String[] img = todaysEventListImage1.toArray(new String[todaysEventListImage1.size()]);
						String[] desc = todaysEventListDesc1.toArray(new String[todaysEventListDesc1.size()]);
						String[] subCat = todaysEventListSubCat1.toArray(new String[todaysEventListSubCat1.size()]);
						String[] going = todaysEventListGoing1.toArray(new String[todaysEventListGoing1.size()]);
						String[] ids = todaysListElementsId1.toArray(new String[todaysListElementsId1.size()]);
						String[] locs = todaysEventListLoc1.toArray(new String[todaysEventListLoc1.size()]);
						listElementsTitle.add(titles);
						listElementsDate.add(date);
						listElementsImage.add(img);
						listElementsDesc.add(desc);
						listElementsSubCat.add(subCat);
						listElementsGoing.add(going);
						listElementsId.add(ids);
						listElementsLoc.add(locs);
						// The header shows the raw dayDates text, while the filtering above used
						// the dayTimes entry at the same index.
						listHeaders.add(dayDates.get(i));
					} else {
						if (listHeaders.contains(dayDates.get(i))) {
							listHeaders.remove(dayDates.get(i));
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Filters the current event lists to those whose title contains the search text.
	 */

	public void getFilterdList(String searchText) {
		// New lists are made on each call, so nothing from an earlier day carries over.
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
			// Case-insensitive substring match on the trimmed query, so "  Jazz " matches "Late
			// jazz night". A match copies that index from all eight lists, which keeps them
			// parallel.
			if (strs.contains(searchText.toLowerCase().trim())) {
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

	// Refills the eight current-day lists with the events from list that fall on day, taking the
	// mode from searchByWeek and the range or selected day from txtDates. A ParseException skips
	// only that event; other exceptions, such as a range text without " - ", reach creatingHeaders
	// and end the whole build.
	@SuppressLint("SimpleDateFormat")
	public void getEventsSubList(String day) {
		todaysEventListTitle.clear();
		todaysEventListDate.clear();
		todaysEventListDesc.clear();
		todaysEventListImage.clear();
		todaysEventListSubCat.clear();
		todaysEventListGoing.clear();
		todayslistElementsId.clear();
		todaysEventListLoc.clear();

		for (int i = 0; i < list.size(); i++) {
			SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
			SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy");
			Calendar c = Calendar.getInstance();
			try {
				// format1 reads only the leading day of the stored string, and the round trip
				// through "MMM dd,yyyy" keeps the result at midnight. The end date must also
				// parse, or the event is skipped.
				c.setTime(format1.parse(list.get(i).getEventStartDate()));
				String startDate = format.format(c.getTime());
				Date startDate1 = format.parse(startDate);
				c.clear();
				c.setTime(format1.parse(list.get(i).getEventEndDate()));
				String endDate = format.format(c.getTime());
				Date endDate1 = format.parse(endDate);
				c.clear();
				// eDate is midnight of the day under test; only the week branch compares against
				// it.
				c.setTime(format1.parse(day));
				Date eDate = format.parse(format.format(c.getTime()));
				if (searchByWeek) {
					// The range comes from the displayed text, so txtDates must hold two
					// "dd.MM.yyyy" dates joined by " - ".
					String dates = txtDates.getText().toString();
					String[] datesArr = dates.split(" - ");
					String fromDS = datesArr[0];
					String toDS = datesArr[1];

					SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
					Date frmDate = dateFormat.parse(fromDS);
					Date toDate = dateFormat.parse(toDS);

					String eventStart = list.get(i).getEventStartDate();

					Log.i("searchByWeek.StartDate", eventStart);
					Log.i("searchByWeek.Title ", list.get(i).getEventTitle());
					Date spDate = format1.parse(eventStart);

					// The window is inclusive at both ends and compares midnights. format1 reads
					// "14-01-2024 18:00" as 14.01 00:00, so that event still matches a window
					// ending 14.01.2024. Each pass keeps the events of its own day.
					if (spDate.compareTo(frmDate) >= 0 && spDate.compareTo(toDate) <= 0
							&& spDate.compareTo(eDate) == 0) {

						todaysEventListTitle.add(list.get(i).getEventTitle());
						todaysEventListDate.add(list.get(i).getEventDate());
						todaysEventListDesc.add(list.get(i).getEventVenu());
						todaysEventListImage.add(list.get(i).getImageUrl());
						todaysEventListSubCat.add(list.get(i).getEventSubCategory());
						todaysEventListGoing.add(list.get(i).getEventGoing());
						todayslistElementsId.add(list.get(i).getEventItemId());
						todaysEventListLoc.add(list.get(i).getEventItemLoc());

					}

				} else {
					// Day mode reads the selected day back from txtDates in the display pattern
					// and does not use the day argument.
					DateFormat df = new SimpleDateFormat("EEEE dd.MM.yyyy");
					String untildate = txtDates.getText().toString();
					Date selectedDate = df.parse(untildate);
					Log.i("searchByDate.Date", list.get(i).getEventStartDate());
					Log.i("searchByDate.Title ", list.get(i).getEventTitle());
					// now keeps the time of day, which the today branch needs in order to drop
					// events that have already begun.
					Date now = new Date();
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(now);
					int dayOftoday = calendar.get(Calendar.DAY_OF_MONTH);
					int monthOfToday = calendar.get(Calendar.MONTH);

					Calendar calendar1 = Calendar.getInstance();
					calendar1.setTime(selectedDate);
					int dayOfSelectedDate = calendar1.get(Calendar.DAY_OF_MONTH);
					int monthOfSelectedDate = calendar1.get(Calendar.MONTH);
					Date eventStartDate;
					// For today only events that have not started yet are listed
					if ((dayOftoday == dayOfSelectedDate) && (monthOfToday == monthOfSelectedDate)
							&& calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)) {
						// Here the full start, hours and minutes included, is compared with now:
						// at 17:00 a start of 18:30 today is kept and one of 16:00 is not.
						SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm");
						eventStartDate = f.parse(list.get(i).getEventStartDate());
						// The day and month check keeps events of later days out of today's list.
						calendar.setTime(eventStartDate);
						if (eventStartDate.compareTo(now) > 0 && calendar.get(Calendar.DAY_OF_MONTH) == dayOfSelectedDate
								&& calendar.get(Calendar.MONTH) == monthOfSelectedDate
								&& calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)) {
							todaysEventListTitle.add(list.get(i).getEventTitle());
							todaysEventListDate.add(list.get(i).getEventDate());
							todaysEventListDesc.add(list.get(i).getEventVenu());
							todaysEventListImage.add(list.get(i).getImageUrl());
							todaysEventListSubCat.add(list.get(i).getEventSubCategory());
							todaysEventListGoing.add(list.get(i).getEventGoing());
							todayslistElementsId.add(list.get(i).getEventItemId());
							todaysEventListLoc.add(list.get(i).getEventItemLoc());
						}

					} else {
						SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
						eventStartDate = f.parse(list.get(i).getEventStartDate());
						// For any other day both sides are reduced to midnight, so every event
						// that starts on the selected day matches, whatever its time.
						Date selectedDayDate = f.parse(f.format(selectedDate));
						if (eventStartDate.compareTo(selectedDayDate) == 0) {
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

			} catch (ParseException e) {
				e.printStackTrace();

			}

		}

	}

	// Returns whether date falls in the same calendar week as weekstartDate, comparing
	// WEEK_OF_YEAR and YEAR under the default Calendar's week rules. weekstartDate must first be
	// set by the weekly toggle or a week-mode arrow. This is the calendar week, not the seven-day
	// window in txtDates, so a window that starts midweek spans two such weeks.
	boolean isDateInCurrentWeek(Date date) {
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(weekstartDate);
		int week = currentCalendar.get(Calendar.WEEK_OF_YEAR);
		int year = currentCalendar.get(Calendar.YEAR);
		Calendar targetCalendar = Calendar.getInstance();
		targetCalendar.setTime(date);
		int targetWeek = targetCalendar.get(Calendar.WEEK_OF_YEAR);
		int targetYear = targetCalendar.get(Calendar.YEAR);
		return week == targetWeek && year == targetYear;
	}
}
