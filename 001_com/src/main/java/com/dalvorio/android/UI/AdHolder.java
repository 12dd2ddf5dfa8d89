/*
 * Builds one ad row in code and exposes its views as public fields for AdAdapter to fill.
 * initViewHolder must run before any field is read, since it creates every view and they are null
 * until then. A FrameLayout holds a padded RelativeLayout with icon, title, size, tag, content and
 * detail, plus a right-hand column for tip and addition. The mark image is added last to the
 * FrameLayout so it draws over the row.
 */
package com.dalvorio.android.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvorio.Utils.DalvorioUtils;

public class AdHolder {
	private Context hContext;
	public ImageView icon;
	public TextView title;
	public TextView size;
	public ImageView tag;
	public TextView content;
	public TextView detail;
	public TextView tip;
	public TextView addition;
	public ImageView mark;
	
	/**
	 * Rules such as RIGHT_OF and BELOW find siblings by these ids, so each must sit on only one
	 * view in the same RelativeLayout; mark gets no id because no rule refers to it.
	 */
	private final int ICON_ID = 1;
	private final int TITLE_ID = 2;
	private final int SIZE_ID = 3;
	private final int TAG_ID = 4;
	private final int CONTENT_ID = 5;
	private final int DETAIL_ID = 6;
	private final int POINTS_LAYOUT_ID = 7;
	private final int TIP_ID = 8;
	private final int ADDITION_ID = 9;
	
	public AdHolder(Context context) {
		this.hContext = context;
	}

	public View initViewHolder() {
		FrameLayout aLayout = new FrameLayout(hContext);
		// The root is returned to a list as a row, so it gets AbsListView.LayoutParams: full
		// width, with the height fitting its content.
		aLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		RelativeLayout aRelativeLayout = new RelativeLayout(this.hContext);
		RelativeLayout.LayoutParams aParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Padding is 15 dp on the left, top and bottom but only 5 dp on the right, converted to
		// pixels for the device density.
		aRelativeLayout.setPadding(DalvorioUtils.dpToPx(hContext, 15),
				DalvorioUtils.dpToPx(hContext, 15),
				DalvorioUtils.dpToPx(hContext, 5),
				DalvorioUtils.dpToPx(hContext, 15));
		aRelativeLayout.setGravity(Gravity.CENTER_VERTICAL);
		aLayout.addView(aRelativeLayout, aParams);
		
		// This column anchors the text on the right: content and detail are laid out LEFT_OF it,
		// so long text wraps before it reaches the tip.
		RelativeLayout aPointsLayout = new RelativeLayout(hContext);
		aPointsLayout.setId(POINTS_LAYOUT_ID);
		RelativeLayout.LayoutParams pointsLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pointsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pointsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		aRelativeLayout.addView(aPointsLayout, pointsLayoutParams);
		
		tip = new TextView(hContext);
		tip.setId(TIP_ID);
		tip.setGravity(Gravity.RIGHT);
		tip.setTextColor(Color.WHITE);
		tip.setSingleLine();
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipParams.setMargins(0, 0, DalvorioUtils.dpToPx(hContext, 1), 0);
		aPointsLayout.addView(tip, tipParams);
		
		addition = new TextView(hContext);
		addition.setId(ADDITION_ID);
		addition.setSingleLine();
		addition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		RelativeLayout.LayoutParams additionParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// BELOW plus ALIGN_RIGHT puts the 8 sp addition line just under the tip, with their right
		// edges lined up.
		additionParams.addRule(RelativeLayout.BELOW, TIP_ID);
		additionParams.addRule(RelativeLayout.ALIGN_RIGHT, TIP_ID);
		aPointsLayout.addView(addition, additionParams);
		
		icon = new ImageView(hContext);
		icon.setId(ICON_ID);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		aRelativeLayout.addView(icon, iconParams);

		title = new TextView(hContext);
		title.setId(TITLE_ID);
		// Fake bold thickens the title through its paint without needing a bold typeface.
		title.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(DalvorioUtils.dpToPx(hContext, 5), 0, 0, 0);
		titleParams.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
		aRelativeLayout.addView(title, titleParams);

		size = new TextView(hContext);
		size.setId(SIZE_ID);
		size.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		size.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sizeParams.setMargins(DalvorioUtils.dpToPx(hContext, 5), 0, 0, 0);
		sizeParams.addRule(RelativeLayout.RIGHT_OF, TITLE_ID);
		// ALIGN_BOTTOM keeps the smaller 12 sp size text level with the bottom of the bold title
		// beside it.
		sizeParams.addRule(RelativeLayout.ALIGN_BOTTOM, TITLE_ID);
		aRelativeLayout.addView(size, sizeParams);

		tag = new ImageView(hContext);
		tag.setId(TAG_ID);
		RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tagParams.setMargins(DalvorioUtils.dpToPx(hContext, 5), 0, 0, 0);
		// The tag image follows the size text, and its top edge is aligned with the top of that
		// text.
		tagParams.addRule(RelativeLayout.ALIGN_TOP, SIZE_ID);
		tagParams.addRule(RelativeLayout.RIGHT_OF, SIZE_ID);
		aRelativeLayout.addView(tag, tagParams);

		content = new TextView(hContext);
		content.setId(CONTENT_ID);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(0, DalvorioUtils.dpToPx(hContext, 5), 0, 0);
		contentParams.addRule(RelativeLayout.ALIGN_LEFT, TITLE_ID);
		contentParams.addRule(RelativeLayout.BELOW, TITLE_ID);
		contentParams.addRule(RelativeLayout.LEFT_OF, POINTS_LAYOUT_ID);
		aRelativeLayout.addView(content, contentParams);

		detail = new TextView(hContext);
		detail.setId(DETAIL_ID);
		detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		detailParams.addRule(RelativeLayout.ALIGN_LEFT, CONTENT_ID);
		detailParams.addRule(RelativeLayout.BELOW, CONTENT_ID);
		detailParams.addRule(RelativeLayout.LEFT_OF, POINTS_LAYOUT_ID);
		aRelativeLayout.addView(detail, detailParams);
		
		// It is added after the RelativeLayout, so the FrameLayout draws it on top at the frame's
		// default top-left position; AdAdapter hides it when a row has no mark bitmap.
		mark = new ImageView(hContext);
		RelativeLayout.LayoutParams markParams =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		aLayout.addView(mark, markParams);
		return aLayout;
	}
}
