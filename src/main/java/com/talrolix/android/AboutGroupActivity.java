/*
 * Settings tab's group: on creation it stores itself in the static AboutGroupStack, where other
 * code reaches it, then shows AboutActivity as its first child.
 */
package com.talrolix.android;

import android.content.Intent;
import android.os.Bundle;

import com.talrolix.android.util.AnimatedActivity;

/**
 * Host for the settings child screens, started through startChildActivity.
 */
public class AboutGroupActivity extends AnimatedActivity {

	/** Holds the most recently created instance. */
	public static AboutGroupActivity AboutGroupStack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AboutGroupStack = this;

		// Starting again under this id replaces that child rather than adding a second one.
		startChildActivity("AboutGroupActivity", new Intent(this, AboutActivity.class));
	}

}
