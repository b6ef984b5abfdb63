/*
 * Holds one row of a sectioned event list: type tells a header row (SECTION) from an event row
 * (ITEM), the final strings carry the event's text fields, and selectedTxt and selected keep
 * per-row state that callers set and read; toString gives the row text.
 */
package com.talrolix.android.sectionheader;

public class HeaderItem {



	public final int type;

	public final String text, e_going, e_date, e_image, e_cat, e_sub_cat,e_id,e_loc;

	public int sectionPosition, listPosition;

	private boolean selected=false;
	private String selectedTxt;

	public static final int ITEM = 0;

	public static final int SECTION = 1;

	public int edit=1;
	
	public HeaderItem(int type, String text, String e_date,String e_image,String e_cat,String e_sub_cat,String e_going,String e_id,String e_loc) {
		this.type = type;
		this.text = text;
		this.e_date = e_date;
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
