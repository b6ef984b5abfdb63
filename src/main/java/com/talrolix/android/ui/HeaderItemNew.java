/*
 * Holds one row for NewsRowAdapterNew: type marks a header (SECTION, 1) or event (ITEM, 0) row and
 * also serves as the adapter's view type, and the final strings carry the event fields, including
 * the separate start value e_sdate.
 */
package com.talrolix.android.ui;

public class HeaderItemNew {


	public final int type;

	public final String text, e_going, e_date, e_sdate, e_image, e_cat, e_sub_cat,e_id,e_loc;

	public int sectionPosition, listPosition;

	private boolean selected=false;
	/**
	 * Favourite label last shown for this row; the adapter rewrites it from the favourites table
	 * on each getView.
	 */
	private String selectedTxt;

	public static final int ITEM = 0;

	public static final int SECTION = 1;

	public int edit=1;
	
	public HeaderItemNew(int type, String text, String e_date,String e_sdate,String e_image,String e_cat,String e_sub_cat,String e_going,String e_id,String e_loc) {
		this.type = type;
		this.text = text;
		this.e_date = e_date;
		this.e_sdate = e_sdate;
		this.e_image = e_image;
		this.e_cat = e_cat;
		this.e_sub_cat = e_sub_cat;
		this.e_going = e_going;
		this.e_id = e_id;
		this.e_loc = e_loc;
	}

	

	public String getSelectedTxt() {
		return selectedTxt;
	}



	public void setSelectedTxt(String selectedTxt) {
		this.selectedTxt = selectedTxt;
	}



	public boolean isSelected() {
		return selected;
	}



	public void setSelected(boolean selected) {
		this.selected = selected;
	}



	@Override
	public String toString() {
		return this.text;
	}
}
