/*
 * Home tab's group: on creation it stores itself in the static HomeGroupStack, where other code
 * reaches it, then shows HomeActivity as its first child.
 */
package com.talrolix.android;

import android.content.Intent;
import android.os.Bundle;

import com.talrolix.android.util.AnimatedActivity;

/**
 * Host for the home child screens, started through startChildActivity.
 */
public class HomeGroupActivity extends AnimatedActivity {

	/** Holds the most recently created instance. */
	public static HomeGroupActivity HomeGroupStack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HomeGroupStack = this;

		// Starting again under this id replaces that child rather than adding a second one.
		startChildActivity("HomeGroupActivity", new Intent(this, HomeActivity.class));
	}

}
