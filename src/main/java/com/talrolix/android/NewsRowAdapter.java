/*
 * Flattens per-section parallel arrays into a single row list for a pinned-section list view,
 * where each section becomes one header row followed by its event rows. The constructor builds
 * that list and opens the favourites database, so it must finish before getView runs. getView
 * inflates one shared layout for every row and looks up the event id in talrolix_favorites to
 * label the favourite button. A click on that button flips the stored label, then deletes or
 * inserts the favourite through dbHelper and refreshes the list.
 */
package com.talrolix.android;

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

import com.talrolix.android.dbhelper.AdtcHelper;
import com.talrolix.android.sectionheader.HeaderItem;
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

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
class NewsRowAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	// These hooks are empty; the constructor calls onSectionAdded once per header with its
	// zero-based section index, so a subclass can record section positions there.
	protected void prepareSections(int sectionsNumber) {
	};

	protected void onSectionAdded(HeaderItem section, int sectionPosition) {
	};

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns each item's type field directly, and ListView needs view types
		// below this count, so every type value must be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// type 1 marks a section header
		return viewType == HeaderItem.SECTION;
	}
	
	@Override
	public int ViewType(int position) {
		return 0;
	}

	Context mContext;

	public NewsRowAdapter(Context context, ArrayList<String> listHeaders,
			List<String[]> listElementsTitle, List<String[]> listElementsDate,
			List<String[]> listElementsImage,
			List<String[]> listElementsDesc,
			List<String[]> listElementsSubCat,
			List<String[]> listElementsGoing,
			List<String[]> listElementsId,
			List<String[]> listElementsLoc) {
		mContext = context;

		// sectionPosition counts headers and listPosition counts all rows. For example, headers A
		// and B with two and one events give rows A, a1, a2, B, b1 at list positions 0 to 4, with
		// section positions 0, 0, 0, 1, 1.
		int sectionPosition = 0, listPosition = 0;

		for (int i = 0; i < listHeaders.size(); i++) {

			// section header row
			HeaderItem section = new HeaderItem(HeaderItem.SECTION, listHeaders.get(i), "", "", "", "", "", "", "");
			section.sectionPosition = sectionPosition;
			section.listPosition = listPosition++;
			onSectionAdded(section, sectionPosition);
			itemList.add(section);

			// event rows of this section
			for (int j = 0; j < listElementsTitle.get(i).length; j++) {

				HeaderItem listitem = new HeaderItem(HeaderItem.ITEM,
						listElementsTitle.get(i)[j],listElementsDate.get(i)[j],
						listElementsImage.get(i)[j],listElementsDesc.get(i)[j],listElementsSubCat.get(i)[j],
										listElementsGoing.get(i)[j],listElementsId.get(i)[j],listElementsLoc.get(i)[j]);
				listitem.sectionPosition = sectionPosition;
				listitem.listPosition = listPosition++;
				itemList.add(listitem);
				
				// These flat lists get one entry per event row and none per header, so their
				// indexes lag behind list positions.
				arry_title.add(listElementsTitle.get(i)[j]);
				arry_dateTime.add(listElementsDate.get(i)[j]);
				arry_image.add(listElementsImage.get(i)[j]);
				arry_category.add(listElementsDesc.get(i)[j]);
				arry_subCategory.add(listElementsSubCat.get(i)[j]);
				arry_going.add(listElementsGoing.get(i)[j]);
				arry_id.add(listElementsId.get(i)[j]);
				arry_loc.add(listElementsLoc.get(i)[j]);

			}
			sectionPosition++;
		}
		
		
		// An IOException is only printed and construction goes on, and getView later relies on
		// dbHelper having been set here.
		try {
			dbHelper = new AdtcHelper(mContext);
			dbHelper.createDataBase();
			dbHelper.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageLoader = new ImageLoader(mContext);
	}

	ArrayList<HeaderItem> itemList = new ArrayList<HeaderItem>();

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public HeaderItem getItem(int position) {
		return itemList.get(position);
	}

AdtcHelper dbHelper;
// This one cursor field is reassigned and closed on every getView call.
Cursor constantCursor = null;

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	// parseFormat is the display pattern for header titles, and originalFormat is the pattern the
	// header text is parsed with.
	SimpleDateFormat parseFormat =  new SimpleDateFormat("EEEE, dd.MMMM");
DateFormat originalFormat =  new SimpleDateFormat("dd-M-yyyy");
HeaderItem item1;

Date date;
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				// pos is final so that the click listener can capture the row's position.
				final int pos = position;
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Each call inflates a new row instead of reusing convertView. Header and event
				// rows share this layout and differ only through the visibility changes made
				// further down.
				View v = vi.inflate(R.layout.eventitem, null);
				TextView t1=(TextView)v.findViewById(R.id.txtEvntTitle);
				TextView t2=(TextView)v.findViewById(R.id.txtEvntTime);
				ImageView img=(ImageView)v.findViewById(R.id.imgEvntSide);
				
				RelativeLayout RL=(RelativeLayout)v.findViewById(R.id.RL);
				t2.setVisibility(View.VISIBLE);
				RL.setPadding(5, 5, 5, 5);
				TextView t3=(TextView)v.findViewById(R.id.txtDesc);
				View view1=v.findViewById(R.id.view1);
				TextView lnTxt=(TextView) v.findViewById(R.id.txtDesc1);
				
				TextView txtJoin=(TextView)v.findViewById(R.id.txtJoin);
				// txtFav is a field that each getView call overwrites, so it points at the last
				// row built. The listener works on its clicked view v instead.
				txtFav=(TextView)v.findViewById(R.id.txtFavorite);
				
				t1.setVisibility(View.VISIBLE);
				t3.setVisibility(View.VISIBLE);
				img.setVisibility(View.VISIBLE);
				lnTxt.setVisibility(View.VISIBLE);
				txtJoin.setVisibility(View.VISIBLE);
				view1.setVisibility(View.VISIBLE);
				
				t1.setTypeface(Utils.getTf_ariel_bold(mContext));
				t2.setTypeface(Utils.getTf_ariel(mContext));
				t3.setTypeface(Utils.getTf_ariel(mContext));
				txtFav.setTypeface(Utils.getTf_ariel_bold(mContext));
				lnTxt.setTypeface(Utils.getTf_ariel(mContext));
				txtJoin.setTypeface(Utils.getTf_ariel(mContext));
				// The tag holds the position so that onClick can read back the row index from the
				// clicked view.
				txtFav.setTag(position);
				
					item1 = getItem(position);
					
					// This shows the stored label first; the database lookup below replaces it
					// when the query succeeds.
					txtFav.setText(itemList.get(position).getSelectedTxt());
					t1.setText(item1.text);
					t2.setText(item1.e_date);
					t3.setText(item1.e_loc);
					lnTxt.setText(item1.e_sub_cat);
					txtJoin.setText(item1.e_going+ " are going");
					imageLoader.DisplayImage(item1.e_image, img);
					
					try {
					String qry="Select * from talrolix_favorites where event_id = ?";
		    SQLiteDatabase adb=dbHelper.getReadableDatabase();
		    constantCursor = adb.rawQuery(qry,new String[] { String.valueOf(item1.e_id) });
		    // Any matching row in talrolix_favorites means the event is already a favourite, so
		    // the button offers "UnFavourite". The label is kept on the item so the click handler
		    // can toggle from it.
		    if (constantCursor.moveToFirst()) {
		      txtFav.setText("UnFavourite");
		      itemList.get(pos).setSelectedTxt("UnFavourite");
		    } else {
		      txtFav.setText("Favourite");
		      itemList.get(pos).setSelectedTxt("Favourite");
		    }
		    constantCursor.close();
					}
					catch(Exception e)
					{
						// If the query fails, the button keeps the label set just above.
						System.out.println(e.getMessage());
					}
					
					txtFav.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							HeaderItem item = getItem(pos);
							// The tag was set to position, so rowPosition equals pos. item and the
							// label updates refer to the same row.
							final int rowPosition = (Integer) v.getTag();
							// The toggle follows the label kept on the item, not a fresh database
							// read.
							if(itemList.get(rowPosition).getSelectedTxt().equalsIgnoreCase("UnFavourite"))
							{
								itemList.get(rowPosition).setSelectedTxt("Favourite");
								((TextView) v).setText(itemList.get(rowPosition).getSelectedTxt());
								
								try {

									String deleteQuery = "DELETE FROM  talrolix_favorites where event_id=?";
									SQLiteDatabase database = dbHelper.getWritableDatabase();
									database.execSQL(deleteQuery, new Object[] { String.valueOf(item.e_id) });
									// notifyDataSetChanged makes the list call getView again,
									// which queries the table anew and so redraws the label from
									// the database.
									notifyDataSetChanged();
									
								} catch (SQLException sqle) {

									sqle.printStackTrace();

								}
								
							}
							else
							{
								itemList.get(rowPosition).setSelectedTxt("UnFavourite");
								((TextView) v).setText(itemList.get(rowPosition).getSelectedTxt());
								
								try {

									// The start and end dates come from looking up the event id in
									// CalenderActivity.list. If anything here throws, the label
									// has already changed to UnFavourite, but the refresh at the
									// catch rebuilds the row from the database and shows Favourite
									// again.
									dbHelper.insertFavoritesList(item.e_loc, item.e_date, item.e_id, item.text, Item1.find(CalenderActivity.list, item.e_id).getEventStartDate(), Item1.find(CalenderActivity.list, item.e_id).getEventEndDate(),
											 item.e_image, item.e_cat, item.e_sub_cat, item.e_going);
									notifyDataSetChanged();

								} catch (Exception e) {

									e.printStackTrace();
									notifyDataSetChanged();

								}
								
							}
							
						}
					});
					// Header rows reuse the event layout. They hide everything except the title
					// and style it as a section bar, which also hides the favourite button set up
					// above.
					if (item1.type == HeaderItem.SECTION) { // section
						t1.setVisibility(View.VISIBLE);
						t1.setTextSize(17);
						t1.setPadding(10, 10, 0, 10);
						RL.setPadding(0, 0, 0, 0);
						t2.setVisibility(View.GONE);
						t3.setVisibility(View.GONE);
						img.setVisibility(View.GONE);
						lnTxt.setVisibility(View.GONE);
						txtJoin.setVisibility(View.GONE);
						txtFav.setVisibility(View.GONE);
						view1.setVisibility(View.GONE);
						try {
							// The header text is read as day-month-year separated by hyphens, then
							// shown as weekday name, comma, day, dot and full month name. If
							// parsing fails, the raw header text stays.
							date = originalFormat.parse(item1.text);
							t1.setText(parseFormat.format(date));
						} catch (Exception e) {}
						
						t1.setTextColor(mContext.getResources().getColor(R.color.black));
						t1.setBackgroundColor(mContext.getResources().getColor(
								R.color.list_item_header_bg));
					}
					
				return v;
		}
	
	// The constructor fills these lists with one entry per event row, in display order.
	ArrayList<String> arry_title=new ArrayList<String>();
	ArrayList<String> arry_dateTime=new ArrayList<String>();
	ArrayList<String> arry_image=new ArrayList<String>();
	ArrayList<String> arry_category=new ArrayList<String>();
	ArrayList<String> arry_subCategory=new ArrayList<String>();
	ArrayList<String> arry_going=new ArrayList<String>();
	ArrayList<String> arry_id=new ArrayList<String>();
	ArrayList<String> arry_loc=new ArrayList<String>();
	
	TextView txtFav;
	private ImageLoader imageLoader;

}
