/*
 * Reads the display size once, through the Activity's default display, when constructed and
 * returns it from the getters. measureView is a static helper that measures a view before layout
 * so its measured size can be read.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕相关的帮助类
 */
public class ScreenHelper 
{
	private DisplayMetrics metrics;
	private Context context;
	
	public ScreenHelper(Context context)
	{
		this.context = context;
		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	/**
	 * 获得屏幕宽度
	 */
	public int getWidth()
	{
		return metrics.widthPixels;
	}
	
	/**
	 * 获得屏幕高度
	 */
	public int getHeight()
	{
		return metrics.heightPixels;
	}
	
	/**
	 * 测量View的大小
	 */
	public static void measureView(View child)
	{
		ViewGroup.LayoutParams params = child.getLayoutParams();
	    if (params == null)
	        params = new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	 
	    // With a parent spec of 0, a fixed width is measured exactly and other widths become
	    // unspecified; a height of 0 or below likewise becomes unspecified.
	    int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
	            0+0, params.width);
	    int lpHeight = params.height;
	    int childHeightSpec;
	    if (lpHeight > 0) {
	        childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
	    } else {
	        childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    }
	    child.measure(childWidthSpec, childHeightSpec);
	}
}
