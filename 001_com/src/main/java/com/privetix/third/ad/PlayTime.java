/*
 * Plain holder for one playtime row: start time, elapsed time, start count, suspend time, a tag
 * string and the row id. PlayTimeDao fills it from a cursor and reads its getters when inserting.
 * id has a setter but no getter, so the row id is never written back on insert.
 */
package com.privetix.third.ad;

public class PlayTime {
	private long startTime;
	private long elapseTime;
	private int startCount;
	private long suspendTime;
	private String tag = null;
	private long id;

	public long getStartTime() {
		return startTime;
	}

	public void setStartCount(int startCount) {
		this.startCount = startCount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSuspendTime(long suspendTime) {
		this.suspendTime = suspendTime;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public long getElapseTime() {
		return elapseTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getStartCount() {
		return startCount;
	}

	public void setElapseTime(long elapseTime) {
		this.elapseTime = elapseTime;
	}

	public long getSuspendTime() {
		return suspendTime;
	}

	public String getTag() {
		return tag;
	}
}
