/*
 * Holds one loaded event, with a getter and setter for each field and a static lookup by id.
 * NewsRowAdapterNew calls find on CalenderActivityNew.list to fetch an event's start and end dates
 * when it stores a favourite.
 */
package com.talrolix.android.sectionheader;

import java.util.List;

public class Item1 {

	private String eventTitle;
	/**
	 * Accessed only through getHomeItemDescription and setHomeItemDescription.
	 */
	private String eventDescription;

	/**
	 * Read by getEventItemId, and the only field that find compares against.
	 */
	private String eventId;
	private String imageUrl;
	private String eventCategory;
	private String eventSubCategory;
	private String eventGoing;
	private String eventDate;
	private String eventLoc;
	private String eventVenu;
	/**
	 * Separate from eventId: only getHomeItemID and setHomeItemID touch it, so setting one id does
	 * not set the other.
	 */
	private String eventID;
	private String eventStartTime;
	/**
	 * Stays 0 until setEventGroupLength is called.
	 */
	private int eventGroupLength;
	private String eventGroupDate;
	/**
	 * Read by NewsRowAdapterNew as the stored start time for favourites added outside
	 * CalenderActivityNew.
	 */
	private String eventStartDate;
	/**
	 * Read by NewsRowAdapterNew as the stored end time of every new favourite.
	 */
	private String eventEndDate;

	public void setEventStartTime(String event_start_time) {
		this.eventStartTime = event_start_time;
	}

	public String getEventStartTime() {
		return this.eventStartTime;
	}

	public String getEventStartDate() {
		return eventStartDate;
	}

	public void setEventStartDate(String eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public String getEventEndDate() {
		return eventEndDate;
	}

	public void setEventEndDate(String eventEndDate) {
		this.eventEndDate = eventEndDate;
	}

	public String getEventDate() {
		return eventDate;
	}

	public int getEventGroupLength() {
		return eventGroupLength;
	}

	public void setEventGroupLength(int eventGroupLength) {
		this.eventGroupLength = eventGroupLength;
	}

	public String getEventGroupDate() {
		return eventGroupDate;
	}

	public void setEventGroupDate(String eventGroupDate) {
		this.eventGroupDate = eventGroupDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getEventCategory() {
		return eventCategory;
	}

	public void setEventCategory(String eventCategory) {
		this.eventCategory = eventCategory;
	}

	public String getEventSubCategory() {
		return eventSubCategory;
	}

	public void setEventSubCategory(String eventSubCategory) {
		this.eventSubCategory = eventSubCategory;
	}

	public String getEventGoing() {
		return eventGoing;
	}

	public void setEventGoing(String eventGoing) {
		this.eventGoing = eventGoing;
	}

	public String getEventVenu() {
		return eventVenu;
	}

	public void setEventVenu(String eventVenu) {
		this.eventVenu = eventVenu;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getHomeItemID() {
		return eventID;
	}

	public void setHomeItemID(String homeItemID) {
		this.eventID = homeItemID;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getHomeItemDescription() {
		return eventDescription;
	}

	public void setHomeItemDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public String getEventItemId() {
		return eventId;
	}

	public void setEventItemId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventItemLoc() {
		return eventLoc;
	}

	public void setEventItemLoc(String eventLoc) {
		this.eventLoc = eventLoc;
	}

	/** The event with this id in list, or null. */
	public static Item1 find(List<Item1> list, String eventId) {
		// Linear scan that returns the first event whose eventId equals the argument, and null for
		// an empty list or no match; with ids a, b, a in that order, searching for a returns the
		// first of the two.
		for (Item1 item : list) {
			if (item.getEventItemId().equals(eventId)) {
				return item;
			}
		}
		return null;
	}
}
