/*
 * Shows the about text in the app's fonts, with a back label. Tapping back asks the parent
 * AnimatedActivity group to start AboutActivity as its child, under the same "home_screen" id that
 * AboutActivity uses to open this screen.
 */
package com.talrolix.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

/**
 * 
 * Aboutus class is for about activity detail view
 * 
 */
public class Aboutus  extends Activity {
	
	TextView txtTitle, txtAboutus, txtBack;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtAboutus = (TextView) findViewById(R.id.txtAboutus);
		txtBack = (TextView) findViewById(R.id.txtBack);
		txtTitle.setTypeface(Utils.getTf_jockey_regular(this));
		txtBack.setTypeface(Utils.getTf_ariel_bold(this));
		txtAboutus.setTypeface(Utils.getTf_ariel(this));
		
		txtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// As in AboutActivity, the cast needs a parent AnimatedActivity group.
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(Aboutus.this, AboutActivity.class);
				pActivity.startChildActivity("home_screen", intent);
			}
		});
	}
	
}
