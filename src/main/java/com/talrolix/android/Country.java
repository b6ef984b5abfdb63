/*
 * Holds one filter choice: its name is fixed at construction, and the selected flag starts false
 * and changes only through setSelected.
 */
package com.talrolix.android;

/** One named choice of a filter list and whether it is ticked. */
public class Country {

	private final String name;
	private boolean selected;

	public Country(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
