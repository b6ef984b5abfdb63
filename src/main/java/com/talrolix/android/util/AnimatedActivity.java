/*
 * Base for the tab groups. onCreate installs a ViewFlipper as the content, and startChildActivity
 * launches children through the LocalActivityManager and adds their decor views to it. onCreate
 * must run before startChildActivity, because mAnimator is only made there.
 */
package com.talrolix.android.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import java.util.ArrayList;

/**
 * A tab's activity group. Its children run in its LocalActivityManager and their windows are shown
 * in mAnimator. mIdList, mIntents and the views of mAnimator stay in step, one entry per child.
 */
@SuppressWarnings("deprecation")
public class AnimatedActivity extends ActivityGroup {

	public ArrayList<String> mIdList = new ArrayList<String>();
	public ArrayList<Intent> mIntents = new ArrayList<Intent>();
	public ViewAnimator mAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAnimator = new ViewFlipper(this);
		setContentView(mAnimator);
	}

	/**
	 * Starts intent as a fresh instance under id, replacing the child that id held before, and
	 * shows its window.
	 */
	public void startChildActivity(String id, Intent intent) {
		// An id already in use first loses its entries at the same index in all three, so they
		// stay aligned and each id appears once.
		int old = mIdList.indexOf(id);
		if (old >= 0) {
			mIdList.remove(old);
			mIntents.remove(old);
			mAnimator.removeViewAt(old);
		}
		Window window = getLocalActivityManager().startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			View view = window.getDecorView();
			mIdList.add(id);
			mIntents.add(intent);
			mAnimator.addView(view);
			// The new child is always appended, so the last index shows it.
			mAnimator.setDisplayedChild(mAnimator.getChildCount() - 1);
		}
	}
}
