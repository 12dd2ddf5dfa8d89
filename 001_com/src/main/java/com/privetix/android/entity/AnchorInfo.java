package com.privetix.android.entity;

/**
 * Anchor entry; a click opens the anchor's author page.
 */
public class AnchorInfo {
	public String bid;
	public String title;
}
