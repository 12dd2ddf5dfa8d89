package com.privetix.third.ad;

/**
 * Plain holder. code, width and height start at 0, and label starts as an empty string until set.
 */
public class AdTypeInfo {

	private int code = 0;
	private int width = 0;
	private int height = 0;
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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getLabel() {
		return label;
	}
}
