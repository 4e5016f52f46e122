/*
 * Holds one reminder's values in public fields; nothing here parses, validates or bounds them.
 */
package com.welvaren.sdk.ru.push;

/**
 * One reminder parsed from the event string: (id)#(type)#(title)#(content)#(month)#(day)#(hour)#(minute)#(isActive).
 */
public class EventInfo {
	public int id;
	public int type;
	public String title;
	public String content;
	public int month;
	public int day;
	public int hour;
	public int minute;
	/**
	 * Unlike the other fields it has no getter, so it is read directly.
	 */
	public int isActive;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}
}
