package com.privetix.third.escore;

import java.util.List;

/** An ad's detail page (the "adDetail" object of ad_detailsE.do). */
public class AdDetail {
	public List detail_picturesUrl;
	public String detail_icon_Url;
	public String detail_first;
	public String catagoryName;
	public String detail_third;
	public String detail_fourth;
	public String detail_seventh;
	public int isDownload;
}
