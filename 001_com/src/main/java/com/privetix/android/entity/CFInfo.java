package com.privetix.android.entity;

/**
 * Video entry of a channel feed.
 */
public class CFInfo {
	public String title;
	public String pic;
	public String nickname;
	public String userPic;
	public String author;
	public String bid;
	public String click;
	public String game;
	public String hot;
	public String flv;
	public String quality;
	public String infoFile;
	public String videoIntroduction;
}
