/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner: answers the graph request "me" and logout
 * for the local session of the Facebook stand-in, calling its listeners off the UI thread.
 */
package com.talrolix.android.facebook;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	/** Answers "me" with the profile of the session's user, whose id is derived from the token. */
	public void request(final String graphPath, final RequestListener listener) {
		// Only "me" is answered, with an id and name made from the token's hash; the SDK's runner
		// sends any graph path to the server.
		new Thread() {
			@Override
			public void run() {
				if (!fb.isSessionValid()) {
					listener.onFacebookError(new FacebookError("no session"), null);
				} else if (!"me".equals(graphPath)) {
					listener.onFileNotFoundException(new FileNotFoundException(graphPath), null);
				} else {
					try {
						String id = String.valueOf(fb.getAccessToken().hashCode() & 0x7fffffffL);
						listener.onComplete(new JSONObject().put("id", id)
								.put("name", "User " + id).toString(), null);
					} catch (JSONException e) {
						listener.onFacebookError(new FacebookError(e.getMessage()), null);
					}
				}
			}
		}.start();
	}

	/** Ends the session and answers "true"; with no session it reports a FacebookError. */
	public void logout(Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (fb.getAccessToken() == null) {
					listener.onFacebookError(new FacebookError("not logged in"), null);
				} else {
					fb.endSession();
					listener.onComplete("true", null);
				}
			}
		}.start();
	}
}
