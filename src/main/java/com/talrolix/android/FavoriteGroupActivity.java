/*
 * Hosts the favourites screens as an AnimatedActivity group: onCreate stores the instance in the
 * static FavoriteGroupStack and starts FavoriteActivity as its first child under the key
 * FavoriteGroupActivity.
 */
package com.talrolix.android;

import android.content.Intent;
import android.os.Bundle;

import com.talrolix.android.util.AnimatedActivity;

public class FavoriteGroupActivity extends AnimatedActivity {

	public static FavoriteGroupActivity FavoriteGroupStack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FavoriteGroupStack = this;

		// show the favorites list as the first child screen
		Intent firstScreenIntent = new Intent(this, FavoriteActivity.class);
		startChildActivity("FavoriteGroupActivity", firstScreenIntent);
	}

}
