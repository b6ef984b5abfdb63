/*
 * Hosts the calendar section as an AnimatedActivity group. On creation it stores itself in a
 * static field that other code can reach, and starts CalenderActivityNew as its first child.
 */
package com.talrolix.android;

import android.content.Intent;
import android.os.Bundle;

import com.talrolix.android.ui.CalenderActivityNew;
import com.talrolix.android.util.AnimatedActivity;

/**
 * 
 * CalenderGroupActivity inherits the activity group
 * 
 */
public class CalenderGroupActivity extends AnimatedActivity {

	public static CalenderGroupActivity CalenderGroupStack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalenderGroupStack = this;
		Intent i = new Intent(this, CalenderActivityNew.class);
		startChildActivity("CalenderGroupActivity", i);
	}
}
