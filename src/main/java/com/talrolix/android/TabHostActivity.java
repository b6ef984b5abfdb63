/*
 * Builds a four-tab screen and loads event data from two web endpoints, one after the other. Only
 * the task-root instance sets up the tabs; any other instance finishes at once. Each tab runs a
 * group activity found by component name and shows a MyTabIndicator view. Each tab's click
 * listener can reset that group's child-activity stack before switching tabs. MyTask fills shared
 * lists in Utils from EventsCheck.php and then starts LoadImagesTask, which loads featured events,
 * restarts the home stack and reselects the first tab.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.talrolix.android.util.Utils;

import internetavailability.MyConnectivityManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabHostActivity extends TabActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * Assigned in onCreate and read by the click listeners and both tasks; being static, it keeps
	 * the last root instance's host.
	 */
	static public TabHost tabs;
	/**
	 * Each entry is both the tab tag and a simple class name appended to the package to form the
	 * component, so its order must match myImageList and the indicator ids 1 to 4.
	 */
	private static final String[] TABS = { "HomeGroupActivity",
			"FavoriteGroupActivity", "CalenderGroupActivity",
			"AboutGroupActivity" };
	public boolean checkTabsListener = false;
	int[] myImageList = new int[] { R.drawable.home, R.drawable.fav,
			R.drawable.cal, R.drawable.sett };
	public static TabWidget tabWidget;
	/**
	 * fav_value and cal_value gate the favorite and calendar resets: a tab resets its stack only
	 * while its flag is 0 and then sets it to 1, and tapping any other tab puts it back to 0, so
	 * repeated taps on the same tab keep its stack.
	 */
	public static int fav_value, cal_value, listFlag;
	static Typeface tf_arial, tf_arial_bold;
	public static int device_width, device_height;
	/**
	 * Set false when the EventsCheck response is null or empty, and true otherwise.
	 */
	public static Boolean isData = true;

	protected Bitmap roundedImage;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// An instance started on top of an existing task finishes below, so only one instance
		// builds tabs and starts the loads.
		if (isTaskRoot()) {
			setContentView(R.layout.activity_tab_host);

			tabs = getTabHost();
			cal_value = 0;

			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Stored in pixels as reported by the display metrics.
			device_width = dm.widthPixels;
			device_height = dm.heightPixels;

			tabWidget = tabs.getTabWidget();
			tabs.setOnTabChangedListener(this);

			for (int i = 0; i < TABS.length; i++) {

				TabHost.TabSpec tab = tabs.newTabSpec(TABS[i]);
				// For the first tab this gives component com.talrolix.android.HomeGroupActivity in
				// package com.talrolix.android.
				ComponentName oneActivity = new ComponentName(
						"com.talrolix.android", "com.talrolix.android."
								+ TABS[i]);

				Intent intent = new Intent().setComponent(oneActivity);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				tab.setContent(intent);

				// The id is 1-based, so the loop index 0 to 3 becomes 1 to 4, which picks the
				// layout in the constructor.
				MyTabIndicator myTab = new MyTabIndicator(TabHostActivity.this,
						myImageList[i], (i + 1), roundedImage);
				tab.setIndicator(myTab);

				tabs.addTab(tab);
			}

			checkTabsListener = true;

			// A click listener set on an indicator replaces TabWidget's own selection handling, so
			// each listener must call setCurrentTab itself.
			tabWidget.getChildAt(0).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							cal_value = 0;
							fav_value = 0;

							// Unlike the favorite and calendar tabs, home resets on every tap: if
							// the stack holds any children, all its activities, ids, intents and
							// animator views are dropped and HomeActivity is started again as its
							// only child.
							if (HomeGroupActivity.HomeGroupStack != null) {
								if (HomeGroupActivity.HomeGroupStack.mIdList
										.size() > 0) {
									HomeGroupActivity.HomeGroupStack
											.getLocalActivityManager()
											.removeAllActivities();
									HomeGroupActivity.HomeGroupStack.mIdList
											.clear();
									HomeGroupActivity.HomeGroupStack.mIntents
											.clear();
									HomeGroupActivity.HomeGroupStack.mAnimator
											.removeAllViews();

									HomeGroupActivity.HomeGroupStack
											.startChildActivity(
													"HomeGroupActivity",
													new Intent(
															HomeGroupActivity.HomeGroupStack,
															HomeActivity.class));
								}
							}

							tabWidget.setCurrentTab(0);
							tabs.setCurrentTab(0);

						}
					});

			tabWidget.getChildAt(1).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					cal_value = 0;

					// Resets the stack only on the first tap after coming from another tab,
					// because the flag is then 1 until another tab clears it.
					if (fav_value == 0) {
						fav_value = 1;

						if (FavoriteGroupActivity.FavoriteGroupStack != null) {
							if (FavoriteGroupActivity.FavoriteGroupStack.mIdList
									.size() > 0) {
								FavoriteGroupActivity.FavoriteGroupStack
										.getLocalActivityManager()
										.removeAllActivities();
								FavoriteGroupActivity.FavoriteGroupStack.mIdList
										.clear();
								FavoriteGroupActivity.FavoriteGroupStack.mIntents
										.clear();
								FavoriteGroupActivity.FavoriteGroupStack.mAnimator
										.removeAllViews();

								FavoriteGroupActivity.FavoriteGroupStack
										.startChildActivity(
												"FavoriteGroupActivity",
												new Intent(
														FavoriteGroupActivity.FavoriteGroupStack,
														FavoriteActivity.class));
							}
						}
					}

					tabWidget.setCurrentTab(1);
					tabs.setCurrentTab(1);

				}
			});

			// Checked once during creation, before any tab is clicked.
			if (tabWidget.getChildAt(2).isActivated()) {
				Toast.makeText(getApplicationContext(), "calendar selected",
						Toast.LENGTH_LONG).show();
			}

			tabWidget.getChildAt(2).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					fav_value = 0;

					if (cal_value == 0) {
						cal_value = 1;

						if (CalenderGroupActivity.CalenderGroupStack != null) {
							if (CalenderGroupActivity.CalenderGroupStack.mIdList
									.size() > 0) {
								CalenderGroupActivity.CalenderGroupStack
										.getLocalActivityManager()
										.removeAllActivities();
								CalenderGroupActivity.CalenderGroupStack.mIdList
										.clear();
								CalenderGroupActivity.CalenderGroupStack.mIntents
										.clear();
								CalenderGroupActivity.CalenderGroupStack.mAnimator
										.removeAllViews();

								CalenderGroupActivity.CalenderGroupStack
										.startChildActivity(
												"ContactGroupActivity",
												new Intent(
														CalenderGroupActivity.CalenderGroupStack,
														CalenderActivity.class));
							}
						}
					}

					tabWidget.setCurrentTab(2);
					tabs.setCurrentTab(2);

				}
			});

			tabWidget.getChildAt(3).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cal_value = 0;
					fav_value = 0;
					// The About tab is the only place that sets listFlag, always to 1.
					listFlag = 1;

					if (AboutGroupActivity.AboutGroupStack != null) {
						if (AboutGroupActivity.AboutGroupStack.mIdList.size() > 0) {
							AboutGroupActivity.AboutGroupStack
									.getLocalActivityManager()
									.removeAllActivities();
							AboutGroupActivity.AboutGroupStack.mIdList.clear();
							AboutGroupActivity.AboutGroupStack.mIntents.clear();
							AboutGroupActivity.AboutGroupStack.mAnimator
									.removeAllViews();

							AboutGroupActivity.AboutGroupStack
									.startChildActivity("AboutGroupActivity",
											new Intent(
													AboutGroupActivity.AboutGroupStack,
													AboutActivity.class));
						}
					}

					tabWidget.setCurrentTab(3);
					tabs.setCurrentTab(3);

				}
			});

			// Starts the load chain: MyTask, then LoadImagesTask from its onPostExecute.
			new MyTask().execute();
		} else {
			finish();
		}

	}

	@Override
	public void onTabChanged(String tabId) {

		// Hides the soft keyboard for the whole window on every tab change.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hide the soft keyboard
		imm.hideSoftInputFromWindow(tabs.getApplicationWindowToken(), 0);

		// Rebuilds every indicator from its layout first, so the icon change below applies to
		// freshly inflated views.
		reDesignTabViews();

		ImageView iv = (ImageView) this.findViewById(R.id.tab_icon);
		ImageView iv1 = (ImageView) this.findViewById(R.id.tab_icon1);
		ImageView iv2 = (ImageView) this.findViewById(R.id.tab_icon2);
		ImageView iv3 = (ImageView) this.findViewById(R.id.tab_icon3);

		// Tags are compared ignoring case; a tag that matches none of the four leaves every icon
		// as inflated.
		if (tabId.equalsIgnoreCase(TABS[0])) {
			iv.setBackgroundResource(myImageList[0]);
		} else if (tabId.equalsIgnoreCase(TABS[1])) {
			iv1.setBackgroundResource(myImageList[1]);
		} else if (tabId.equalsIgnoreCase(TABS[2])) {
			iv2.setBackgroundResource(myImageList[2]);
		} else if (tabId.equalsIgnoreCase(TABS[3])) {
			iv3.setBackgroundResource(myImageList[3]);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilds the indicators whenever the activity returns to the foreground.
		reDesignTabViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressLint("InflateParams")
	public void reDesignTabViews() {

		// The cast holds because onCreate adds only MyTabIndicator views to the widget.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {

			MyTabIndicator myIndicator = (MyTabIndicator) tabWidget
					.getChildAt(i);
			myIndicator.removeAllViews();

			LinearLayout view = null;

			// Index i uses the same layout as constructor id i + 1, such as index 2 and
			// calender_tab.
			switch (i) {
			case 0:
				view = (LinearLayout) LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.home_tab, null);
				myIndicator.addView(view);
				break;
			case 1:
				view = (LinearLayout) LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.favourite_tab, null);
				myIndicator.addView(view);
				break;
			case 2:
				view = (LinearLayout) LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.calender_tab, null);
				myIndicator.addView(view);
				break;
			case 3:
					view = (LinearLayout) LayoutInflater.from(getApplicationContext())
							.inflate(R.layout.about_tab, null);
					myIndicator.addView(view);
				break;
			}

		}
	}

	/**
	 * Tab indicator whose content is inflated from one of four layouts, with the given drawable
	 * set as the background of that layout's icon view.
	 */
	public class MyTabIndicator extends LinearLayout {

		@SuppressLint("InflateParams")
		public MyTabIndicator(Context context, int icon, int tabId,
				Bitmap bgImg) {

			super(context);

			ImageView iconView = null;
			LinearLayout view = null;

			setGravity(Gravity.CENTER);

			// Only ids 1 to 4 are handled; any other id leaves view null before the addView call.
			if (tabId == 1) {
				view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.home_tab, null);
				iconView = (ImageView) view.findViewById(R.id.tab_icon);
				iconView.setBackgroundResource(icon);

			} else if (tabId == 4) {
					view = (LinearLayout) LayoutInflater.from(context)
							.inflate(R.layout.about_tab, null);
					iconView = (ImageView) view.findViewById(R.id.tab_icon3);
					iconView.setBackgroundResource(icon);

			} else if (tabId == 3) {
				view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.calender_tab, null);
				iconView = (ImageView) view.findViewById(R.id.tab_icon2);
				iconView.setBackgroundResource(icon);

			} else if (tabId == 2) {

				view = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.favourite_tab, null);
				iconView = (ImageView) view.findViewById(R.id.tab_icon1);
				iconView.setBackgroundResource(icon);

			}

			// The size is in pixels: 80 wide and 55 high.
			addView(view, new LayoutParams(80, 55));
		}
	}

	/**
	 * Loads all events, records whether data arrived and fills the shared category, date and
	 * sub-category lists in Utils.
	 */
	class MyTask extends AsyncTask<String, Void, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			pDialog = new ProgressDialog(TabHostActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			return Utils.getJSONString(Utils.APP_URL + "EventsCheck.php");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An instance destroyed meanwhile (as on rotation) lost its dialog's window; the new
			// instance runs its own load.
			if (isDestroyed())
				return;
			if(pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A null or empty body counts as failure; the connectivity check only chooses which
			// message to show.
			if (result == null || result.length() == 0) {

				isData = false;

				if (MyConnectivityManager	.isInternetConnectionAvailable(TabHostActivity.this)) {
					Toast.makeText(getApplicationContext(),
							"No data found from web!!!",
							Toast.LENGTH_LONG).show();
				}else{

					Toast.makeText(getApplicationContext(),
							"The request could not be completed. Please check your internet connection and try again!",
							Toast.LENGTH_LONG).show();
							
				}
				
			} else {
				isData = true;
				// Removes every "<pre>" tag so the rest parses as a JSON array.
				result = result.replace("<pre>", "");
				try {

					// The shared lists are only added to, never cleared here, and a contains check
					// before each add keeps every value once, so a second run adds only values not
					// seen before.
					Utils.dashboardJsonArray = new JSONArray(result);
					for (int i = 0; i < Utils.dashboardJsonArray.length(); i++) {
						JSONObject objJson = Utils.dashboardJsonArray
								.getJSONObject(i);

						if (!Utils.cats.contains(objJson.getString("cate"))) {
							Utils.cats.add(objJson.getString("cate"));
						}

						// Only start times with a space give a date, taken as the text before the
						// first space: "a b" gives "a", while "ab" adds nothing.
						if (objJson.getString("start_time").contains(" ")) {
							if (!Utils.list_start_dates.contains(objJson
									.getString("start_time").split(" ")[0]))
								Utils.list_start_dates.add(objJson.getString(
										"start_time").split(" ")[0]);
						}

						// Category names are matched ignoring case; events in any other category
						// are recorded only in cats.
						if (objJson.getString("cate")
								.equalsIgnoreCase("Leisure")) {
							if (!Utils.leisure_sub.contains(objJson
									.getString("sub_cate")))
								Utils.leisure_sub.add(objJson
										.getString("sub_cate"));
						} else if (objJson.getString("cate").equalsIgnoreCase(
								"Culture")) {
							if (!Utils.culture_sub.contains(objJson
									.getString("sub_cate")))
								Utils.culture_sub.add(objJson
										.getString("sub_cate"));
						} else if (objJson.getString("cate").equalsIgnoreCase(
								"Education")) {
							if (!Utils.education_sub.contains(objJson
									.getString("sub_cate")))
								Utils.education_sub.add(objJson
										.getString("sub_cate"));
						} else if (objJson.getString("cate").equalsIgnoreCase(
								"Party")) {
							if (!Utils.party_sub.contains(objJson
									.getString("sub_cate")))
								Utils.party_sub.add(objJson
										.getString("sub_cate"));
						}

					}
										
				} catch (JSONException e) {
					// A parse error ends the loop early, keeping the entries already added, and
					// the second task still starts.
					e.printStackTrace();
				}
				
			}
			
			// Started after the first dialog is dismissed, so the two loading dialogs appear one
			// after the other.
			new LoadImagesTask().execute();
		}

	}

	class LoadImagesTask extends AsyncTask<String, Void, String> {

		ProgressDialog dlg;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Like MyTask's dialog, it stays up until onPostExecute dismisses it.
			dlg = new ProgressDialog(TabHostActivity.this);
			dlg.setMessage("Loading...");
			dlg.setCancelable(false);
			dlg.show();
		}
		
		@Override
		protected String doInBackground(String... arg0) {
						
			return Utils.getJSONString(Utils.APP_URL + "featuredEvents.php");
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isDestroyed())
				return;
			
			if(dlg != null && dlg.isShowing()) {
				dlg.dismiss();
			}

			if (result != null && result.length() != 0) {

				result = result.replace("<pre>", "");

				try {

					// Each image name is read from the "image" field of one featured object, in
					// array order.
					Utils.featuredImgsArray = new JSONArray(result);
					// The image names follow the featured array, which each run replaces.
					Utils.image_arry.clear();
					for (int i = 0; i < Utils.featuredImgsArray.length(); i++) {
						Utils.image_arry.add(Utils.featuredImgsArray
								.getJSONObject(i).getString("image"));
					}

					// Restarts the home stack so a HomeActivity started earlier is replaced by one
					// started after the featured data is stored.
					if (HomeGroupActivity.HomeGroupStack != null) {
						if (HomeGroupActivity.HomeGroupStack.mIdList
								.size() > 0) {
							HomeGroupActivity.HomeGroupStack
									.getLocalActivityManager()
									.removeAllActivities();
							HomeGroupActivity.HomeGroupStack.mIdList
									.clear();
							HomeGroupActivity.HomeGroupStack.mIntents
									.clear();
							HomeGroupActivity.HomeGroupStack.mAnimator
									.removeAllViews();

							HomeGroupActivity.HomeGroupStack
									.startChildActivity(
											"HomeGroupActivity",
											new Intent(
													HomeGroupActivity.HomeGroupStack,
													HomeActivity.class));
						}
					}

					// TabHost ignores a request for the tab that is already current, so switching
					// to tab 2 first makes the switch to 0 a real change that runs onTabChanged.
					tabs.setCurrentTab(2);
					tabs.setCurrentTab(0);

				} catch (JSONException e) {
					// A parse error skips the home restart and the tab switch, and image_arry
					// keeps only the names added before the error.
					e.printStackTrace();
				}

			} else {

				if (MyConnectivityManager
						.isInternetConnectionAvailable(TabHostActivity.this)) {
					Toast.makeText(getApplicationContext(),
							"No data found from web!!!", Toast.LENGTH_LONG)
							.show();
				} else {

					Toast.makeText(
							getApplicationContext(),
							"The request could not be completed. Please check your internet connection and try again!",
							Toast.LENGTH_LONG).show();

				}

				// The failure path still ends on the first tab through the same switch to 2 and
				// then to 0.
				tabs.setCurrentTab(2);
				tabs.setCurrentTab(0);
			}
		}
		
	}

}
