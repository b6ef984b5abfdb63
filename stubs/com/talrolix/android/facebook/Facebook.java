/*
 * Stand-in for the Facebook SDK's session object: the sign-in service can't be had here, so
 * authorize grants a local session at once, with a token and an expiry, and calls onComplete.
 */
package com.talrolix.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	/** How long a granted session lasts. */
	static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// No login dialog is shown: a session is granted at once and onComplete runs on the
		// caller's thread.
		accessToken = appId + "-" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}

	/**
	 * Empty here; the SDK's version completes single sign-on from the activity result.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** True for a token that is not past its expiry (0 means no expiry). */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	void endSession() {
		accessToken = null;
		accessExpires = 0;
	}
}
