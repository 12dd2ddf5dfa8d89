package com.privetix.android.entity;

/**
 * Video entry of an author list.
 */
public class AuthorInfo {
	public String title;
	public String picUrl;
	public String tagFlag;
	public String game;
	public String clickCount;
	public String flv;
	public String quality;
	public String infoFile;
	public String videoIntroduction;
}
