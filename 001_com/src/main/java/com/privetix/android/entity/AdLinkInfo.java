package com.privetix.android.entity;

/**
 * Link of a banner ad.
 */
public class AdLinkInfo {
	private String link;

	public String getLink() {
		return link;
	}
}
