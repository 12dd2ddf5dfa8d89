package com.privetix.android.entity;

/**
 * Video entry of a channel list.
 */
public class ChannelInfo {
	public String title;
	public String pic;
	public String author;
	public String authorPic;
	public String bid;
	public String click;
	public String game;
	public String hot;
	public String flv;
	public String quality;
	public String infoFile;
	public String videoIntroduction;
}
