package com.cyravio.model.bean;

/**
 * A full-screen ad: its picture (a full URL).
 */
public class FullScreenAdInfo extends AdInfo {

	private static final long serialVersionUID = 1L;

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
