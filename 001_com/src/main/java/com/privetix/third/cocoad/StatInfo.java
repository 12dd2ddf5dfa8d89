/*
 * Mutable stat record tied to an EventReporter, starting at zero and empty strings. toStringArray
 * renders the five fields as strings in the order id, name, value, count, extra.
 */
package com.privetix.third.cocoad;

public class StatInfo {

	public int id;
	public String name;
	public String value;
	public int count;
	public String extra;
	final EventReporter owner;

	public StatInfo(EventReporter stats) {
		this.owner = stats;
		this.id = 0;
		this.name = "";
		this.value = "";
		this.count = 0;
		this.extra = "";
	}

	public String[] toStringArray() {
		return new String[] {"" + this.id, "" + this.name, "" + this.value, "" + this.count, "" + this.extra };
	}
}
