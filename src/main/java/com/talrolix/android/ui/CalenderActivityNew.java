/*
 * Shows the events held in Utils.dashboardJsonArray as a list grouped under date headers, for
 * either one selected day or a seven-day week. CalendarAsynkTask turns each JSON event into an
 * Item1 in the static list and collects the distinct start days. The daily, weekly, previous and
 * next tasks then change the shared selection fields (datesFlag, textDate, strDateBySort,
 * startDate, endDate, dayDates, the two search flags) and call creatingHeaders. creatingHeaders
 * uses getEventsSubList and getFilterdList to build parallel per-header arrays, and
 * initializeAdapter hands them to NewsRowAdapterNew. The filtering runs in doInBackground and the
 * adapter is rebuilt in onPostExecute, so the tasks only re-read the list the loading task built.
 */
package com.talrolix.android.ui;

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

import com.talrolix.android.EventDetails;
import com.talrolix.android.R;
import com.talrolix.android.TabHostActivity;
import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.Item1;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import internetavailability.MyConnectivityManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs embedded in a parent activity: the progress dialog is built on getParent() and event
 * details are opened through the parent cast to AnimatedActivity.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class CalenderActivityNew extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	// Every successfully parsed event. The field is static and each load assigns a new list to it
	// rather than clearing the old one.
	public static List<Item1> list;
	// Written for every event during loading from its start and end days, so after a load they
	// hold the values of the last event parsed.
	int start_day, end_year, start_year;
	String event_start;
	String event_end;
	PinnedSectionListView lv;
	// Each entry is the array of titles for one header. Index i lines up with listHeaders and with
	// index i of every other listElements list.
	List<String[]> listElementsTitle;
	public static String netWorkErrorMsg = "Sorry, Network is not available. Please try again later";
	// Parallel to listElementsTitle: entry i holds the dates, start dates, images, venues,
	// sub-categories, going counts, ids and locations of the events under header i.
	List<String[]> listElementsDate, listElementsStartDate, listElementsImage,
			listElementsDesc, listElementsSubCat, listElementsGoing,
			listElementsId, listElementsLoc;
	// Header strings in dd-MM-yyyy form, one per day that has at least one matching event.
	ArrayList<String> listHeaders;
	JSONObject jsonObj = null;
	// The event name key feeds the item title, and the cate key feeds the venue field.
	private static final String TAG_EVENT_ID = "event_id", TAG_DESC = "event_name",
			TAG_DATE = "start_time", TAG_IMAGE = "image",
			TAG_CAT = "sub_cate", TAG_GOING = "going", TAG_EDATE = "end_time",
			TAG_MAIN_CAT = "cate", TAG_LOCATION = "location";
	// Events of one day, filled by getEventsSubList. The nine lists always grow together, so one
	// index names the same event in all of them.
	ArrayList<String> todaysEventListTitle, todaysEventListDate,
			todaysEventListDesc, todaysEventListImage, todaysEventListSubCat,
			todaysEventListGoing, todaysEventListStartDate, todaysEventListLoc;
	// The subset of the day's events whose titles contain the search text, kept index-aligned the
	// same way.
	ArrayList<String> todaysEventListTitle1, todaysEventListDate1,
			todaysEventListDesc1, todaysEventListImage1,
			todaysEventListSubCat1, todaysEventListGoing1,
			todaysEventListStartDate1, todaysEventListLoc1;
	ArrayList<String> todayslistElementsId, todaysListElementsId1;
	// Every write in this class adds the same dd-MM-yyyy string to both lists. After a load they
	// hold the distinct start days in order of first appearance; in week mode they hold seven
	// consecutive days.
	List<String> dayDates, dayTimes;
	// Set by PrevEventsAsynkTask on the background thread and read in its onPostExecute to decide
	// whether the step was allowed.
	Date previousDate, todayDate;
	// sf uses the dd-MM-yyyy form of the event days and headers; dateFormat uses the dd.MM.yyyy
	// form of the week bounds.
	SimpleDateFormat sf, dateFormat;
	// 0 means day mode and 1 means week mode. The daily and weekly tasks set it; next and previous
	// branch on it.
	int datesFlag = 0;
	Calendar c, c1;
	// Pick the branch in creatingHeaders and getEventsSubList. Every path that changes them sets
	// one true and the other false.
	boolean searchByDate = false;
	boolean searchByWeek = false;
	// strDateBySort is the selected day as dd-MM-yyyy and is the only header in day mode.
	// startDate and endDate are the week bounds as dd.MM.yyyy.
	String strDateBySort, startDate, endDate;
	// The text shown for the selection: the df form in day mode, or "start - end" in week mode.
	// Next and previous parse only its leading date, because DateFormat.parse(String) ignores text
	// after the pattern.
	private String textDate;
	ProgressDialog myProgressDialog;
	Dialog listDialog;
	NewsRowAdapterNew adapter;
	private AdtcHelper dbHelper;
	// Weekday name plus dd.MM.yyyy in the default locale. It both formats and parses textDate in
	// day mode, so the two stay consistent.
	DateFormat df = new SimpleDateFormat("EEEE dd.MM.yyyy");
	TextView txtDaily, txtTitle, txtDates, txtWeekly, txtLeft, txtRight;
	// First day of the displayed week. It is set only by the weekly, next-week and previous-week
	// paths, and isDateInCurrentWeek reads it.
	Date weekstartDate;
	int first = 1;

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

		txtTitle.setTypeface(Utils.getTf_ariel_bold(this));
		txtDaily.setTypeface(Utils.getTf_ariel(this));
		txtWeekly.setTypeface(Utils.getTf_ariel(this));
		txtDates.setTypeface(Utils.getTf_ariel(this));
		txtDaily.setBackgroundResource(R.drawable.edittextwithborder1);
		txtWeekly.setBackgroundColor(getResources().getColor(R.color.white));
		txtDaily.setTextColor(getResources().getColor(R.color.white));
		txtWeekly.setTextColor(getResources().getColor(R.color.heading));
		// Both calendars start at the current moment, so the screen opens on today.
		c = Calendar.getInstance();
		c1 = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		// Day mode starts on today: textDate and the label use the weekday form, and strDateBySort
		// uses the dd-MM-yyyy form that the headers need.
		textDate = df.format(c.getTime());
		txtDates.setText(df.format(c.getTime()));
		sf = new SimpleDateFormat("dd-MM-yyyy");
		strDateBySort = sf.format(c.getTime());
		// Opens in day mode; datesFlag keeps its default of 0 to match.
		searchByDate = true;
		searchByWeek = false;

		txtDaily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOnline = MyConnectivityManager
						.isInternetConnectionAvailable(CalenderActivityNew.this);
				if (isOnline) {
					new DailyEventsAsynkTask().execute();
				} else {
					Toast.makeText(
							CalenderActivityNew.this,
							"The request could not be completed. Please check your internet connection and try again!",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		txtWeekly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOnline = MyConnectivityManager
						.isInternetConnectionAvailable(CalenderActivityNew.this);
				if (isOnline) {
					new WeeklyEventsAsynkTask().execute();
				} else {
					Toast.makeText(
							CalenderActivityNew.this,
							"The request could not be completed. Please check your internet connection and try again!",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Navigation runs without the connectivity check that the Daily and Weekly buttons make.
		// None of these tasks does network work; each only re-filters the list already in memory.
		txtLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PrevEventsAsynkTask().execute();
			}
		});
		txtRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new NextEventsAsynkTask().execute();
			}
		});
		
		txtTitle.setTypeface(Utils.getTf_jockey_regular(this));
		lv = (PinnedSectionListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(this);
		// The dialog uses the parent activity's context, as this activity is shown inside that
		// parent.
		myProgressDialog = new ProgressDialog(getParent());

		// The events are loaded only when the activity is still live and a connection is reported;
		// otherwise only a toast is shown and the list stays empty.
		if (!isFinishing()) {
			boolean isOnline = MyConnectivityManager
					.isInternetConnectionAvailable(this);
			if (isOnline) {
				new CalendarAsynkTask().execute();
			} else {
				Toast.makeText(
						this,
						"The request could not be completed. Please check your internet connection and try again!",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// A null item shows a toast with the tapped position instead of opening details.
		HeaderItemNew item = adapter.getItem(position);
		if(item != null){
		Utils.navFlag = 3;
		try {
			// Any exception here, such as a parent that is not an AnimatedActivity, is caught and
			// ignored, so the tap then does nothing.
			AnimatedActivity pActivity=(AnimatedActivity )getParent();	
		Intent intent =new Intent(CalenderActivityNew.this,	EventDetails.class);
			intent.putExtra("event_id",item.e_id);
		// EventDetails opens inside the parent under the "calender_screen" id and receives the
		// tapped event's id as the event_id extra.
		pActivity.startChildActivity("calender_screen", intent);
		} catch (Exception e) {
		}
		}else{
			Toast.makeText(CalenderActivityNew.this,
					"Item " + position, Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void initializeAdapter() {

		// A new adapter is built from the current parallel lists on every call. Call it only after
		// creatingHeaders has run, and on the UI thread, as every onPostExecute here does.
		adapter = new NewsRowAdapterNew(this, listHeaders,
				listElementsTitle, listElementsDate, listElementsStartDate,
				listElementsImage, listElementsDesc, listElementsSubCat,
				listElementsGoing, listElementsId, listElementsLoc,
				"CalenderActivityNew");

		lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The activity's own click handler only shows the view's tag; the buttons use the
		// anonymous listeners set in onCreate.
		Toast.makeText(CalenderActivityNew.this, "Item: " + v.getTag(),
				Toast.LENGTH_SHORT).show();
	}

	@SuppressLint("DefaultLocale")
	public void creatingHeaders(String searchText) {
		try {
			// All working lists are allocated fresh on each call. getEventsSubList clears and
			// fills the todays lists, so they must exist before it runs.
			todaysEventListTitle = new ArrayList<String>();
			todaysEventListDate = new ArrayList<String>();
			todaysEventListStartDate = new ArrayList<String>();
			todaysEventListDesc = new ArrayList<String>();
			todaysEventListImage = new ArrayList<String>();
			todaysEventListSubCat = new ArrayList<String>();
			todaysEventListGoing = new ArrayList<String>();
			todayslistElementsId = new ArrayList<String>();
			todaysEventListLoc = new ArrayList<String>();
			listElementsTitle = new ArrayList<String[]>();
			listElementsDate = new ArrayList<String[]>();
			listElementsStartDate = new ArrayList<String[]>();
			listElementsImage = new ArrayList<String[]>();
			listElementsDesc = new ArrayList<String[]>();
			listElementsSubCat = new ArrayList<String[]>();
			listElementsGoing = new ArrayList<String[]>();
			listElementsId = new ArrayList<String[]>();
			listElementsLoc = new ArrayList<String[]>();
			listHeaders = new ArrayList<String>();
			// In day mode the body runs once and returns, so dayDates only has to be non-empty. If
			// dayDates is empty, no header is built in either mode. Example: with three event days
			// loaded, day mode yields at most the single header strDateBySort.
			for (int i = 0; i < dayDates.size(); i++) {
				if (searchByDate) {
					// Day mode filters for the selected day and uses strDateBySort as the only
					// header.
					getEventsSubList(strDateBySort);
					getFilterdList(searchText);
					// A day with no matching events adds no header, so the adapter gets empty
					// lists and shows nothing.
					if (todaysEventListTitle1.size() != 0) {
						String[] eventTitles = todaysEventListTitle1
								.toArray(new String[todaysEventListTitle1
										.size()]);
						String[] eventDates = todaysEventListDate1
								.toArray(new String[todaysEventListDate1.size()]);
						String[] eventSTDates = todaysEventListStartDate1
								.toArray(new String[todaysEventListStartDate1
										.size()]);
						String[] eventImages = todaysEventListImage1
								.toArray(new String[todaysEventListImage1
										.size()]);
						String[] eventsDesc = todaysEventListDesc1
								.toArray(new String[todaysEventListDesc1.size()]);
						String[] eventsSubCat = todaysEventListSubCat1
								.toArray(new String[todaysEventListSubCat1
										.size()]);
						String[] eventsGoing = todaysEventListGoing1
								.toArray(new String[todaysEventListGoing1
										.size()]);
						String[] eventsEId = todaysListElementsId1
								.toArray(new String[todaysListElementsId1
										.size()]);
						String[] eventsLoc = todaysEventListLoc1
								.toArray(new String[todaysEventListLoc1.size()]);
						listElementsTitle.add(eventTitles);
						listElementsDate.add(eventDates);
						listElementsStartDate.add(eventSTDates);
						listElementsImage.add(eventImages);
						listElementsDesc.add(eventsDesc);
						listElementsSubCat.add(eventsSubCat);
						listElementsGoing.add(eventsGoing);
						listElementsId.add(eventsEId);
						listElementsLoc.add(eventsLoc);
						listHeaders.add(strDateBySort);
					} else {
						if (listHeaders.contains(strDateBySort)) {
							listHeaders.remove(strDateBySort);
						}
					}
					// A daily search only needs the single selected day
					return;
				} else {
					// Week mode adds one header per day in dayDates. For example, seven days with
					// events on only two of them give two headers in day order.
					getEventsSubList(dayTimes.get(i));
					getFilterdList(searchText);
					if (todaysEventListTitle1.size() != 0) {
						String[] eventTitles = todaysEventListTitle1
								.toArray(new String[todaysEventListTitle1
										.size()]);
						String[] eventDates = todaysEventListDate1
								.toArray(new String[todaysEventListDate1.size()]);
						String[] eventSTDates = todaysEventListStartDate1
								.toArray(new String[todaysEventListStartDate1
										.size()]);
						String[] eventImages = todaysEventListImage1
								.toArray(new String[todaysEventListImage1
										.size()]);
						String[] eventsDesc = todaysEventListDesc1
								.toArray(new String[todaysEventListDesc1.size()]);
						String[] eventsSubCat = todaysEventListSubCat1
								.toArray(new String[todaysEventListSubCat1
										.size()]);
						String[] eventsGoing = todaysEventListGoing1
								.toArray(new String[todaysEventListGoing1
										.size()]);
						String[] eventsEId = todaysListElementsId1
								.toArray(new String[todaysListElementsId1
										.size()]);
						String[] eventsLoc = todaysEventListLoc1
								.toArray(new String[todaysEventListLoc1.size()]);
						listElementsTitle.add(eventTitles);
						listElementsDate.add(eventDates);
						listElementsStartDate.add(eventSTDates);
						listElementsImage.add(eventImages);
						listElementsDesc.add(eventsDesc);
						listElementsSubCat.add(eventsSubCat);
						listElementsGoing.add(eventsGoing);
						listElementsId.add(eventsEId);
						listElementsLoc.add(eventsLoc);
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

	// Keeps the day's events whose lower-cased title contains the trimmed, lower-cased search
	// text. An empty text matches every title; "Jazz" becomes "jazz" and matches "Evening Jazz
	// Night". The todays lists must be non-null and index-aligned, which getEventsSubList
	// guarantees. A null title or null text throws.
	public void getFilterdList(String searchText) {
		todaysEventListTitle1 = new ArrayList<String>();
		todaysEventListDate1 = new ArrayList<String>();
		todaysEventListStartDate1 = new ArrayList<String>();
		todaysEventListDesc1 = new ArrayList<String>();
		todaysEventListImage1 = new ArrayList<String>();
		todaysEventListSubCat1 = new ArrayList<String>();
		todaysEventListGoing1 = new ArrayList<String>();
		todaysListElementsId1 = new ArrayList<String>();
		todaysEventListLoc1 = new ArrayList<String>();
		for (int j = 0; j < todaysEventListTitle.size(); j++) {
			String titleLower = todaysEventListTitle.get(j).toLowerCase();

			if (titleLower.contains(searchText.toLowerCase().trim())) {
				todaysEventListTitle1.add(todaysEventListTitle.get(j));
				todaysEventListDate1.add(todaysEventListDate.get(j));
				todaysEventListStartDate1.add(todaysEventListStartDate.get(j));
				todaysEventListDesc1.add(todaysEventListDesc.get(j));
				todaysEventListImage1.add(todaysEventListImage.get(j));
				todaysEventListSubCat1.add(todaysEventListSubCat.get(j));
				todaysEventListGoing1.add(todaysEventListGoing.get(j));
				todaysListElementsId1.add(todayslistElementsId.get(j));
				todaysEventListLoc1.add(todaysEventListLoc.get(j));
			}
		}
	}

	// Fills the todays lists with the events for one day. Week mode matches the start day against
	// the argument; day mode reads the selected day from textDate instead. Items whose dates do
	// not parse are skipped one by one.
	public void getEventsSubList(String day) {	
		todaysEventListTitle.clear();
		todaysEventListDate.clear();
		todaysEventListStartDate.clear();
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
			Date startDate1, endDate1, date1;
			try {
				// format1 reads only the leading dd-MM-yyyy of a "dd-MM-yyyy HH:mm" string. The
				// round trip through the MMM form leaves each Date at midnight, so compareTo
				// returning 0 means the same calendar day.
				c.setTime(format1.parse(list.get(i).getEventStartDate()));
				startDate1 = format.parse(format.format(c.getTime()));
				// The end date and the day argument must also parse, even though only the start is
				// compared. If one fails, the item is skipped; if the day fails, every item is
				// skipped.
				c.setTime(format1.parse(list.get(i).getEventEndDate()));
				endDate1 = format.parse(format.format(c.getTime()));
				c.setTime(format1.parse(day));
				date1 = format.parse(format.format(c.getTime()));
				
				// Only the start day is compared, so an event lasting several days appears only
				// under its first day.
				if (searchByWeek) {
					if (startDate1.compareTo(date1) == 0) {
						
						todaysEventListTitle.add(list.get(i).getEventTitle());
						todaysEventListDate
								.add(list.get(i).getEventDate());
						todaysEventListStartDate.add(list.get(i)
								.getEventStartDate());
						todaysEventListDesc.add(list.get(i).getEventVenu());
						todaysEventListImage.add(list.get(i).getImageUrl());
						todaysEventListSubCat.add(list.get(i)
								.getEventSubCategory());
						todaysEventListGoing.add(list.get(i).getEventGoing());
						todayslistElementsId
								.add(list.get(i).getEventItemId());
						todaysEventListLoc.add(list.get(i).getEventItemLoc());
						Log.i("searchByWeek.StartDate", list.get(i).getEventStartDate());
						Log.i("searchByWeek.Title ", list.get(i).getEventTitle());
					}
				} else {
					// The selected day comes from textDate in its weekday form, so textDate must
					// be in day-mode form whenever searchByDate is set.
					SimpleDateFormat df = new SimpleDateFormat(
							"EEEE dd.MM.yyyy");
					String untildate = textDate;
					Date selectedDate = df.parse(untildate);
					Log.i("searchByDate.Date", list.get(i).getEventStartDate());
					Log.i("searchByDate.Title ", list.get(i).getEventTitle());
					Date toDay = new Date();
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(toDay);
					int dayToday = calendar.get(Calendar.DAY_OF_MONTH);
					int monthToday = calendar.get(Calendar.MONTH);
					Calendar calendar1 = Calendar.getInstance();
					calendar1.setTime(selectedDate);
					int dayOnDate = calendar1.get(Calendar.DAY_OF_MONTH);
					int monthOnDate = calendar1.get(Calendar.MONTH);
					
					Date eventStart;
					// For today only events that have not started yet are listed
					if( dayToday==dayOnDate && monthToday == monthOnDate ){
						 // The full start with its time is needed here. A start without HH:mm
						 // throws ParseException and the item is skipped.
						 SimpleDateFormat startFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
					 eventStart = startFormat.parse(list.get(i).getEventStartDate());
					 calendar.setTime(eventStart);
					 int startDay = calendar.get(Calendar.DAY_OF_MONTH);
					 int startMonth = calendar.get(Calendar.MONTH);
					 // The event must start later than the current moment on the selected day. At
					 // 14:00, an event starting at 13:30 is dropped and one at 15:00 is kept.
					 if (eventStart.compareTo(toDay)>0 && startDay==dayOnDate &&  monthOnDate==startMonth  ) {
						 todaysEventListTitle.add(list.get(i).getEventTitle());
							todaysEventListDate
									.add(list.get(i).getEventDate());
							todaysEventListStartDate.add(list.get(i)
									.getEventStartDate());
							todaysEventListDesc.add(list.get(i).getEventVenu());
							todaysEventListImage.add(list.get(i).getImageUrl());
							todaysEventListSubCat.add(list.get(i)
									.getEventSubCategory());
							todaysEventListGoing.add(list.get(i).getEventGoing());
							todayslistElementsId
									.add(list.get(i).getEventItemId());
							todaysEventListLoc.add(list.get(i).getEventItemLoc());
							Log.i("searchByDate.Date on if :"+toDay.toString(), list.get(i).getEventStartDate());
							Log.i("searchByDate.Title if : "+toDay.toString(), list.get(i).getEventTitle());
					 }
					}else{
						SimpleDateFormat startFormat = new SimpleDateFormat("dd-MM-yyyy");
						 
						 eventStart = startFormat.parse(list.get(i).getEventStartDate());
						 // Formatting and re-parsing with the day-only pattern sets selectedDay to
						 // midnight, matching eventStart, which was also parsed without its time.
						 Date selectedDay = startFormat.parse(startFormat.format(selectedDate));
						if (eventStart.compareTo(selectedDay) == 0 ) {
							todaysEventListTitle.add(list.get(i).getEventTitle());
							todaysEventListDate
									.add(list.get(i).getEventDate());
							todaysEventListStartDate.add(list.get(i)
									.getEventStartDate());
							todaysEventListDesc.add(list.get(i).getEventVenu());
							todaysEventListImage.add(list.get(i).getImageUrl());
							todaysEventListSubCat.add(list.get(i)
									.getEventSubCategory());
							todaysEventListGoing.add(list.get(i).getEventGoing());
							todayslistElementsId
									.add(list.get(i).getEventItemId());
							todaysEventListLoc.add(list.get(i).getEventItemLoc());
							Log.i("searchByDate.Date on else :"+toDay.toString(), list.get(i).getEventStartDate());
							Log.i("searchByDate.Title else : "+toDay.toString(), list.get(i).getEventTitle());
						}
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	// True when the date has the same week-of-year and year as weekstartDate. Week boundaries
	// follow the default locale's first day of the week. weekstartDate must already be set by one
	// of the week paths.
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
	
	// Loads the events from the JSON array into list on the background thread, then builds the
	// day-mode headers for today. The dialog is shown first and dismissed after.
	private class CalendarAsynkTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The list is replaced, and the day lists are cleared together so they match the
				// new events.
				list = new ArrayList<Item1>();
				dayTimes.clear();
				dayDates.clear();
				int noOfEvents = Utils.dashboardJsonArray.length();
				for (int i = 0; i < noOfEvents; i++) {					
					// An event that lacks a key or a time is skipped, and the others still load.
					try {
						// jsonObj is a shared field and is overwritten for each event.
						jsonObj = Utils.dashboardJsonArray.getJSONObject(i);
						String eventName = jsonObj.getString(TAG_DESC);
						String eventDesc = jsonObj.getString(TAG_MAIN_CAT);
						String eventSubCat = jsonObj.getString(TAG_CAT);
						String eventGoing = jsonObj.getString(TAG_GOING);
						String eventId = jsonObj.getString(TAG_EVENT_ID);
						String eventLoc = jsonObj.getString(TAG_LOCATION);	

						Item1 item = new Item1();
						item.setEventTitle(eventName);
						item.setEventVenu(eventDesc);
						item.setEventSubCategory(eventSubCat);
						item.setEventGoing(eventGoing);
						item.setEventItemId(eventId);
						item.setImageUrl(jsonObj.getString(TAG_IMAGE));
						item.setEventItemLoc(eventLoc);					
						// start_time is split on a space into a day part (dd-MM-yyyy) and a time
						// part (HH:mm). Without a space, parts[1] throws and the event is skipped
						// by the catch around it.
						String[] parts = jsonObj.getString(TAG_DATE).split(" ");
						String day = parts[0];					
						// Each start day is recorded once, in order of first appearance, however
						// many events share it.
						if (!dayDates.contains(day)) {						
							dayDates.add(day);
							dayTimes.add(day);
						}
						// This value is temporary: the raw start_time string replaces it further
						// down.
						item.setEventStartDate(day + ' ' + parts[1]);
						SimpleDateFormat format1 = new SimpleDateFormat(
								"dd-MM-yyyy");
						SimpleDateFormat format = new SimpleDateFormat(
								"MMM dd,yyyy");
						Calendar c = Calendar.getInstance();
						// If the day does not parse, c keeps the current time, so event_start then
						// reflects today.
						try {
							c.setTime(format1.parse(day));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						event_start = format.format(c.getTime());
						Date startDate1 = format.parse(format.format(c.getTime()));
						c.clear();
						c.setTime(startDate1);
						start_year = c.get(Calendar.YEAR);
						start_day = c.get(Calendar.DAY_OF_MONTH);
						// After clear, a failed end-day parse leaves c cleared rather than set to
						// a real day, and event_end is derived from that.
						c.clear();
						day = jsonObj.getString(TAG_EDATE).split(" ")[0];
						try {
							c.setTime(format1.parse(day));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						event_end = format.format(c.getTime());
						Date endDate1 = format.parse(format.format(c.getTime()));
						c.clear();
						c.setTime(endDate1);
						end_year = c.get(Calendar.YEAR);
						// End and start are stored as the raw JSON strings; getEventsSubList
						// parses them later.
						item.setEventEndDate(jsonObj.getString(TAG_EDATE));
						item.setEventStartDate(jsonObj.getString(TAG_DATE));
						// The event date holds only the time-of-day part of start_time.
						item.setEventDate(jsonObj.getString(TAG_DATE).split(" ")[1]);
						Log.i("CalenderAct",item.getEventStartDate());
						list.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// An empty search text keeps every title, and the flags are still in day mode from
				// onCreate.
				creatingHeaders("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myProgressDialog.dismiss();
			// With no events, no adapter is set and the list view stays empty.
			if (list.size() != 0) {
				initializeAdapter();
			}

		}
	}

	// Switches to week mode covering today and the next six days, then rebuilds the headers for
	// those seven days.
	private class WeeklyEventsAsynkTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
			datesFlag = 1;
			c = Calendar.getInstance();
			txtWeekly.setBackgroundResource(R.drawable.edittextwithborder1);
			txtWeekly.setTextColor(getResources().getColor(R.color.white));
			txtDaily.setTextColor(getResources().getColor(R.color.heading));
			txtDaily.setBackgroundColor(getResources()
					.getColor(R.color.white));
			// Seven days inclusive: today plus 6, both formatted as dd.MM.yyyy.
			startDate = dateFormat.format(c.getTime());
			weekstartDate = c.getTime();
			c.add(Calendar.DATE, 6);
			endDate = dateFormat.format(c.getTime());
			// textDate takes the range form, which NextEventsAsynkTask later parses by its leading
			// date.
			textDate = startDate + " - " + endDate;
			txtDates.setText(startDate + " - " + endDate);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When TabHostActivity.isData is false, dayDates keeps the event start days from the
			// load, so the headers follow those days instead of this week.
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
					// The days are written in dd-MM-yyyy form so they compare with the event start
					// days and can serve as headers.
					String sdate = sf.format(weekDayCal.getTime());
					dayDates.add(sdate);
					dayTimes.add(sdate);
				}
			}
			// The flags must change before creatingHeaders, which reads them to choose the week
			// branch.
			searchByDate = false;
			searchByWeek = true;
			creatingHeaders("");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myProgressDialog.dismiss();
			// The adapter is rebuilt even when no day had events, which clears the old rows.
			initializeAdapter();
		}
	}

	// Moves the selection forward by one day in day mode or by seven days in week mode, then
	// rebuilds the headers. The new state is written on the background thread and shown in
	// onPostExecute.
	private class NextEventsAsynkTask extends AsyncTask<Void, Void, Void> {
		private String untildate = "";
		private String convertedDate = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
			// In week mode startDate takes the whole range text. dateFormat.parse reads only its
			// first dd.MM.yyyy date.
			if (datesFlag == 0) {
				untildate = textDate;
			} else {				
				startDate = textDate;
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			if (datesFlag == 0) {
				Calendar cal = Calendar.getInstance();
				try {
					cal.setTime(df.parse(untildate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Calendar.add rolls over months and years, so the last day of a month moves to
				// day 1 of the next month.
				cal.add(Calendar.DATE, 1);
				convertedDate = df.format(cal.getTime());
				textDate = convertedDate;
				Utils.actFlag = 2;
				searchByDate = true;
				searchByWeek = false;
				// The same two-digit "dd-MM-yyyy" form as the header at start.
				SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
				strDateBySort = sf.format(cal.getTime());
				creatingHeaders("");
			} else {
				Calendar cal = Calendar.getInstance();
				try {
					cal.setTime(dateFormat.parse(startDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Plus 7 gives the next week's first day, and plus 6 more gives its last. A week
				// from today to today+6 becomes today+7 to today+13.
				cal.add(Calendar.DATE, 7);
				weekstartDate = cal.getTime();
				startDate = dateFormat.format(cal.getTime());
				cal.add(Calendar.DATE, 6);
				endDate = dateFormat.format(cal.getTime());
				textDate = startDate + " - " + endDate;
				// Same seven-day fill as WeeklyEventsAsynkTask, starting from the new startDate.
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
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myProgressDialog.dismiss();
			// The label is set from the fields written in doInBackground, which AsyncTask runs
			// before this method.
			if (datesFlag == 0) {
				txtDates.setText(convertedDate);
			} else {
				txtDates.setText(startDate + " - " + endDate);
			}
			initializeAdapter();
		}
	}

	// Moves the selection back by one day or one week, but never to a day before today. When the
	// step is refused, the state stays and a toast is shown.
	private class PrevEventsAsynkTask extends AsyncTask<Void, Void, Void> {
		private String untildate = "";
		private String convertedDate = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
			if (datesFlag == 0) {
				untildate = textDate;
			} else {
				startDate = textDate;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (datesFlag == 0) {
				Calendar cal = Calendar.getInstance();
				// cal1 holds the current moment and is used only as today's reference.
				Calendar cal1 = Calendar.getInstance();
				try {
					cal.setTime(df.parse(untildate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				cal.add(Calendar.DATE, -1);
				// Both days are formatted and re-parsed through dd-MM-yyyy to drop the time of
				// day, so before compares whole days.
				String prevDateString = sf.format(cal.getTime());
				String todayDateString = sf.format(cal1.getTime());
				try {
					previousDate = sf.parse(prevDateString);
					todayDate = sf.parse(todayDateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The step is allowed when the previous day is today or later. From today,
				// yesterday is refused; from tomorrow, stepping back to today is allowed.
				if (!previousDate.before(todayDate)) {
					convertedDate = df.format(cal.getTime());
					textDate = convertedDate;
					searchByDate = true;
					searchByWeek = false;
					SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
					strDateBySort = sf.format(cal.getTime());
					creatingHeaders("");
				}
			} else {
				Calendar cal = Calendar.getInstance();
				Calendar cal1 = Calendar.getInstance();
				try {
					cal.setTime(dateFormat.parse(startDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The day before the current week's first day becomes the last day of the new
				// week, but only if it is not before today.
				cal.add(Calendar.DATE, -1);
				String prevDateString = sf.format(cal.getTime());
				String todayDateString = sf.format(cal1.getTime());
				try {
					previousDate = sf.parse(prevDateString);
					todayDate = sf.parse(todayDateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Example: a week starting today+7 steps back to today through today+6. A week
				// starting today is refused, because the day before it is yesterday.
				if (!previousDate.before(todayDate)) {
					endDate = dateFormat.format(cal.getTime());
					cal.add(Calendar.DATE, -6);
					weekstartDate = cal.getTime();
					startDate = dateFormat.format(cal.getTime());
					// Note the double spaces around the dash. The leading-date parse in the next
					// navigation still reads the first date.
					textDate = startDate + "  -  " + endDate;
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
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myProgressDialog.dismiss();
			// previousDate and todayDate are fields, so this reads the outcome computed in doInBackground of this
			// run.
			if (previousDate.before(todayDate)) {
				// Shown when doInBackground refused the step. The selection fields keep their
				// previous values, except that startDate may now hold the whole range text.
				Toast.makeText(getApplicationContext(),
						"Sorry your going to previous dates", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (datesFlag == 0) {
					txtDates.setText(convertedDate);
				} else {
					txtDates.setText(startDate + "  -  " + endDate);
				}
				initializeAdapter();
			}
		}
	}

	// Returns to day mode on today and rebuilds the headers for today only.
	private class DailyEventsAsynkTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute(); 
			myProgressDialog.setMessage("Loading ...");
			myProgressDialog.setCancelable(false);
			myProgressDialog.show();
			// Resets c to the current moment; doInBackground formats the same c into
			// strDateBySort.
			datesFlag = 0;
			c = Calendar.getInstance();
			txtDaily.setBackgroundResource(R.drawable.edittextwithborder1);
			txtDaily.setTextColor(getResources().getColor(R.color.white));
			txtWeekly.setTextColor(getResources().getColor(R.color.heading));
			txtWeekly.setBackgroundColor(getResources().getColor(R.color.white));
			String date = df.format(c.getTime());
			textDate = date;
			txtDates.setText(date);
		}

		@Override
		protected Void doInBackground(Void... params) {
			Utils.actFlag = 2;
			searchByDate = true;
			searchByWeek = false;
			// This local sf shadows the field but uses the same pattern.
			SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
			strDateBySort = sf.format(c.getTime());
			creatingHeaders("");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			myProgressDialog.dismiss();
			// The adapter is rebuilt even when today has no events, which clears the week rows.
			initializeAdapter();
		}
	}
	// Runs the same JSON loading as CalendarAsynkTask, but all of it in onPostExecute on the UI
	// thread. doInBackground returns null, so success is always null. Unlike the loading task, it
	// builds the adapter even for an empty list, and it dismisses the dialog on both success and
	// failure. The empty onPreExecute never shows the dialog.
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
				list = new ArrayList<Item1>();
				dayTimes.clear();
				dayDates.clear();
				int noOfEvents = Utils.dashboardJsonArray.length();
				for (int i = 0; i < noOfEvents; i++) {					
					// An event that lacks a key or a time is skipped, and the others still load.
					try {
						jsonObj = Utils.dashboardJsonArray.getJSONObject(i);
						String eventName = jsonObj.getString(TAG_DESC);
						String eventDesc = jsonObj.getString(TAG_MAIN_CAT);
						String eventSubCat = jsonObj.getString(TAG_CAT);
						String eventGoing = jsonObj.getString(TAG_GOING);
						String eventId = jsonObj.getString(TAG_EVENT_ID);
						String eventLoc = jsonObj.getString(TAG_LOCATION);

						Item1 item = new Item1();
						item.setEventTitle(eventName);
						item.setEventVenu(eventDesc);
						item.setEventSubCategory(eventSubCat);
						item.setEventGoing(eventGoing);
						item.setEventItemId(eventId);
						item.setImageUrl(jsonObj.getString(TAG_IMAGE));
						item.setEventItemLoc(eventLoc);					
						String[] parts = jsonObj.getString(TAG_DATE).split(" ");
						String day = parts[0];					
						if (!dayDates.contains(day)) {						
							dayDates.add(day);
							dayTimes.add(day);
						}
						item.setEventStartDate(day + ' ' + parts[1]);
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
						Date startDate1 = format.parse(format.format(c.getTime()));
						c.clear();
						c.setTime(startDate1);
						start_year = c.get(Calendar.YEAR);
						start_day = c.get(Calendar.DAY_OF_MONTH);
						c.clear();
						day = jsonObj.getString(TAG_EDATE).split(" ")[0];
						try {
							c.setTime(format1.parse(day));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						event_end = format.format(c.getTime());
						Date endDate1 = format.parse(format.format(c.getTime()));
						c.clear();
						c.setTime(endDate1);
						end_year = c.get(Calendar.YEAR);
						item.setEventEndDate(jsonObj.getString(TAG_EDATE));
						item.setEventStartDate(jsonObj.getString(TAG_DATE));
						item.setEventDate(jsonObj.getString(TAG_DATE).split(" ")[1]);
						Log.i("CalenderAct",item.getEventStartDate());
						list.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The headers are built for whatever mode the flags are in at that moment, with an
				// empty search that keeps every title.
				creatingHeaders("");		
			
			initializeAdapter();
			myProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				myProgressDialog.dismiss();
			}		
		}
	}
}
