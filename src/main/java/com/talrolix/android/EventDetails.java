/*
 * Shows one event's details and lets the user favorite it, open its web page, or add it to the
 * device calendar with a five-minute alert. onCreate reads the event id from the intent, sizes the
 * header image, reads the favorite state from the local talrolix_favorites table, wires the click
 * handlers, and starts MyTaskDetails if the network is up. That task parses the details JSON into
 * the static jObj, jUsersArray, eventEndTime and the text views. The favorite and calendar
 * handlers read those values later, so they depend on the task having finished. Back navigation
 * picks its target from Utils.navFlag and opens it through the parent AnimatedActivity.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.ui.CalenderActivityNew;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.DetailImageLoader;
import com.talrolix.android.util.RoundedTransformation;
import com.talrolix.android.util.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a child of an AnimatedActivity. getParent() is cast to that type for navigation and
 * serves as the context for the network check and for the progress dialogs.
 */
public class EventDetails extends Activity {

	private DetailImageLoader detailimageLoader;
	/**
	 * Event id from the "event_id" extra. It is used in the favorites lookup, the details URL and
	 * the join link.
	 */
	String strEvntId;
	ImageView imgView;
	/**
	 * Static, so every instance and the static MyAddFavTask share it. It holds the JSON object
	 * most recently parsed by any task below and stays null until one of them parses successfully.
	 */
	static JSONObject jObj;
	/**
	 * The "users" array from the details response. Its length, as a string, is the last argument
	 * of insertFavoritesList.
	 */
	JSONArray jUsersArray;
	TextView txtTitle, txtBack, txtPeopleGoing, txtAddCalender, txtJoin,
			txtEvntTitle, txtEvntDesc, txtEvntTime,txtEvntFav, txtEvntLocation;
	LinearLayout ll_mainlayout;
	/**
	 * Raw end_time text from the details response. It stays empty until MyTaskDetails succeeds, so
	 * an earlier calendar add fails to parse and shows "Event not created".
	 */
	String eventEndTime = "";
	AdtcHelper dbHelper;
	/**
	 * Tracks whether the event is in favorites. It decides the heart icon and whether a heart
	 * click deletes or inserts.
	 */
	boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventdetails);
		detailimageLoader = new DetailImageLoader(this);
		// getExtras() must be non-null here; starting the activity with no extras throws a
		// NullPointerException.
		strEvntId = getIntent().getExtras().getString("event_id");
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtBack = (TextView) findViewById(R.id.txtBack);
		txtPeopleGoing = (TextView) findViewById(R.id.txtPeopleGoing);
		txtAddCalender = (TextView) findViewById(R.id.txtAddCalender);
		txtJoin = (TextView) findViewById(R.id.txtJoin);
		txtEvntTitle = (TextView) findViewById(R.id.txtEvntTitle);
		txtEvntDesc = (TextView) findViewById(R.id.txtEvntDesc);
		txtEvntTime = (TextView) findViewById(R.id.txtEvntTime);
		txtEvntFav = (TextView) findViewById(R.id.txtEvntFav);
		txtEvntLocation = (TextView) findViewById(R.id.txtEvntLocation);
		// When opened from favorites the heart shows full at once. The database check below
		// overwrites flag and the icon unless createDataBase or openDataBase throws IOException.
		if (Utils.navFlag == 2)
		{
			flag = true;
			txtEvntFav.setBackgroundResource(R.drawable.heart_full);
		}
		
		
		imgView = (ImageView) findViewById(R.id.imageView1);
		// Image height in raw pixels by width band: below 480 gives 180, 480 to 719 gives 280, 720
		// to 1079 gives 380, and 1080 or more gives 480. For example, a width of 600 gives a
		// 280-pixel image.
		if (TabHostActivity.device_width<480) 
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 180);
			imgView.setLayoutParams(layoutParams);
		} 
		else if(TabHostActivity.device_width>=480 && TabHostActivity.device_width<720) 
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 280);
			imgView.setLayoutParams(layoutParams);
		}
		else if(TabHostActivity.device_width>=720 && TabHostActivity.device_width<1080) 
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 380);
			imgView.setLayoutParams(layoutParams);
		}
		else if (TabHostActivity.device_width>=1080) 
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 480);
			imgView.setLayoutParams(layoutParams);
		}
		else
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
			imgView.setLayoutParams(layoutParams);
		}
		txtTitle.setTypeface(Utils.getTf_jockey_regular(this));
		txtBack.setTypeface(Utils.getTf_ariel_bold(this));
		txtPeopleGoing.setTypeface(Utils.getTf_ariel(this));
		txtAddCalender.setTypeface(Utils.getTf_ariel(this));
		txtJoin.setTypeface(Utils.getTf_ariel(this));
		txtEvntTitle.setTypeface(Utils.getTf_ariel(this));
		txtEvntDesc.setTypeface(Utils.getTf_ariel(this));
		txtEvntTime.setTypeface(Utils.getTf_ariel(this));
		txtEvntLocation.setTypeface(Utils.getTf_ariel(this));
		ll_mainlayout = (LinearLayout) findViewById(R.id.ll_mainlayout);
		
		/*
		 * To check if event is in favorite or not
		 */
		try
		{
			// createDataBase must run before openDataBase. dbHelper stays open for the heart
			// handler and is closed in onDestroy. On IOException, flag and the icon keep whatever
			// the navFlag check set.
			dbHelper = new AdtcHelper(this);
			dbHelper.createDataBase();
			dbHelper.openDataBase();
			String qry="Select * from talrolix_favorites where event_id = ?";
			// Parameterized lookup by event id. Any matching row, duplicates included, marks the
			// event as a favorite.
			Cursor constantCursor=dbHelper.getReadableDatabase().rawQuery(qry, new String[]{strEvntId});
			if(constantCursor.moveToFirst())
			{
				flag = true;
				txtEvntFav.setBackgroundResource(R.drawable.heart_full);
			}
			else
			{
				flag = false;
				txtEvntFav.setBackgroundResource(R.drawable.heart); 
			}
			constantCursor.close();
		}
		catch(IOException e)
		{
		 e.printStackTrace();
		}
		
		
		txtBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// navFlag 1 goes to DashboardActivity, 2 to FavoriteActivity, 3 to
				// CalenderActivityNew, and any other value to HomeActivity. Each target replaces
				// this screen through the parent's startChildActivity under its own tag.
				if (Utils.navFlag == 1) {
					AnimatedActivity pActivity = (AnimatedActivity) EventDetails.this
							.getParent();

					Intent intent = new Intent(EventDetails.this,
							DashboardActivity.class);

					pActivity.startChildActivity("Home_screen", intent);
				}
				else if(Utils.navFlag == 2)
				{
					AnimatedActivity pActivity = (AnimatedActivity) EventDetails.this
							.getParent();

					Intent intent = new Intent(EventDetails.this,FavoriteActivity.class);
							 
					pActivity.startChildActivity("favorite_screen", intent);
				}
				else if(Utils.navFlag == 3)
				{
					AnimatedActivity pActivity = (AnimatedActivity) EventDetails.this
							.getParent();

					Intent intent = new Intent(EventDetails.this,CalenderActivityNew.class);
							 
					pActivity.startChildActivity("calender_screen", intent);
				}
				else {
					AnimatedActivity pActivity = (AnimatedActivity) EventDetails.this
							.getParent();

					Intent intent = new Intent(EventDetails.this,
							HomeActivity.class);

					pActivity.startChildActivity("home_screen", intent);
				}

			}
		});
		
		txtEvntFav.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Both branches read jObj, and the insert also reads jUsersArray, which
				// MyTaskDetails fills. If the insert fails, the heart and flag go back to empty.
				if(flag)
				{
					flag = false;
					txtEvntFav.setBackgroundResource(R.drawable.heart);
					try
					{
						// Deletes by the event_id from jObj, not by strEvntId. If jObj is still
						// null, the exception is only logged and the heart stays empty.
						dbHelper.deleteFavorites(jObj.optString("event_id"));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					flag = true;
					txtEvntFav.setBackgroundResource(R.drawable.heart_full);
					try
					{
						// Copies fields from the details response into the local table. The second
						// argument is always an empty string.
						dbHelper.insertFavoritesList(jObj.optString("location"),"", jObj.optString("event_id"), 
								jObj.optString("event_name"), jObj.optString("start_time"), jObj.optString("end_time"), 
								jObj.optString("image"), jObj.optString("cate"), jObj.optString("sub_cate"),
								String.valueOf(jUsersArray.length()));
					}
					catch(Exception e)
					{
						e.printStackTrace();
						flag = false;
						txtEvntFav.setBackgroundResource(R.drawable.heart);
					}
				}
			}
		});
		
		txtJoin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends strEvntId to a fixed events URL path and hands it to whatever app
				// handles ACTION_VIEW.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/events/"+strEvntId));
				startActivity(i);
			}
		});
		txtAddCalender.setOnClickListener(new OnClickListener(){
			@SuppressLint("NewApi")
			public void onClick(View v) {
				String event_name = txtEvntTitle.getText().toString().trim();
				
				// The duplicate check matches on trimmed title only, across all calendars, so any
				// event with the same title blocks the insert.
				if (isEventInCal(event_name)) 
				{
					Toast.makeText(EventDetails.this, "Event was already added to calendar",Toast.LENGTH_LONG).show();
				}
				else
				{
					ContentResolver cr = getContentResolver();
					try {
						// Both times must match "dd-MM-yyyy HH:mm", the form the events carry.
						// txtEvntTime has to still hold the raw start_time text, and eventEndTime
						// the raw end_time text, both set by MyTaskDetails. A parse error on
						// either lands in the catch below and shows "Event not created".
						SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
						Date dateStart = formatter.parse(txtEvntTime.getText().toString().trim());
				
						Date dateEnd = formatter.parse(eventEndTime);
	
						Calendar beginTime = Calendar.getInstance();
						beginTime.clear();
						beginTime.setTime(dateStart);

						Calendar endTime = Calendar.getInstance();
						endTime.clear();
						// An end before the start becomes start plus one hour. For example, start
						// 20:00 and end 18:00 on the same day gives an end of 21:00. Equal times
						// are kept as they are.
						if (dateEnd.compareTo(dateStart) < 0) {
							endTime.setTime(dateStart);
							endTime.add(Calendar.HOUR, 1);
						} else {
							endTime.setTime(dateEnd);
						}
						ContentValues values = new ContentValues();
						// Always writes into the calendar whose id is 1. The timezone is the
						// device default, the same zone the formatter used to parse both times.
						values.put(CalendarContract.Events.CALENDAR_ID, 1);
						values.put(CalendarContract.Events.TITLE, txtEvntTitle.getText().toString().trim());
						values.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
						values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
						values.put(CalendarContract.Events.HAS_ALARM, 1);
						values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
						values.put(CalendarContract.Events.EVENT_LOCATION, txtEvntLocation.getText().toString().trim());
						values.put(CalendarContract.Events.DESCRIPTION, txtEvntDesc.getText().toString().trim());
	
						//insert the calendar entry
						Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
					
						//create the reminder
						int id = Integer.parseInt(uri.getLastPathSegment());
					    // The reminder is linked by the numeric id at the end of the returned URI.
					    // If the insert returns null, getLastPathSegment throws and the catch
					    // shows "Event not created".
					    ContentValues reminders = new ContentValues();
					    reminders.put(CalendarContract.Reminders.EVENT_ID, id);
					    reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
					    // The alert fires five minutes before DTSTART.
					    reminders.put(CalendarContract.Reminders.MINUTES, 5);
	
					    cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
	
						//to display toast
						Toast.makeText(EventDetails.this,"The event was added successfully to your calendar!",Toast.LENGTH_LONG).show();
					 } catch (Exception e) {
						Toast.makeText(EventDetails.this,"Event not created", Toast.LENGTH_LONG).show();
					 }
				}
			}
		});
			
		//download description and other information
		if (Utils.isNetworkAvailable(getParent())) 
		{
			// On success, this task fills the fields the favorite and calendar handlers read.
			new MyTaskDetails().execute();
		} 
		else 
		{
			Toast.makeText(getApplicationContext(), "No Network Connection!!!",Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dbHelper is assigned before the try in onCreate, so it is non-null here even if opening
		// the database failed.
		dbHelper.close();
	}

	/**
	 * Same title-only match as the calendar handler. The cursor is null-checked because the
	 * calendar provider query can return null.
	 */
	private boolean isEventInCal(String event_name) {
		String[] proj = {CalendarContract.Events.TITLE};
		Cursor cursor =  getContentResolver().query(CalendarContract.Events.CONTENT_URI, proj, "title=?", new String[]{event_name},null);
		boolean calendarEventExists = cursor != null && cursor.moveToFirst();
		if (cursor != null)
			cursor.close();
		return calendarEventExists;
	}
	
	/**
	 * Title check in doInBackground, result on the main thread. If no event matches the title,
	 * addEventToCal opens the system insert screen so the user confirms the event, instead of
	 * writing it directly.
	 */
	public class AddToCalAsynctask extends AsyncTask<Void, Void, Void>
	{
		
		
		private Context mContext;
		private String status="";
		public AddToCalAsynctask(Context mContext) {
			this.mContext = mContext;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Reads view text from the background thread. The only value handed to onPostExecute
			// is status.
			String event_name = txtEvntTitle.getText().toString().trim();
			
			if (isEventInCal(event_name)) {
				status = "EXIST";
				
			}
			return null;
		}
		
		private boolean isEventInCal(String event_name) {
			String[] proj = {CalendarContract.Events.TITLE};
			Cursor cursor =  mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI, proj, "title=?", new String[]{event_name},null);
			boolean calendarEventExists =cursor.moveToFirst();
			cursor.close();
			return calendarEventExists;
		}
		
		private void addEventToCal()
		{
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
				Date dateStart = formatter.parse(txtEvntTime.getText().toString().trim());
		
				Date dateEnd = formatter.parse(eventEndTime);
				
				Calendar beginTime = Calendar.getInstance();
				beginTime.clear();
				beginTime.setTime(dateStart);

				Calendar endTime = Calendar.getInstance();
				endTime.clear();
				// Same end-time rule as the direct insert, but this path also shows an "Event
				// before" toast.
				if (dateEnd.compareTo(dateStart) < 0) {
					Toast.makeText(mContext, "Event before", Toast.LENGTH_LONG).show();
					endTime.setTime(dateStart);
					endTime.add(Calendar.HOUR, 1);
				} else {
					endTime.setTime(dateEnd);
				}

				String title = txtEvntTitle.getText().toString().trim();
				String location = txtEvntLocation.getText().toString().trim();
				String description = txtEvntDesc.getText().toString().trim();
				
				// Prefills the calendar app's insert form. No calendar id or reminder is set on
				// this path.
				Intent calIntent = new Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,beginTime.getTimeInMillis())
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,endTime.getTimeInMillis())
				.putExtra(CalendarContract.Events.TITLE,title)
				.putExtra(CalendarContract.Events.EVENT_LOCATION,location)
				.putExtra(CalendarContract.Events.DESCRIPTION, description);
				
				startActivity(calIntent);
			} catch (Exception e) {
				Toast.makeText(mContext, "Event not created", Toast.LENGTH_LONG).show();
			}
		}
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);
			if (status.equals("EXIST")) {
				Toast.makeText(mContext, "Event was already added to calendar",Toast.LENGTH_LONG).show();
			}
			else
			{
                   addEventToCal();
			}
		}
	}
	/**
	 * Fetches strUrl under a non-cancelable dialog shown on the parent and parses the reply into
	 * the shared jObj. Parse errors are ignored, leaving jObj unchanged.
	 */
	class AttendingEventTask extends AsyncTask<String, Void, String> {

		String strUrl;
		ProgressDialog pDialog;

		public AttendingEventTask(String strUrl) {
			this.strUrl = strUrl;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the parent as the dialog context because this activity runs as an embedded
			// child.
			pDialog = new ProgressDialog(EventDetails.this.getParent());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return Utils.getJSONString(strUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			try {
				jObj = new JSONObject(result);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Static, so it holds no reference to the activity and needs an explicit context for the
	 * dialog and toast. It shows the response's "status" field as a toast.
	 */
	static class MyAddFavTask extends AsyncTask<String, Void, String> {

		String strUrl;
		ProgressDialog pDialog;
		Context mContext;
		public MyAddFavTask(String strUrl, Context mContext) {
			this.strUrl = strUrl;
			this.mContext = mContext;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(mContext);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return Utils.getJSONString(strUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			try {
				// Overwrites the shared jObj, so the favorite handlers then read this response
				// instead of the event details.
				jObj = new JSONObject(result);
				String strStatus = jObj.optString("status");
				Toast.makeText(mContext,strStatus, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Log.e("", "" + e);
			}
		}
	}
	/**
	 * Loads the event details. Every view and field update happens in onPostExecute on the main
	 * thread.
	 */
	class MyTaskDetails extends AsyncTask<String, Void, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(EventDetails.this.getParent());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The URL is Utils.APP_URL followed by the details script with the event id as the
			// query parameter.
			return Utils.getJSONString(Utils.APP_URL
					+ "EventsDetails.php?evnt_id=" + strEvntId);
		}

		@SuppressLint("InflateParams")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// A null or non-JSON result throws here, skipping all updates. The text views stay
				// empty and jObj keeps its previous value.
				jObj = new JSONObject(result);
				detailimageLoader.DisplayImage(jObj.optString("image"), imgView);
				txtEvntTitle.setText(jObj.optString("event_name"));
				txtEvntDesc.setText(jObj.optString("desc"));
				txtEvntTime.setText(jObj.optString("start_time"));
				txtEvntLocation.setText(jObj.optString("location"));
				// eventEndTime and txtEvntTime must keep the raw server text, because the calendar
				// code parses them with "dd-MM-yyyy HH:mm".
				eventEndTime = jObj.optString("end_time");
				// getJSONArray throws if "users" is missing. The fields above stay set, but
				// jUsersArray stays null. A later favorite insert then fails on its length, and
				// the heart is reverted.
				jUsersArray = jObj.getJSONArray("users");

				// Inflates one new_dynamic row per user and appends it to ll_mainlayout. An empty
				// array adds no rows.
				for (int i = 0; i < jUsersArray.length(); i++) {
					LayoutInflater inflater = (LayoutInflater) getApplicationContext()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					View mLinearView = inflater.inflate(
							R.layout.new_dynamic, null);
					TextView txtTitle = (TextView) mLinearView
							.findViewById(R.id.tv_text);
					ImageView imageView = (ImageView) mLinearView
							.findViewById(R.id.imgProfile);
					txtTitle.setText(jUsersArray.getJSONObject(i).optString(
							"username"));
					Picasso.with(EventDetails.this)
							.load(jUsersArray.getJSONObject(i).optString(
									"u_image").replace("http://", "https://"))
							.placeholder(R.drawable.contact)
							.error(R.drawable.contact)
							.transform(new RoundedTransformation(150, 5))
							.resizeDimen(R.dimen.tab_top_size,
									R.dimen.tab_top_size).centerCrop()
							.into(imageView);

					ll_mainlayout.addView(mLinearView);
				}

			} catch (Exception e) {
				Log.e("", "" + e);

				// The dialog is also dismissed after the try. Both places check isShowing, so
				// dismiss runs at most once.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}

			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
	}
}
