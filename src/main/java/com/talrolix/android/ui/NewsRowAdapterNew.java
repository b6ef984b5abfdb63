/*
 * Builds a flat list of section-header and event rows for a pinned-section list view, and marks
 * each event as a favourite or not by looking up its id in the talrolix_favorites table. The
 * constructor walks the per-section arrays once and numbers the rows. getView then inflates a row,
 * fills it from that row's HeaderItemNew, and queries the table to choose the Favourite or
 * UnFavourite label. It also attaches a click listener that deletes or inserts the row through
 * AdtcHelper. After each toggle, notifyDataSetChanged redraws the rows, so the labels are read
 * back from the table.
 */
package com.talrolix.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolix.android.R;
import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.Item1;
import com.talrolix.android.sectionheader.PinnedSectionListView;
import com.talrolix.android.util.ImageLoader;
import com.talrolix.android.util.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for a pinned-section list. It flattens the per-section arrays into one list of header
 * and item rows, and it toggles favourites in talrolix_favorites.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class NewsRowAdapterNew extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

	// All rows in display order, headers and events together; adapter positions index into this
	// list.
	ArrayList<HeaderItemNew> itemList = new ArrayList<HeaderItemNew>();
	// Row bound by the most recent getView call; the click listener finds its own row through pos
	// instead.
	HeaderItemNew item1;

	// Output pattern for header text: full weekday name, then the day and the full month name
	// separated by a dot.
	SimpleDateFormat parseFormat = new SimpleDateFormat("EEEE, dd.MMMM");

	Date date;
	// Input pattern for header text: day, month number and year separated by hyphens; headers in
	// any other form are shown unchanged.
	DateFormat originalFormat = new SimpleDateFormat("dd-M-yyyy");

	Cursor constantCursor;

	private ImageLoader imageLoader;
	
	AdtcHelper dbHelper ;

	TextView txtFav;
	
	Context mContext;
	
	String mActivityName;
	
	// Parallel lists filled only for event rows, so index i is the i-th event overall, not adapter
	// position i.
	ArrayList<String> arry_title = new ArrayList<String>(); 
	ArrayList<String> arry_dateTime = new ArrayList<String>(); 
	ArrayList<String> arry_sdateTime = new ArrayList<String>(); 
	ArrayList<String> arry_image = new ArrayList<String>(); 
	ArrayList<String> arry_category = new ArrayList<String>(); 
	ArrayList<String> arry_subCategory = new ArrayList<String>(); 
	ArrayList<String> arry_going = new ArrayList<String>(); 
	ArrayList<String> arry_id = new ArrayList<String>(); 
	ArrayList<String> arry_loc = new ArrayList<String>(); 
	
	public NewsRowAdapterNew(Context context, ArrayList<String> listHeaders,
			List<String[]> listElementsTitle, List<String[]> listElementsDate,
			List<String[]> listElementsStartDate,List<String[]> listElementsImage,  List<String[]> listElementsDesc,List<String[]> listElementsSubCat,
			List<String[]> listElementsGoing,
			List<String[]> listElementsId,List<String[]> listElementsLoc, String activityName) {

		mContext = context;
		
		mActivityName = activityName;
		
		// Get the number of sections.
		int numberOfSections = listHeaders.size();

		// Positions run across sections: with two sections of 2 and 1 events, listPosition goes
		// header 0, events 1 and 2, header 3, event 4, and sectionPosition goes 0, 0, 0, 1, 1.
		int sectionPosition = 0, listPosition = 0;
		for (int k = 0; k < numberOfSections; k++) {

			// Insert section to the list.
			HeaderItemNew section = new HeaderItemNew(HeaderItemNew.SECTION, listHeaders.get(k), "","","","","","","","");

			section.sectionPosition = sectionPosition;
			section.listPosition = listPosition++;

			// This hook runs before the header is added to itemList, and the base version does
			// nothing.
			onSectionAdded(section, sectionPosition);
			itemList.add(section);

			// Insert items of the section to the list.
			for (int i = 0; i < listElementsTitle.get(k).length; i++) {
				// The Desc list fills the e_cat slot, following the constructor's argument order.
				HeaderItemNew item = new HeaderItemNew(HeaderItemNew.ITEM,
						listElementsTitle.get(k)[i],listElementsDate.get(k)[i],listElementsStartDate.get(k)[i],listElementsImage.get(k)[i],listElementsDesc.get(k)[i],listElementsSubCat.get(k)[i],
						listElementsGoing.get(k)[i],listElementsId.get(k)[i],listElementsLoc.get(k)[i]);

				item.sectionPosition = sectionPosition;
				item.listPosition = listPosition++;
				itemList.add(item);
				
				arry_title.add(listElementsTitle.get(k)[i]);
				arry_dateTime.add(listElementsDate.get(k)[i]);
				arry_sdateTime.add(listElementsStartDate.get(k)[i]);
				arry_image.add(listElementsImage.get(k)[i]);
				arry_category.add(listElementsDesc.get(k)[i]);
				arry_subCategory.add(listElementsSubCat.get(k)[i]);
				arry_going.add(listElementsGoing.get(k)[i]);
				arry_id.add(listElementsId.get(k)[i]);
				arry_loc.add(listElementsLoc.get(k)[i]);
				
			}

			sectionPosition++;
		}
		
		// createDataBase and openDataBase run before any row is drawn, since getView queries the
		// table for each row.
		try {
			dbHelper = new AdtcHelper(mContext);
			dbHelper.createDataBase();
			dbHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		imageLoader = new ImageLoader(mContext);
	}

	protected void prepareSections(int sectionsNumber) {
	}

	protected void onSectionAdded(HeaderItemNew section, int sectionPosition) {
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, matching the ITEM (0) and SECTION (1) values that getItemViewType
		// returns.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows stay pinned at the top while the list scrolls.
		return viewType == HeaderItemNew.SECTION;
	}

	@Override
	public int ViewType(int ItemType) {
		return 0;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public HeaderItemNew getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		LayoutInflater vi = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.eventitem, null);
		TextView t1 = (TextView) v.findViewById(R.id.txtEvntTitle);
		TextView t2 = (TextView) v.findViewById(R.id.txtEvntTime);
		ImageView img = (ImageView) v.findViewById(R.id.imgEvntSide);
		RelativeLayout RL = (RelativeLayout) v.findViewById(R.id.RL);
		t2.setVisibility(ViewGroup.VISIBLE);
		RL.setPadding(5, 5, 5, 5);
		TextView t3 = (TextView) v.findViewById(R.id.txtDesc);
		View view1 = v.findViewById(R.id.view1);
		TextView lnTxt = (TextView) v.findViewById(R.id.txtDesc1);
		TextView txtJoin = (TextView) v.findViewById(R.id.txtJoin);
		// txtFav is a field and is replaced by every getView call, so the click listener writes the
		// label through the clicked view.
		txtFav = (TextView) v.findViewById(R.id.txtFavorite);
		t1.setVisibility(ViewGroup.VISIBLE);
		t3.setVisibility(ViewGroup.VISIBLE);
		img.setVisibility(ViewGroup.VISIBLE);
		lnTxt.setVisibility(ViewGroup.VISIBLE);
		txtJoin.setVisibility(ViewGroup.VISIBLE);
		view1.setVisibility(ViewGroup.VISIBLE);

		t1.setTypeface(Utils.getTf_ariel_bold(mContext));
		t2.setTypeface(Utils.getTf_ariel(mContext));
		t3.setTypeface(Utils.getTf_ariel(mContext));
		txtFav.setTypeface(Utils.getTf_ariel_bold(mContext));
		lnTxt.setTypeface(Utils.getTf_ariel(mContext));
		txtJoin.setTypeface(Utils.getTf_ariel(mContext));
		// The tag carries this row's adapter position into the click listener.
		txtFav.setTag(pos);
		item1 = getItem(pos);
		txtFav.setText(itemList.get(pos).getSelectedTxt());
		t1.setText(item1.text);
		t2.setText(item1.e_date);
		t3.setText(item1.e_loc);
		lnTxt.setText(item1.e_sub_cat);
		// A null e_going is shown as "null are going".
		txtJoin.setText(String.valueOf(item1.e_going) + " are going");

		imageLoader.DisplayImage(item1.e_image, img);
		
		try {
			// Any matching row means the event is a favourite, so the label offers UnFavourite; no
			// row offers Favourite. The result is also stored in the item.
			String qry = "Select * from talrolix_favorites where event_id = ?";
			constantCursor = dbHelper.getReadableDatabase().rawQuery(qry,
					new String[] { String.valueOf(item1.e_id) });
			if (constantCursor.moveToFirst()) {
				txtFav.setText("UnFavourite");
				itemList.get(pos).setSelectedTxt("UnFavourite");
			} else {
				txtFav.setText("Favourite");
				itemList.get(pos).setSelectedTxt("Favourite");
			}
			constantCursor.close();
		}catch(Exception e){
			// On a query failure, the label keeps the selectedTxt value set above.
			System.out.println(e.getMessage());
		}
		
		
		txtFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pos and the tag hold the same position, so item and itemList.get(rowPosition)
				// are the same row.
				HeaderItemNew item = getItem(pos);
				int rowPosition = (Integer) v.getTag();
				// The in-memory label decides the direction: UnFavourite, in any case, means
				// delete, and anything else means insert.
				if (itemList.get(rowPosition).getSelectedTxt().equalsIgnoreCase("UnFavourite")) {
					itemList.get(rowPosition).setSelectedTxt("Favourite");
					((TextView) v).setText(itemList.get(rowPosition).getSelectedTxt());
					try {
						SQLiteDatabase database = dbHelper
								.getWritableDatabase();
						database.delete("talrolix_favorites", "event_id=?",
								new String[] { String.valueOf(item.e_id) });
						// Redraws the rows, which re-read the table and reset every label from it.
						notifyDataSetChanged();
					} catch (SQLException sqle) {
						sqle.printStackTrace();
					}
				} else {
					itemList.get(rowPosition).setSelectedTxt("UnFavourite");
					((TextView) v).setText(itemList.get(rowPosition).getSelectedTxt());
					try {
						
						// From CalenderActivityNew the start time is the row's e_sdate. Elsewhere
						// both start and end come from the event with the row's id in
						// CalenderActivityNew.list, which holds every loaded event.
						if(mActivityName.equals("CalenderActivityNew"))
						{
							// The start value comes from the row's e_sdate and the end date from
							// the event that find returns for this id. If no event matches, find
							// returns null and the call throws. The catch below still redraws, and
							// the label goes back to Favourite because no row was inserted.
							dbHelper.insertFavoritesList(item.e_loc, item.e_date, item.e_id, item.text, item.e_sdate, Item1.find(CalenderActivityNew.list, item.e_id).getEventEndDate(), item.e_image, item.e_cat, 
									item.e_sub_cat, item.e_going);
							
						}
						else
						{
							// Both the start and end dates come from the event that find returns
							// for this id, looked up twice.
							dbHelper.insertFavoritesList(item.e_loc, item.e_date, item.e_id, item.text, Item1.find(CalenderActivityNew.list, item.e_id).getEventStartDate(), Item1.find(CalenderActivityNew.list, item.e_id).getEventEndDate(), item.e_image, item.e_cat, 
									item.e_sub_cat, item.e_going);
							
						}
						
						notifyDataSetChanged();
					}catch (Exception e) {
						e.printStackTrace();
						// Redrawing after a failure resets the label to what the table holds.
						notifyDataSetChanged();
					}
				}
			}
		});

		// Header rows reuse the event layout with everything but the title hidden, including the
		// favourite label.
		if (item1.type == HeaderItemNew.SECTION) {

			t1.setVisibility(ViewGroup.VISIBLE);
			t1.setTextSize(17.0f);
			t1.setPadding(10, 10, 0, 10);
			RL.setPadding(0, 0, 0, 0);
			t2.setVisibility(ViewGroup.GONE);
			t3.setVisibility(ViewGroup.GONE);
			img.setVisibility(ViewGroup.GONE);
			lnTxt.setVisibility(ViewGroup.GONE);
			txtJoin.setVisibility(ViewGroup.GONE);
			txtFav.setVisibility(ViewGroup.GONE);
			view1.setVisibility(ViewGroup.GONE);

			try {
				// Text that does not match the day-month-year pattern throws, and the header keeps
				// its raw text.
				date = originalFormat.parse(item1.text);

				t1.setText(parseFormat.format(date));

			} catch (Exception e) {
			}

			// set the color for the section
			t1.setTextColor(mContext.getResources().getColor(R.color.black));
			t1.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_header_bg));
			
		}
		return v;
	}
}
