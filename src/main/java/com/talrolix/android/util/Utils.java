/*
 * Keeps app-wide state in public static fields that screens read and write directly, and that
 * AppTestSupport.resetApp clears between tests. getJSONString fetches a response body as text,
 * isNetworkAvailable delegates to MyConnectivityManager, and each font getter loads its typeface
 * from the assets on the first call and returns the same one afterwards.
 */
package com.talrolix.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import com.talrolix.android.facebook.AsyncFacebookRunner;
import com.talrolix.android.facebook.Facebook;

import internetavailability.MyConnectivityManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Values shared by the screens: the events server address, the loaded events and their
 * categories, navigation flags, fonts and the Facebook session.
 */
public class Utils {

	/**
	 * Base URL of the events server. It is a setting: the system property talrolix.app_url, else
	 * the server on this machine.
	 */
	public static String APP_URL = System.getProperty("talrolix.app_url",
			"http://localhost:8080/");

	/**
	 * Passed to the Facebook session below, and again when the tests rebuild that session.
	 */
	public static final String FACEBOOK_APP_ID = "talrolix-events";

	/**
	 * These lists are shared by reference and cleared in place, so a clear empties them for every
	 * holder of the list.
	 */
	public static List<String> cats = new ArrayList<String>();
	public static List<String> list_start_dates = new ArrayList<String>();
	public static List<String> leisure_sub = new ArrayList<String>();
	public static List<String> culture_sub = new ArrayList<String>();
	public static List<String> education_sub = new ArrayList<String>();
	public static List<String> party_sub = new ArrayList<String>();
	public static List<String> image_arry = new ArrayList<String>();
	public static List<String> filters = new ArrayList<String>();
	public static List<String> filter_names = new ArrayList<String>();

	/**
	 * These arrays are replaced rather than cleared on reset, so a reference kept from before
	 * keeps seeing the old array.
	 */
	public static JSONArray dashboardJsonArray = new JSONArray();
	public static JSONArray featuredImgsArray = new JSONArray();

	/** Where EventDetails' Back returns: 1 dashboard, 2 favorites, 3 calendar, else home. */
	public static int navFlag;
	/** 1 while the favorites list shows its delete buttons. */
	public static int editFlag;
	public static int actFlag;

	/**
	 * Made at class load; mAsyncRunner wraps this exact instance, so replacing facebook also needs
	 * a new runner, as resetApp does.
	 */
	public static Facebook facebook = new Facebook(FACEBOOK_APP_ID);
	public static AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
	public static SharedPreferences mPrefs;
	public static String fb_user_id;

	private static Typeface tf_ariel, tf_ariel_bold, tf_jockey_regular;

	/** The body of a GET on url, or null when the request fails. */
	public static String getJSONString(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 15 s to connect and 30 s per read; a timeout ends in the catch and gives null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Reads 8 KB at a time until the end of the stream; the bytes are decoded as UTF-8
			// only at the end, so a multibyte character split between two reads stays whole.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.w("Utils", "GET " + url + " failed: " + e);
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return MyConnectivityManager.isInternetConnectionAvailable(context);
	}

	public static Typeface getTf_ariel(Context context) {
		// Created once, from the first caller's assets, and reused for every later caller.
		if (tf_ariel == null)
			tf_ariel = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
		return tf_ariel;
	}

	public static Typeface getTf_ariel_bold(Context context) {
		if (tf_ariel_bold == null)
			tf_ariel_bold = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
		return tf_ariel_bold;
	}

	public static Typeface getTf_jockey_regular(Context context) {
		if (tf_jockey_regular == null)
			tf_jockey_regular = Typeface.createFromAsset(context.getAssets(),
					"fonts/jockey_regular.ttf");
		return tf_jockey_regular;
	}
}
