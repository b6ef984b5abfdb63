/*
 * Stand-in for the Facebook SDK's FacebookError (the sign-in service can't be had here).
 */
package com.talrolix.android.facebook;

/**
 * Message only; the SDK's FacebookError also carries an error type and code.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
