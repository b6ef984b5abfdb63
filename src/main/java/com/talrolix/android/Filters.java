/*
 * Lets the user pick event categories and subcategories with check boxes, then loads matching
 * events from the server and opens the dashboard. The boxes fall into four groups, each with a
 * parent box and several child boxes. Parent and child boxes are kept in step by listeners on
 * their labels and on the parent boxes. On Save, the checked boxes are written to the shared
 * Utils.filters list, which the next onCreate reads back, and are also turned into a query string,
 * strReq, for FilterTask. FilterTask fetches and parses the response into shared lists in Utils,
 * then asks the hosting AnimatedActivity to show DashboardActivity.
 */
package com.talrolix.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolix.android.util.AnimatedActivity;
import com.talrolix.android.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a child of a host activity: getParent() is cast to AnimatedActivity both for navigation
 * and as the progress dialog's context.
 */
public class Filters extends Activity
{
	MyCustomAdapter dataAdapter = null;
	TextView txtTitle, txtBack, txtSave;
	String responseText = null;
	/**
	 * Per-category flags set during Save; only the four group flags (party, culture, education,
	 * leisure) are reset and read to decide which MainCategory segments go into the request.
	 */
	boolean partyFlag = false, hiphopFlag = false, dancehallFlag = false, chartFlag = false,houseFlag = false,electroFlag = false,technoFlag = false,cultureFlag = false,artFlag = false,liveFlag = false, theatreFlag = false,fashionFlag = false,museumFlag = false,educationFlag = false,lectureFlag = false,debateFlag = false,workshopFlag = false,leisureFlag = false,sportFlag = false,cityFlag = false,chillFlag = false,openFlag = false;
	/**
	 * Query string built on each Save and read by FilterTask.doInBackground, so it must be fully
	 * built before execute() is called.
	 */
	String strReq = "";
	/**
	 * Tappable labels beside each check box; tapping a label toggles its box and runs the same
	 * parent/child syncing as the box itself.
	 */
	TextView partyTV, hiphopTV, dancehallTV, chartTV,houseTv,electroTV,technoTV,
	cultureTv, artTv, livetv, theaterTV, fashionTV, museumTV,
	educationTv, lectureTV, debateTV, workshopTV,
	leisureTV, sportTv, citylifeTV, chillTV,openairTV;
	/**
	 * Four groups: party with six children, culture with five, education with three, leisure with
	 * four; the parent box of each group mirrors whether all its children are checked.
	 */
	CheckBox partyCb, hiphopCb, dancehallCb, chartCb, houseCB,electroCb,technoCb,cultureCb, artCb, liveCb, theatreCb, fashionCb, museumCb,educationCb, lectureCb, debateCb, workshopCb,leisureCb, sportCb,cityCb, chillCb, openCb;

	/**
	 * Binds all views and restores box states from Utils.filters. It then installs the
	 * parent/child syncing listeners and wires Save and Back.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filters);

		// Label views; their ids must exist in R.layout.filters or the later setOnClickListener
		// calls throw a NullPointerException.
		partyTV = (TextView) findViewById(R.id.party_tv);
		hiphopTV = (TextView) findViewById(R.id.hiphop_tv);
		dancehallTV = (TextView) findViewById(R.id.dancehall_tv);
		chartTV = (TextView) findViewById(R.id.chart_tv);
		houseTv = (TextView) findViewById(R.id.house_tv);
		electroTV = (TextView) findViewById(R.id.electro_tv);
		technoTV = (TextView) findViewById(R.id.techno_tv);
		
		cultureTv = (TextView) findViewById(R.id.culture_tv);
		artTv = (TextView) findViewById(R.id.art_tv);
		livetv = (TextView) findViewById(R.id.live_tv);
		theaterTV = (TextView) findViewById(R.id.theatre_tv);
		fashionTV = (TextView) findViewById(R.id.fashion_tv);
		museumTV = (TextView) findViewById(R.id.museum_tv);
		
		educationTv = (TextView) findViewById(R.id.education_tv);
		lectureTV = (TextView) findViewById(R.id.lecture_tv);
		debateTV = (TextView) findViewById(R.id.debate_tv);
		workshopTV = (TextView) findViewById(R.id.workshop_tv);
		
		leisureTV = (TextView) findViewById(R.id.leisure_tv);
		sportTv = (TextView) findViewById(R.id.sport_tv);
		citylifeTV = (TextView) findViewById(R.id.citylife_tv);
		chillTV = (TextView) findViewById(R.id.chill_tv);
		openairTV = (TextView) findViewById(R.id.open_tv);
		
		
		
		// Check boxes, looked up by the same layout.
		partyCb = (CheckBox) findViewById(R.id.partyCb);
		hiphopCb = (CheckBox) findViewById(R.id.hiphopCb);
		dancehallCb = (CheckBox) findViewById(R.id.dancehallCb);
		chartCb = (CheckBox) findViewById(R.id.chartCb);
		houseCB = (CheckBox) findViewById(R.id.houseCb);
		electroCb = (CheckBox) findViewById(R.id.electroCb);
		technoCb = (CheckBox) findViewById(R.id.technoCb);
		
		cultureCb = (CheckBox) findViewById(R.id.cultureCb);
		artCb = (CheckBox) findViewById(R.id.artCb);
		liveCb = (CheckBox) findViewById(R.id.liveCb);
		theatreCb = (CheckBox) findViewById(R.id.theatreCb);
		fashionCb = (CheckBox) findViewById(R.id.fashionCb);
		museumCb = (CheckBox) findViewById(R.id.museumCb);
		
		educationCb = (CheckBox) findViewById(R.id.educationCb);
		lectureCb = (CheckBox) findViewById(R.id.lectureCb);
		debateCb = (CheckBox) findViewById(R.id.debateCb);
		workshopCb = (CheckBox) findViewById(R.id.workshopCb);
		
		leisureCb = (CheckBox) findViewById(R.id.leisureCb);
		sportCb = (CheckBox) findViewById(R.id.sportCb);
		cityCb = (CheckBox) findViewById(R.id.citylifeCb);
		chillCb = (CheckBox) findViewById(R.id.chillCb);
		openCb = (CheckBox) findViewById(R.id.openCb);
		
		// Restore the checkbox states from the previously saved filters
		for (int i = 0; i <= Utils.filters.size(); i++) 
		{
			// The loop index is never used, so every pass writes the same states; on an empty list
			// the body still runs once and leaves every box unchecked. Each box is checked exactly
			// when its label string is in Utils.filters, using the same strings Save adds.
			if (Utils.filters.contains("Party")) 
				partyCb.setChecked(true);
			else 
				partyCb.setChecked(false);			

			if (Utils.filters.contains("Culture")) 
				cultureCb.setChecked(true);
			else
				cultureCb.setChecked(false);
			
			if (Utils.filters.contains("Education")) 
				educationCb.setChecked(true);
			else 
				educationCb.setChecked(false);
			
			if (Utils.filters.contains("Leisure")) 
				leisureCb.setChecked(true);
			else 
				leisureCb.setChecked(false);
			
			if (Utils.filters.contains("Hip-Hop/RnB"))
				hiphopCb.setChecked(true);
			else 
				hiphopCb.setChecked(false);
			
			if (Utils.filters.contains("Reggae/Dancehall")) 
				dancehallCb.setChecked(true);
			else 
				dancehallCb.setChecked(false);
			
			if (Utils.filters.contains("Charts")) 
				chartCb.setChecked(true);
			else 
				chartCb.setChecked(false);
			
			if (Utils.filters.contains("Electro")) 
				electroCb.setChecked(true);
			else 
				electroCb.setChecked(false);
			
			if (Utils.filters.contains("House")) 
				houseCB.setChecked(true);
			else 
				houseCB.setChecked(false);
			
			if (Utils.filters.contains("Techno")) 
				technoCb.setChecked(true);
			else 
				technoCb.setChecked(false);
			
			if (Utils.filters.contains("Art")) 
				artCb.setChecked(true);
			else 
				artCb.setChecked(false);
			
			if (Utils.filters.contains("Live music")) 
				liveCb.setChecked(true);
			else 
				liveCb.setChecked(false);
			
			if (Utils.filters.contains("Theatre")) 
				theatreCb.setChecked(true);
			else 
				theatreCb.setChecked(false);
			
			if (Utils.filters.contains("Fashion")) 
				fashionCb.setChecked(true);
			else 
				fashionCb.setChecked(false);
			
			if (Utils.filters.contains("Museum")) 
				museumCb.setChecked(true);
			else 
				museumCb.setChecked(false);
			
			if (Utils.filters.contains("Lecture")) 
				lectureCb.setChecked(true);
			else 
				lectureCb.setChecked(false);
			
			if (Utils.filters.contains("Debate")) 
				debateCb.setChecked(true);
			else 
				debateCb.setChecked(false);
			
			if (Utils.filters.contains("Workshop")) 
				workshopCb.setChecked(true);
			else 
				workshopCb.setChecked(false);
			
			if (Utils.filters.contains("Sport")) 
				sportCb.setChecked(true);
			else 
				sportCb.setChecked(false);
			
			if (Utils.filters.contains("Citylife")) 
				cityCb.setChecked(true);
			else 
				cityCb.setChecked(false);
			
			if (Utils.filters.contains("Chill")) 
				chillCb.setChecked(true);
			else 
				chillCb.setChecked(false);
			
			if (Utils.filters.contains("Open-Air")) 
				openCb.setChecked(true);
			else 
				openCb.setChecked(false);
		}
		
		// Tapping the Party label toggles the party box by hand and then cascades. setChecked does
		// not fire the box's OnClickListener, so the cascade has to be repeated here.
		partyTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Manual toggle: a checked box becomes unchecked and the reverse.
				if (partyCb.isChecked()) 
					partyCb.setChecked(false);
				else
					partyCb.setChecked(true);
				
				// Cascade: every party child takes the parent's new state, so checking Party
				// selects all six music styles and unchecking clears them.
				if (partyCb.isChecked()) 
				{
					hiphopCb.setChecked(true);
					dancehallCb.setChecked(true);
					chartCb.setChecked(true);
					houseCB.setChecked(true);
					electroCb.setChecked(true);
					technoCb.setChecked(true);
				}
				else
				{
					hiphopCb.setChecked(false);
					dancehallCb.setChecked(false);
					chartCb.setChecked(false);
					houseCB.setChecked(false);
					electroCb.setChecked(false);
					technoCb.setChecked(false);					
				}
			}
		});
		
		// Direct tap on the party box. CompoundButton has already flipped its state when onClick
		// runs, so isChecked() here is the new value.
		partyCb.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (partyCb.isChecked()) 
				{
					hiphopCb.setChecked(true);
					dancehallCb.setChecked(true);
					chartCb.setChecked(true);
					houseCB.setChecked(true);
					electroCb.setChecked(true);
					technoCb.setChecked(true);
				}
				else
				{
					hiphopCb.setChecked(false);
					dancehallCb.setChecked(false);
					chartCb.setChecked(false);
					houseCB.setChecked(false);
					electroCb.setChecked(false);
					technoCb.setChecked(false);					
				}
			}
		});
		
		// Same toggle-then-cascade pattern for the Culture label and its five children.
		cultureTv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (cultureCb.isChecked()) 
					cultureCb.setChecked(false);
				else
					cultureCb.setChecked(true);
				
				if (cultureCb.isChecked()) 
				{
					artCb.setChecked(true);
					liveCb.setChecked(true);
					theatreCb.setChecked(true);
					fashionCb.setChecked(true);
					museumCb.setChecked(true);
				}
				else
				{
					artCb.setChecked(false);
					liveCb.setChecked(false);
					theatreCb.setChecked(false);
					fashionCb.setChecked(false);
					museumCb.setChecked(false);				
				}
			}
		});
		
		// Direct tap on the culture box; the state is already flipped, so the children simply copy
		// it.
		cultureCb.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (cultureCb.isChecked()) 
				{
					artCb.setChecked(true);
					liveCb.setChecked(true);
					theatreCb.setChecked(true);
					fashionCb.setChecked(true);
					museumCb.setChecked(true);
				}
				else
				{
					artCb.setChecked(false);
					liveCb.setChecked(false);
					theatreCb.setChecked(false);
					fashionCb.setChecked(false);
					museumCb.setChecked(false);				
				}
			}
		});
		
		// Education label: toggle, then copy the new state to lecture, debate and workshop.
		educationTv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (educationCb.isChecked()) 
					educationCb.setChecked(false);
				else
					educationCb.setChecked(true);
				
				if (educationCb.isChecked()) 
				{
					lectureCb.setChecked(true);
					debateCb.setChecked(true);
					workshopCb.setChecked(true);
				}
				else
				{
					lectureCb.setChecked(false);
					debateCb.setChecked(false);
					workshopCb.setChecked(false);
				}
			}
		});
		
		// Direct tap on the education box; the children copy its already-updated state.
		educationCb.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (educationCb.isChecked()) 
				{
					lectureCb.setChecked(true);
					debateCb.setChecked(true);
					workshopCb.setChecked(true);
				}
				else
				{
					lectureCb.setChecked(false);
					debateCb.setChecked(false);
					workshopCb.setChecked(false);
				}
			}
		});
		
		// Leisure label: toggle, then copy the new state to sport, citylife, chill and open-air.
		leisureTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (leisureCb.isChecked()) 
					leisureCb.setChecked(false);
				else
					leisureCb.setChecked(true);
				
				if (leisureCb.isChecked()) 
				{
					sportCb.setChecked(true);
					cityCb.setChecked(true);
					chillCb.setChecked(true);
					openCb.setChecked(true);
				}
				else
				{
					sportCb.setChecked(false);
					cityCb.setChecked(false);
					chillCb.setChecked(false);
					openCb.setChecked(false);
				}
			}
		});
		
		// Direct tap on the leisure box; the children copy its state.
		leisureCb.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (leisureCb.isChecked()) 
				{
					sportCb.setChecked(true);
					cityCb.setChecked(true);
					chillCb.setChecked(true);
					openCb.setChecked(true);
				}
				else
				{
					sportCb.setChecked(false);
					cityCb.setChecked(false);
					chillCb.setChecked(false);
					openCb.setChecked(false);
				}
			}
		});
		
		// Child label handlers follow one rule per group: unchecking any child also unchecks the
		// parent, and checking a child checks the parent only once every sibling is checked. Only
		// the labels carry this logic; the child check boxes have no listener here, so tapping one
		// directly leaves the parent as it is.
		hiphopTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Turning a child off means the group is no longer complete, so the parent is
				// cleared.
				if (hiphopCb.isChecked()) 
				{
					hiphopCb.setChecked(false);
					partyCb.setChecked(false);
				}
				else
				{
					hiphopCb.setChecked(true);
					
					// Example: with five styles checked and hip-hop off, tapping Hip-Hop checks
					// it, all six are now checked, and Party becomes checked.
					if(hiphopCb.isChecked() && dancehallCb.isChecked() && chartCb.isChecked() && houseCB.isChecked() && electroCb.isChecked() && technoCb.isChecked() )
						partyCb.setChecked(true);
				}
			}
		});
		
		// Same child rule for Reggae/Dancehall within the party group.
		dancehallTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (dancehallCb.isChecked()) 
				{
					dancehallCb.setChecked(false);
					partyCb.setChecked(false);
				}
				else
				{
					dancehallCb.setChecked(true);
					
					if(hiphopCb.isChecked() && dancehallCb.isChecked() && chartCb.isChecked() && houseCB.isChecked() && electroCb.isChecked() && technoCb.isChecked() )
						partyCb.setChecked(true);
				}
			}
		});
		
		chartTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (chartCb.isChecked()) 
				{
					chartCb.setChecked(false);
					partyCb.setChecked(false);
				}
				else
				{
					chartCb.setChecked(true);
					
					if(hiphopCb.isChecked() && dancehallCb.isChecked() && chartCb.isChecked() && houseCB.isChecked() && electroCb.isChecked() && technoCb.isChecked() )
						partyCb.setChecked(true);
				}
			}
		});
		
		houseTv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (houseCB.isChecked()) 
				{
					houseCB.setChecked(false);
					partyCb.setChecked(false);
				}
				else
				{
					houseCB.setChecked(true);
					
					if(hiphopCb.isChecked() && dancehallCb.isChecked() && chartCb.isChecked() && houseCB.isChecked() && electroCb.isChecked() && technoCb.isChecked() )
						partyCb.setChecked(true);
				}
			}
		});
		
		electroTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (electroCb.isChecked()) 
				{
					electroCb.setChecked(false);
					partyCb.setChecked(false);
				}
				else
				{
					electroCb.setChecked(true);
					
					if(hiphopCb.isChecked() && dancehallCb.isChecked() && chartCb.isChecked() && houseCB.isChecked() && electroCb.isChecked() && technoCb.isChecked() )
						partyCb.setChecked(true);
				}
			}
		});
		
		technoTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (technoCb.isChecked()) 
				{
					technoCb.setChecked(false);
					partyCb.setChecked(false);
				}
				else
				{
					technoCb.setChecked(true);
					
					if(hiphopCb.isChecked() && dancehallCb.isChecked() && chartCb.isChecked() && houseCB.isChecked() && electroCb.isChecked() && technoCb.isChecked() )
						partyCb.setChecked(true);
				}
			}
		});
		
		// Culture children use the same rule over their five boxes; any unchecked one keeps
		// Culture off.
		artTv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (artCb.isChecked()) 
				{
					artCb.setChecked(false);
					cultureCb.setChecked(false);
				}
				else
				{
					artCb.setChecked(true);
					
					// The parent is re-checked only when art, live, theatre, fashion and museum
					// are all on.
					if(artCb.isChecked() && liveCb.isChecked() && theatreCb.isChecked() && fashionCb.isChecked()&& museumCb.isChecked() ) 
						cultureCb.setChecked(true);
				}
			}
		});
		
		livetv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (liveCb.isChecked()) 
				{
					liveCb.setChecked(false);
					cultureCb.setChecked(false);
				}
				else
				{
					liveCb.setChecked(true);
					
					if(artCb.isChecked() && liveCb.isChecked() && theatreCb.isChecked() && fashionCb.isChecked()&& museumCb.isChecked() ) 
						cultureCb.setChecked(true);
				}
			}
		});
		
		theaterTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (theatreCb.isChecked()) 
				{
					theatreCb.setChecked(false);
					cultureCb.setChecked(false);
				}
				else
				{
					theatreCb.setChecked(true);
					
					if(artCb.isChecked() && liveCb.isChecked() && theatreCb.isChecked() && fashionCb.isChecked()&& museumCb.isChecked() ) 
						cultureCb.setChecked(true);
				}
			}
		});
		
		fashionTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (fashionCb.isChecked()) 
				{
					fashionCb.setChecked(false);
					cultureCb.setChecked(false);
				}
				else
				{
					fashionCb.setChecked(true);
					
					if(artCb.isChecked() && liveCb.isChecked() && theatreCb.isChecked() && fashionCb.isChecked()&& museumCb.isChecked() ) 
						cultureCb.setChecked(true);
				}
			}
		});
		
		museumTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (museumCb.isChecked()) 
				{
					museumCb.setChecked(false);
					cultureCb.setChecked(false);
				}
				else
				{
					museumCb.setChecked(true);
					
					if(artCb.isChecked() && liveCb.isChecked() && theatreCb.isChecked() && fashionCb.isChecked()&& museumCb.isChecked() ) 
						cultureCb.setChecked(true);
				}
			}
		});
		
		// Education children use the same rule over lecture, debate and workshop.
		lectureTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (lectureCb.isChecked()) 
				{
					lectureCb.setChecked(false);
					educationCb.setChecked(false);
				}
				else
				{
					lectureCb.setChecked(true);
					
					if(lectureCb.isChecked() && debateCb.isChecked() && workshopCb.isChecked()  ) 
						educationCb.setChecked(true);
				}
			}
		});
		
		debateTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (debateCb.isChecked()) 
				{
					debateCb.setChecked(false);
					educationCb.setChecked(false);
				}
				else
				{
					debateCb.setChecked(true);
					
					if( lectureCb.isChecked() && debateCb.isChecked() && workshopCb.isChecked() ) 
						educationCb.setChecked(true);
				}
			}
		});
		
		workshopTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (workshopCb.isChecked()) 
				{
					workshopCb.setChecked(false);
					educationCb.setChecked(false);
				}
				else
				{
					workshopCb.setChecked(true);
					
					if(lectureCb.isChecked() && debateCb.isChecked() && workshopCb.isChecked()  ) 
						educationCb.setChecked(true);
				}
			}
		});
		
		// Leisure children use the same rule over sport, citylife, chill and open-air.
		sportTv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (sportCb.isChecked()) 
				{
					sportCb.setChecked(false);
					leisureCb.setChecked(false);
				}
				else
				{
					sportCb.setChecked(true);
					
					if(sportCb.isChecked() && cityCb.isChecked() && chillCb.isChecked() && openCb.isChecked() ) 
						leisureCb.setChecked(true);
				}
			}
		});
		
		citylifeTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (cityCb.isChecked()) 
				{
					cityCb.setChecked(false);
					leisureCb.setChecked(false);
				}
				else
				{
					cityCb.setChecked(true);
					
					if(sportCb.isChecked() && cityCb.isChecked() && chillCb.isChecked() && openCb.isChecked() ) 
						leisureCb.setChecked(true);
				}
			}
		});
		
		chillTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (chillCb.isChecked()) 
				{
					chillCb.setChecked(false);
					leisureCb.setChecked(false);
				}
				else
				{
					chillCb.setChecked(true);
					
					if(sportCb.isChecked() && cityCb.isChecked() && chillCb.isChecked() && openCb.isChecked()  ) 
						leisureCb.setChecked(true);
				}
			}
		});
		
		openairTV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (openCb.isChecked()) 
				{
					openCb.setChecked(false);
					leisureCb.setChecked(false);
				}
				else
				{
					openCb.setChecked(true);
					
					if( sportCb.isChecked() && cityCb.isChecked() && chillCb.isChecked() && openCb.isChecked() ) 
						leisureCb.setChecked(true);
				}
			}
		});

		// Header and button fonts come from Utils typeface helpers, which take this activity as
		// context.
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setTypeface(Utils.getTf_jockey_regular(Filters.this));
		txtBack = (TextView) findViewById(R.id.txtBack);
		txtBack.setTypeface(Utils.getTf_ariel_bold(Filters.this));
		txtSave = (TextView) findViewById(R.id.txtSave);
		txtSave.setTypeface(Utils.getTf_ariel_bold(Filters.this));

		// Save rebuilds both the stored filter list and the request string from the current boxes,
		// then starts the network task.
		txtSave.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Cleared so segments and choices from an earlier Save are not sent or restored again.
				strReq = "";
				Utils.filters.clear();
				// Only the group flags are reset, because only they decide which MainCategory
				// segments are added below.
				partyFlag = cultureFlag = educationFlag = leisureFlag = false;

				// A group's name is stored in Utils.filters only when its parent box is checked,
				// so a partly selected group is restored next time with the parent unchecked.
				if(partyCb.isChecked())
				{
					partyFlag = true;
					Utils.filters.add("Party");
				}
				// Any checked child also turns the group flag on, so a request is sent for a
				// partly selected group even when its parent box is off.
				if (hiphopCb.isChecked() || dancehallCb.isChecked() || chartCb.isChecked() || houseCB.isChecked() || electroCb.isChecked() || technoCb.isChecked()) 
				{
					partyFlag = true;					
				}
				if(hiphopCb.isChecked())
				{
					hiphopFlag = true;
					Utils.filters.add("Hip-Hop/RnB");
				}
				if(dancehallCb.isChecked())
				{
					dancehallFlag = true;
					Utils.filters.add("Reggae/Dancehall");
				}
				if(chartCb.isChecked())
				{
					chartFlag = true;
					Utils.filters.add("Charts");
				}
				if(houseCB.isChecked())
				{
					houseFlag = true;
					Utils.filters.add("House");
				}
				if(electroCb.isChecked())
				{
					electroFlag = true;
					Utils.filters.add("Electro");
				}
				if(technoCb.isChecked())
				{
					technoFlag = true;
					Utils.filters.add("Techno");
				}
				if(cultureCb.isChecked())
				{
					cultureFlag = true;
					Utils.filters.add("Culture");
				}
				if (artCb.isChecked() || liveCb.isChecked() || theatreCb.isChecked() || fashionCb.isChecked()|| museumCb.isChecked()) 
				{
					cultureFlag = true;
				}
				if(artCb.isChecked())
				{
					artFlag = true;
					Utils.filters.add("Art");
				}
				if(liveCb.isChecked())
				{
					liveFlag = true;
					Utils.filters.add("Live music");
				}
				if(theatreCb.isChecked())
				{
					theatreFlag = true;
					Utils.filters.add("Theatre");
				}
				if(fashionCb.isChecked())
				{
					fashionFlag = true;
					Utils.filters.add("Fashion");
				}
				if(museumCb.isChecked())
				{
					museumFlag = true;
					Utils.filters.add("Museum");
				}
				if(educationCb.isChecked())
				{
					educationFlag = true;
					Utils.filters.add("Education");
				}
				if (lectureCb.isChecked() || debateCb.isChecked() || workshopCb.isChecked()) 
				{
					educationFlag = true;
				}
				if(lectureCb.isChecked())
				{
					lectureFlag = true;
					Utils.filters.add("Lecture");
				}
				if(debateCb.isChecked())
				{
					debateFlag = true;
					Utils.filters.add("Debate");
				}
				if(workshopCb.isChecked())
				{
					workshopFlag = true;
					Utils.filters.add("Workshop");
				}
				// Leisure differs from the other groups: "Leisure" is added when the parent is
				// checked and again when any child is checked. The list can therefore hold it
				// twice, which the contains() checks in onCreate tolerate.
				if (leisureCb.isChecked()) 
				{
					leisureFlag = true;
					Utils.filters.add("Leisure");
				}
				if (sportCb.isChecked() || cityCb.isChecked() || chillCb.isChecked() || openCb.isChecked()) 
				{
					leisureFlag = true;
					Utils.filters.add("Leisure");					
				}
				if (sportCb.isChecked()) 
				{
					sportFlag = true;
					Utils.filters.add("Sport");
				}
				if(cityCb.isChecked())
				{
					cityFlag = true;
					Utils.filters.add("Citylife");
				}
				if(chillCb.isChecked())
				{
					chillFlag = true;
					Utils.filters.add("Chill");
				}
				if(openCb.isChecked())
				{
					openFlag = true;
					Utils.filters.add("Open-Air");
				}

				// Each active group adds "&MainCategory=<group>&Filter_allowedSubCategories="
				// followed by its checked children, joined by commas. Example: Party, Hip-Hop and
				// Techno checked gives
				// "&MainCategory=Party_Events&Filter_allowedSubCategories=Hip-Hop/RnB,Techno".
				if (partyFlag) 
				{
					strReq+="&MainCategory="+"Party_Events"+"&Filter_allowedSubCategories=";
				}
				if (hiphopCb.isChecked()) 
				{
					strReq+="Hip-Hop/RnB,";
				}
				if (dancehallCb.isChecked()) 
				{
					strReq+="Reggae/Dancehall,";
				}
				if (chartCb.isChecked()) 
				{
					strReq+="Charts,";
				}
				if (houseCB.isChecked()) 
				{
					strReq+="House,";
				}
				if (electroCb.isChecked()) 
				{
					strReq+="Electro,";
				}
				if (technoCb.isChecked()) 
				{
					// Techno, the last party child, is appended without a trailing comma; the
					// other party children carry one.
					strReq+="Techno";
				}
				
				// Culture segment; its children each end with a comma. Art and Museum alone
				// produce "&MainCategory=Culture_Events&Filter_allowedSubCategories=Art,Museum,".
				if (cultureFlag) 
				{
					strReq+="&MainCategory="+"Culture_Events"+"&Filter_allowedSubCategories=";
				}
				if (artCb.isChecked()) 
				{
					strReq+="Art,";
				}
				if (liveCb.isChecked()) 
				{
					// The space in "Live music" is sent percent-encoded, while Utils.filters keeps
					// the plain label.
					strReq+="Live%20music,";
				}
				if (theatreCb.isChecked()) 
				{
					strReq+="Theatre,";
				}
				if (fashionCb.isChecked()) 
				{
					strReq+="Fashion,";
				}
				if (museumCb.isChecked()) 
				{
					strReq+="Museum,";
				}
				// Education segment; lecture, debate and workshop each append a comma-terminated
				// value.
				if (educationFlag) 
				{
					strReq+="&MainCategory="+"Education_Events"+"&Filter_allowedSubCategories=";
				}
				if (lectureCb.isChecked()) 
				{
					strReq+="Lecture,";
				}
				if (debateCb.isChecked()) 
				{
					strReq+="Debate,";
				}
				if (workshopCb.isChecked()) 
				{
					strReq+="Workshop,";
				}
				// Leisure segment; as with party, the last child, Open-Air, is appended without a
				// comma.
				if (leisureFlag) 
				{
					strReq+="&MainCategory="+"Leisure_Events"+"&Filter_allowedSubCategories=";
				}
				if (sportCb.isChecked()) 
				{
					strReq+="Sport,";
				}
				if (cityCb.isChecked()) 
				{
					strReq+="Citylife,";
				}
				if (chillCb.isChecked()) 
				{
					strReq+="Chill,";
				}
				if (openCb.isChecked()) 
				{
					strReq+="Open-Air";
				}
				// A new task instance on each Save, since an AsyncTask can run only once; it reads
				// strReq as built above.
				new FilterTask().execute();
			}
		});

		// Back asks the host activity to swap in AboutActivity under the "home_screen" id, without
		// saving any box changes.
		txtBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				AnimatedActivity pActivity = (AnimatedActivity)getParent();
				Intent intent = new Intent(Filters.this, AboutActivity.class);
				pActivity.startChildActivity("home_screen", intent);
			}
		});
	}

	/**
	 * Fetches events for strReq in the background and, on the UI thread, fills the shared Utils
	 * lists the dashboard reads.
	 */
	class FilterTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Shown for the whole request; created in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			// Built on the parent activity's context, the same host used for navigation, and not
			// cancelable, so the user waits for the response.
			pDialog = new ProgressDialog(Filters.this.getParent());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... strArg) 
		{
			// Runs off the UI thread; the URL is Utils.APP_URL plus the PHP path plus strReq,
			// which already begins with "&" when any group is active.
			return Utils.getJSONString(Utils.APP_URL+"PHP/LoadCategorisedEvents.php?"+strReq);
		}

		/**
		 * Runs on the UI thread after the fetch; a null or empty result shows a toast and stays on
		 * this screen.
		 */
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);

			// Dismissed before the result is checked, so the dialog closes on both success and
			// failure.
			if (pDialog != null && pDialog.isShowing())
			{
				pDialog.dismiss();
			}

			// Only a non-empty response switches the home category and moves on to the dashboard.
			if (result != null && result.length()!=0) 
			{
				HomeActivity.strCategory = "Filter Events";
				// Removes "<pre>" tags from the response text before it is parsed as a JSON array.
				String json = result.replace("<pre>", "");
				try
				{
					// The parsed array is stored globally, and the lists below are cleared before
					// refilling, so nothing from an earlier load remains.
					Utils.dashboardJsonArray = new JSONArray(json);

					Utils.cats.clear();
					Utils.list_start_dates.clear();
					Utils.leisure_sub.clear();
					Utils.culture_sub.clear();
					Utils.education_sub.clear();
					Utils.party_sub.clear();

					// For each event, records the distinct category and the distinct date part of
					// start_time. The event's sub_cate goes into the list for its category
					// (Leisure, Culture, Education or Party, any case); any other category fills
					// no subcategory list.
					for (int i = 0; i < Utils.dashboardJsonArray.length(); i++) 
					{
						JSONObject objJson = Utils.dashboardJsonArray.getJSONObject(i);

						System.out.println("mytask data :"+ i+ " "+ objJson);

						// Lists are kept free of duplicates by checking contains() before add.
						if (!Utils.cats.contains(objJson.getString("cate"))) 
						{
							Utils.cats.add(objJson.getString("cate"));
						}

						// Only a start_time with a space is split, keeping the text before the
						// first space; a value such as "day time" yields "day", and a value
						// without a space adds nothing.
						if (objJson.getString("start_time").contains(" ")) 
						{
							if (!Utils.list_start_dates.contains(objJson.getString("start_time").split(" ")[0] )) 
							{
								Utils.list_start_dates.add(objJson.getString("start_time").split(" ")[0]);
							}
						}
						if (objJson.getString("cate").equalsIgnoreCase("Leisure")) 
						{
							if (!Utils.leisure_sub.contains(objJson.getString("sub_cate"))) 
							{
								Utils.leisure_sub.add(objJson.getString("sub_cate"));
							}
						}
						else if (objJson.getString("cate").equalsIgnoreCase("Culture")) 
						{
							if (!Utils.culture_sub.contains(objJson.getString("sub_cate"))) 
							{
								Utils.culture_sub.add(objJson.getString("sub_cate"));
							}
						}
						else if (objJson.getString("cate").equalsIgnoreCase("Education")) 
						{
							if (!Utils.education_sub.contains(objJson.getString("sub_cate"))) 
							{
								Utils.education_sub.add(objJson.getString("sub_cate"));
							}
						}
						else if (objJson.getString("cate").equalsIgnoreCase("Party")) 
						{
							if (!Utils.party_sub.contains(objJson.getString("sub_cate"))) 
							{
								Utils.party_sub.add(objJson.getString("sub_cate"));
							}
						}
					}
				}
				catch(Exception e)
				{
				}
				// Reached even if parsing threw, since the catch block is empty; the dashboard
				// then sees whatever the lists held when the exception hit.
				AnimatedActivity pActivity = (AnimatedActivity)getParent();
				Intent intent = new Intent(Filters.this, DashboardActivity.class);
				pActivity.startChildActivity("HomeGroupActivity", intent);
			}
			else
			{
				// Shown when the fetch returned null or an empty string.
				Toast.makeText(getApplicationContext(), "No data found from web!!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Row adapter for a list of Country items, each shown as a label plus a check box. Each box's
	 * checked state is copied into the item and into Utils.filter_names.
	 */
	private class MyCustomAdapter extends ArrayAdapter<Country> 
	{
		/**
		 * The adapter keeps its own list of the passed items, and getView reads from that list.
		 */
		private ArrayList<Country> countryList = new ArrayList<Country>();

		/**
		 * The same items are also handed to ArrayAdapter, so its count comes from the caller's
		 * list.
		 */
		public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<Country> countryList) 
		{
			super(context, textViewResourceId, countryList);
			this.countryList.addAll(countryList);
		}

		/**
		 * Caches a row's views in the row's tag so recycled rows skip findViewById.
		 */
		private class ViewHolder 
		{
			TextView code;
			CheckBox name;
		}

		/**
		 * Inflates a new row only when there is no view to recycle; otherwise it reuses the cached
		 * holder, then binds the Country at position.
		 */
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder = null;

			// The listener is attached only when a row is created; recycled rows keep it, and it
			// finds its current item through the box's tag.
			if (convertView == null) 
			{
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.filter_item, null);

				holder = new ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.code.setTypeface(Utils.getTf_ariel(Filters.this));
				holder.name = (CheckBox) convertView.findViewById(R.id.checkBox1);
				convertView.setTag(holder);

				// Mirrors the box into the item's selected flag and adds or removes the item's
				// name in Utils.filter_names.
				holder.name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
					{
						// The box's tag holds the Country bound to this row by getView.
						Country country = (Country) buttonView.getTag();
						country.setSelected(buttonView.isChecked());

						if (isChecked) 
						{
							Utils.filter_names.add(country.getName());
						} 
						else 
						{
							Utils.filter_names.remove(country.getName());
						}
					}
				});
			} 
			else 
			{
				// Recycled row: the holder stored by setTag at creation is reused.
				holder = (ViewHolder) convertView.getTag();
			}

			Country country = countryList.get(position);
			holder.code.setText(country.getName());
			holder.name.setChecked(country.isSelected());
			// The tag is set after setChecked, so the item is linked to the box for later user
			// taps.
			holder.name.setTag(country);

			return convertView;

		}
	}
}
