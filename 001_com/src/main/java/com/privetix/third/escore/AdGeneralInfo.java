package com.privetix.third.escore;

/** The list texts of an ad (the "general" object of the ad list). */
public class AdGeneralInfo {
	public String wall_icon_Url;
	public String wall_left_first;
	public String wall_left_second;
	public String wall_left_third;
	public String wall_right;
	public String wall_desc;
	public String unit;
}
