/*
 * Stand-in for the Facebook SDK's DialogError (the sign-in service can't be had here).
 */
package com.talrolix.android.facebook;

/**
 * Message only; the SDK's DialogError also carries an error code and failing URL.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
