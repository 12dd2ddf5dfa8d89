package com.cyravio.model.bean;

/**
 * An ad of the app wall and the box. hasBoundAd 1: the detail page offers it checked, to be
 * downloaded with the page's app.
 */
public class AppWallAdInfo extends AdInfo {

	private static final long serialVersionUID = 1L;

	private int hasBoundAd;

	public int getHasBoundAd() {
		return hasBoundAd;
	}

	public void setHasBoundAd(int hasBoundAd) {
		this.hasBoundAd = hasBoundAd;
	}
}
