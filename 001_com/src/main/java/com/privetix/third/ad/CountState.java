package com.privetix.third.ad;

/**
 * Plain holder. code, total and index start at 0, and label starts as an empty string until set.
 */
public class CountState {

	private int code = 0;
	private int total = 0;
	private int index = 0;
	private String label = "";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getLabel() {
		return label;
	}
}
