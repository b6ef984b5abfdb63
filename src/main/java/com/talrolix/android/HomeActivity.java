/*
 * Home screen with a swipeable banner pager of featured events, a closable ad image, and an arc
 * menu of five categories. The pager's height is picked from TabHostActivity.device_width, and its
 * pages come from Utils.image_arry, which LoadImagesTask1 fills from the server. Touching the arc
 * layout slides the pager up and opens the menu; touching the control frame closes the menu and
 * slides the pager back down. toggleBtnStatus and expand are shared by these touch listeners and
 * the animation listeners, which ignore new touches while a slide is running. Choosing a category
 * stores it in the static strCategory and starts DashboardActivity inside the parent
 * AnimatedActivity.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.talrolix.android.arcmenu.ArcLayout;
import com.talrolix.android.arcmenu.ArcMenu;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.ImageLoader;
import com.talrolix.android.util.Utils;


import org.json.JSONArray;
import org.json.JSONException;

public class HomeActivity extends Activity {
	private static boolean firstTimeCal = true;
	/**
	 * Cleared when a slide starts and set back to true when slideUp or slideDown ends, so touches
	 * that arrive mid-animation are ignored.
	 */
	private boolean toggleBtnStatus = true;
	ViewPager viewPager;
	/**
	 * True once the pager has slid away and the menu is open; the end listeners of slideUp and
	 * slideDown keep it in step.
	 */
	boolean expand = false;
	/**
	 * Index order matches cat_array: the item built from drawable i sets strCategory to
	 * cat_array[i], e.g. index 2, party_icon, gives "Party".
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.culture_icon,
			R.drawable.education_icon, R.drawable.party_icon,
			R.drawable.leisure_icon, R.drawable.all_icon };
	MyPagerAdapter myPagerAdapter;
	private ImageLoader imageLoader;
	ImageView imgAdvertisement;
	Animation slideUp, slideDown;
	TranslateAnimation slide;
	Handler mHandler = new Handler();
	Button btnClose;
	Runnable mRunnable;
	FrameLayout frm, frm1;
	ArcLayout mArcLayout;
	ArcMenu arcMenu2;
	public static String[] cat_array = { "Culture", "Education", "Party",
			"Leisure", "All" };
	public static String strCategory;
	TextView txt1;

	/** Called when the activity is first created. */
	@SuppressLint("CutPasteId")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);
		imageLoader = new ImageLoader(this);

		imgAdvertisement = (ImageView) findViewById(R.id.imgAdvertise);

		Picasso.with(this)
				.load("http://banner-host.example/talrolix/apps/Server/banner/ad.png")
				.into(imgAdvertisement);
		txt1 = (TextView) findViewById(R.id.textView1);
		viewPager = (ViewPager) findViewById(R.id.vfFeatured);
		frm1 = (FrameLayout) findViewById(R.id.frame);
		toggleBtnStatus = true;

		// Pager height in pixels grows with screen width, e.g. a width of 600 falls in the 480–719
		// bucket and gets 290.
		if (TabHostActivity.device_width < 480) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 180);
			viewPager.setLayoutParams(layoutParams);
		} else if (TabHostActivity.device_width >= 480
				&& TabHostActivity.device_width < 720) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 290);
			viewPager.setLayoutParams(layoutParams);
		} else if (TabHostActivity.device_width >= 720
				&& TabHostActivity.device_width < 1080) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 390);
			viewPager.setLayoutParams(layoutParams);
		} else if (TabHostActivity.device_width >= 1080) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 490);
			viewPager.setLayoutParams(layoutParams);
		} else {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 190);
			viewPager.setLayoutParams(layoutParams);
		}
		myPagerAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myPagerAdapter);
		
		 btnClose = (Button) findViewById(R.id.btnClose);
		 btnClose.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		 // Closing hides both the button and the ad image.
		 btnClose.setVisibility(View.GONE);
		 imgAdvertisement.setVisibility(View.GONE);
		 }
		 });
		
		slideDown = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slidedown);
		slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slideup);

		arcMenu2 = (ArcMenu) findViewById(R.id.arc_menu_2);
		frm = (FrameLayout) arcMenu2.findViewById(R.id.control_layout);
		mArcLayout = (ArcLayout) arcMenu2.findViewById(R.id.item_layout);
		mArcLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = false;
				// Only touches inside the box from isPointInsideView around the layout's centre
				// are handled; other touches return false.
				if (isPointInsideView(event.getRawX(), event.getRawY(), v)) {
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& toggleBtnStatus) {
						if (!expand) {
							toggleBtnStatus = false;
							txt1.setVisibility(View.INVISIBLE);
							// This zero-length slide is not started here: slideUp's start listener
							// runs it on arcMenu2, and its end listener then opens the arc through
							// switchState.
							slide = new TranslateAnimation(0, 0, 130, 0);

							slide.setDuration(0);
							slide.setFillAfter(true);
							slide.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									mArcLayout.switchState(true);
								}
							});
							viewPager.startAnimation(slideUp);
						}
						// ACTION_DOWN inside the box is consumed even when already expanded, so
						// the menu keeps the gesture.
						consumed = true;
					}
				}
				return consumed;
			}
		});
		frm.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& toggleBtnStatus) {

					// Closing order: switch the arc state at once, slide the menu down 130 over
					// 800 ms, then start slideDown on the pager from that slide's end listener.
					if (expand) {

						toggleBtnStatus = false;
						slide = new TranslateAnimation(0, 0, 0, 130);
						slide.setDuration(800);
						slide.setFillAfter(true);
						slide.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								viewPager.startAnimation(slideDown);
							}
						});
						mArcLayout.switchState(true);
						arcMenu2.startAnimation(slide);
					}
					consumed = true;
				}
				return consumed;
			}
		});

		ImageView imgAdvertise = (ImageView) findViewById(R.id.imgAdvertise);

		imgAdvertise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://advertiser.example/")));
			}
		});

		// Starts with the menu shifted down 130 and held there by fillAfter, the closed position
		// that the touch listeners assume.
		slide = new TranslateAnimation(0, 0, 0, 130);
		slide.setFillAfter(true);
		slide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		arcMenu2.startAnimation(slide);

		slideUp.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Moves the menu with the zero-length slide assigned in the arc layout's touch
				// listener; on the first use this is the initial 130-down slide.
				arcMenu2.startAnimation(slide);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The pager stays invisible until slideDown ends, and touches are accepted again
				// from here.
				viewPager.setVisibility(View.INVISIBLE);
				expand = true;
				toggleBtnStatus = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		slideDown.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewPager.setVisibility(View.VISIBLE);
				txt1.setVisibility(View.VISIBLE);
				expand = false;
				toggleBtnStatus = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		initArcMenu(arcMenu2, ITEM_DRAWABLES);
		// The ad's close button appears only after 10000 ms.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				btnClose.setVisibility(View.VISIBLE);
			}
		}, 10000);

	}

	/**
	 * Tests a box around the view's centre, not its full bounds: x must be within 50 of the centre
	 * and y between 50 above and 150 below. For a view at (100, 200) sized 300 by 400, the centre
	 * is (250, 400), so x must be in (200, 300) and y in (350, 550).
	 */
	public static boolean isPointInsideView(float x, float y, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];

		// point is inside view bounds
		return ((x > viewX + view.getWidth() / 2 - 50) && (x < viewX
				+ view.getWidth() / 2 + 50))
				&& ((y > viewY + view.getHeight() / 2 - 50) && (y < (viewY
						+ view.getHeight() / 2 + 150)));
	}

	/**
	 * Adds one ImageView per drawable, and each click handler keeps its own index into cat_array.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);
			final int position = i;
			menu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					strCategory = cat_array[position];
					// The cast requires this activity to be hosted inside an AnimatedActivity,
					// which starts the dashboard as a child under the "home_screen" id.
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent intent = new Intent(HomeActivity.this,
							DashboardActivity.class);
					pActivity.startChildActivity("home_screen", intent);
				}

			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("****event****" + event + "****" + keyCode);
		boolean val = false;
		// Back finishes this activity and reports the key as handled; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			val = true;
		} else {
			val = super.onKeyDown(keyCode, event);
		}
		return val;
	}

	/**
	 * Fetches featuredEvents.php and strips "<pre>" before JSON parsing. The "image" names replace
	 * those in Utils.image_arry.
	 */
	class LoadImagesTask1 extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built on the parent activity, the host this activity runs inside.
			pDialog = new ProgressDialog(HomeActivity.this.getParent());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return Utils.getJSONString(Utils.APP_URL
					+ "featuredEvents.php");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A null or empty response shows a toast and leaves the existing image list as it was.
			if (result != null && result.length() != 0) {

				String st = result.replace("<pre>", "");
				try {
					Utils.featuredImgsArray = new JSONArray(st);
					// The list is cleared before refilling; if parsing fails partway, it keeps
					// only the names added before the error.
					Utils.image_arry.clear();
					for (int i = 0; i < Utils.featuredImgsArray.length(); i++) {
						Utils.image_arry.add(Utils.featuredImgsArray
								.getJSONObject(i).getString("image"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"No data found from web!!!", Toast.LENGTH_LONG).show();
			}
		}

	}

	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * The page count is read once, when onCreate builds the adapter; getCount keeps that
		 * number even if Utils.image_arry changes later.
		 */
		int numberOfPages = Utils.image_arry.size();

		@Override
		public int getCount() {
			return numberOfPages;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the wrapping LinearLayout, so a page view matches its key by
			// identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int page) {

			final ImageView imageView = new ImageView(HomeActivity.this);

			imageLoader.DisplayImage(Utils.image_arry.get(page), imageView);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			imageView.setLayoutParams(layoutParams);

			LinearLayout linearLayout = new LinearLayout(HomeActivity.this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams linearLayoutParam = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			linearLayout.setLayoutParams(linearLayoutParam);

			linearLayout.addView(imageView);

			linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The event id is read from featuredImgsArray at the same index as the
						// image, which assumes both lists are in step; any exception is swallowed
						// and the click does nothing.
						String evnt_id = Utils.featuredImgsArray
								.getJSONObject(page).getString("event_id");
						AnimatedActivity pActivity = (AnimatedActivity) getParent();
						Intent intent = new Intent(HomeActivity.this,
								EventDetails.class);
						intent.putExtra("event_id", evnt_id);
						pActivity.startChildActivity("HomeGroupActivity",
								intent);
					} catch (Exception e) {

					}
				}
			});

			container.addView(linearLayout);
			return linearLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the wrapper that instantiateItem added and returned.
			container.removeView((LinearLayout) object);
		}
	}

}
