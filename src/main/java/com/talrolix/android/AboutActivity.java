/*
 * Builds the menu screen that runs inside an AnimatedActivity group. Each label opens a sub-screen
 * through the parent group, starts another app for mail, sharing or store rating, or toggles a
 * Facebook session. The Facebook client, async runner, preference handle and user id live in
 * static Utils fields shared with other screens. Login reuses a token saved in this activity's
 * preferences and opens the authorize dialog only when the session is not valid. A successful
 * login fetches the profile, which saves the token, expiry and user id; logout wipes those
 * preferences.
 */
package com.talrolix.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolix.android.facebook.AsyncFacebookRunner;
import com.talrolix.android.facebook.DialogError;
import com.talrolix.android.facebook.Facebook;
import com.talrolix.android.facebook.FacebookError;
import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * AboutActivity class handles about us list items
 * 
 */
public class AboutActivity extends Activity {

	/**
	 * Menu labels; txtFb doubles as the login/logout toggle, and its text tracks the session
	 * state.
	 */
	TextView txtAbt, txtContact, txtFb, txtRate, txtShare,
			txtTitle, txtGeneral, txtFilters, txtPersonal;
	 
	Button   btnFbLogin; 

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_about);
	        txtTitle = (TextView) findViewById(R.id.txtTitle);
			txtAbt = (TextView) findViewById(R.id.txtAbout);
			txtContact = (TextView) findViewById(R.id.txtContact);
			txtShare = (TextView) findViewById(R.id.txtShare);
			txtRate = (TextView) findViewById(R.id.txtRateApp);
			txtFilters = (TextView) findViewById(R.id.txtFilter);
			txtFb = (TextView) findViewById(R.id.txtFb);
			// A session saved by an earlier login is restored before the check, so it still shows
			// as logged in after a restart. Viewing the screen logs nobody out.
			Utils.mPrefs = getPreferences(MODE_PRIVATE);
			// A null token means the shared client has nothing loaded yet, so the values saved by
			// getProfileInformation are reused. An expiry of 0 is the default when none was saved.
			if (Utils.facebook.getAccessToken() == null) {
				Utils.facebook.setAccessToken(Utils.mPrefs.getString("access_token", null));
				Utils.facebook.setAccessExpires(Utils.mPrefs.getLong("access_expires", 0));
			}
			// The label names the action a tap will take, so a valid session offers logout.
			if (Utils.facebook.isSessionValid()) 
				txtFb.setText("Facebook Log-out");
			else
			{
				txtFb.setText("Facebook Log-in");
			}
			txtPersonal = (TextView) findViewById(R.id.txtPersonal);
			txtGeneral = (TextView) findViewById(R.id.txtGeneral);

			txtTitle.setTypeface(Utils.getTf_jockey_regular(this));
			txtFb.setTypeface(Utils.getTf_ariel_bold(this));
			txtAbt.setTypeface(Utils.getTf_ariel_bold(this));
			txtContact.setTypeface(Utils.getTf_ariel_bold(this));
			txtShare.setTypeface(Utils.getTf_ariel_bold(this));
			txtRate.setTypeface(Utils.getTf_ariel_bold(this));
			txtFilters.setTypeface(Utils.getTf_ariel_bold(this));
			txtPersonal.setTypeface(Utils.getTf_ariel_bold(this));
			txtGeneral.setTypeface(Utils.getTf_ariel_bold(this));

			txtAbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getParent() must be an AnimatedActivity; the cast throws ClassCastException
					// if this screen is started outside such a group.
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent intent = new Intent(AboutActivity.this, Aboutus.class);
					pActivity.startChildActivity("home_screen", intent);
				}
			});
			
			txtFilters.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent intent = new Intent(AboutActivity.this, Filters.class);
					pActivity.startChildActivity("filter_screen", intent);
				}
			});

			txtFb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label switches to Log-in at once, before the asynchronous logout reports
					// back.
					if (Utils.facebook.isSessionValid()) {
						
						txtFb.setText("Facebook Log-in");
						logoutFromFacebook();
					} else {
						
						loginToFacebook();
					}
				}
			});

			txtContact.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens a mail composer with the subject and greeting filled in; there is no
					// catch, so startActivity throws ActivityNotFoundException when no app handles
					// mailto.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("mailto:contact@mail.example"));
					intent.putExtra(Intent.EXTRA_SUBJECT,
							"Contact - EventBuddy ...");
					intent.putExtra(Intent.EXTRA_TEXT, "Dear EventBuddy Team , \n");

					startActivity(intent);

				}

			});



			txtShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Shares the aboutus string resource as plain text, through a chooser so the
					// user picks the target app.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(
							Intent.EXTRA_TEXT,
							getResources()
									.getString(R.string.aboutus));
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent,
							getResources().getText(R.string.send_to)));
				}
			});

			txtRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The market: scheme needs the store app; if no app handles it, the same
					// package id is opened as a web page. For a package com.example.app the
					// fallback URL ends in details?id=com.example.app.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ getPackageName())));
					} catch (ActivityNotFoundException e) {
						
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri
										.parse("http://play.google.com/store/apps/details?id="
												+ getPackageName())));
					}
				}
			});

		}

		   /**
	* Function to login into facebook
	* */
	public void loginToFacebook() {
		// Re-reads the saved session. A stored token sets the label to Log-out, and the expiry is
		// applied only when it is nonzero, 0 being the default for a missing key.
		Utils.mPrefs = getPreferences(MODE_PRIVATE);
		String access_token = Utils.mPrefs.getString("access_token", null);
		long expires = Utils.mPrefs.getLong("access_expires", 0);
		
		if (access_token != null) {
			Utils.facebook.setAccessToken(access_token);
			txtFb.setText("Facebook Log-out");
			
		}
		
		if (expires != 0) {
			Utils.facebook.setAccessExpires(expires);
		}
		
		
		// Only call authorize if the session is not valid.
		if (!Utils.facebook.isSessionValid()) {
			
			 // Requests the email and publish_stream permissions, passing the parent group as the
			 // activity. On success the label changes and the profile is fetched, and that fetch
			 // is what saves the token for later launches.
			 Utils.facebook.authorize(getParent(),
					 new
					 String[] {
			            "email", "publish_stream" 
			        }, new Facebook.DialogListener() {
			            public void onComplete(Bundle values) {
			            	
			            	txtFb.setText("Facebook Log-out");
			            	getProfileInformation();
			            
			            }
		
			            public void onFacebookError(FacebookError error) {}
			      
			            public void onError(DialogError e) {}
			      
			            public void onCancel() {}
					
			 });
		
		
			
		}

		
	}
	
	
	      /**
		     * Get Profile information by making request to Facebook Graph API
		     * */
		    public void getProfileInformation() {
		        // Requests the Graph "me" object. Its id becomes Utils.fb_user_id and is
		        // committed, with the current token and expiry, under the keys that onCreate and
		        // loginToFacebook read back. A response without an id throws JSONException, which
		        // is only printed, so nothing is saved.
		        Utils.mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
		            @Override
		            public void onComplete(String response, Object state) {
		                Log.d("Profile", response);
		                try {
		                    // Facebook Profile JSON data
		                    JSONObject profile = new JSONObject(response);
		 
		                    // getting id of the user
		                    Utils.fb_user_id = profile.getString("id");
		                  SharedPreferences.Editor editor = Utils.mPrefs.edit();
		      			editor.putString("access_token",
		      					Utils.facebook.getAccessToken());
		      			editor.putLong("access_expires",
		      					Utils.facebook.getAccessExpires());
		      			editor.putString("user_id", Utils.fb_user_id);
		      			editor.commit();
		      		
		                    // Posted with runOnUiThread because this listener may run off the main
		                    // thread.
		                    runOnUiThread(new Runnable() {
		 
		                        @Override
		                        public void run() {
		                            Toast.makeText(getApplicationContext(),  "\nUser: " + Utils.fb_user_id, Toast.LENGTH_LONG)
		                                    .show();
		                        }
		                    });
		 
		                } catch (JSONException e) {
		                    e.printStackTrace();
		                }
		            }
		 
		            @Override
					public void onIOException(IOException e, Object state) {}

					@Override
					public void onFileNotFoundException(FileNotFoundException e,
							Object state) {}

					@Override
					public void onMalformedURLException(
							MalformedURLException e, Object state) {}

					@Override
					public void onFacebookError(FacebookError e, Object state) {}

		        });
		    }
		    
		    
		    /** Wait for response on logging via Facebook */
			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// Passes the authorize result to the Facebook client so it can finish the login
				// and call the DialogListener.
				Utils.facebook.authorizeCallback(requestCode, resultCode, data);
			}
			
			
/**
* For FACEBOOK Logout only
*/

public void logoutFromFacebook() {
	
	// Cleanup runs whatever the response is. clear() removes every key in this activity's
	// preferences, not only the Facebook ones, and the task is then sent to the background. The
	// label is reset only when the response parses as true, ignoring case.
	Utils.mAsyncRunner.logout(this, new AsyncFacebookRunner.RequestListener() {
		@Override
		public void onComplete(String response, Object state) {
			
				Utils.mPrefs = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit = Utils.mPrefs.edit();
				edit.clear();
				edit.commit();
				moveTaskToBack(true);
				Utils.fb_user_id = null;
				if (Boolean.parseBoolean(response)) {
					// User successfully Logged out
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							

							txtFb.setText("Facebook Log-in");
							Utils.fb_user_id = null;
							
						}
					});
				}
			
		}

		@Override
		public void onIOException(IOException e, Object state) {}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {}

		@Override
		public void onFacebookError(FacebookError e, Object state) {}
	});

}
	
	  
	}
