/*
 * Builds one mission row in code: a full-width RelativeLayout wraps an inner RelativeLayout with
 * the number on the left, the tip on the right, and the title and a one-line content between them.
 * The views are public fields that MissionAdapter fills, and they exist only after
 * initMissonHolder has run.
 */
package com.dalvorio.android.UI;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvorio.Utils.DalvorioUtils;

public class MissionHolder {
	private Context mContext;
	public TextView num;
	public TextView title;
	public TextView content;
	public TextView tip;

	/**
	 * Sibling rules look views up by these ids, so each id must be set on only one view; the
	 * content view carries DETAILS_ID.
	 */
	private final int NUM_ID = 11;
	private final int TITLE_ID = 12;
	private final int DETAILS_ID = 13;
	private final int TIP_ID = 14;

	public MissionHolder(Context context) {
		this.mContext = context;
	}

	public View initMissonHolder() {
		RelativeLayout aLayout = new RelativeLayout(mContext);
		aLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		RelativeLayout aContentLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams aContentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Margins on the inner layout, not padding, space the row: 10 dp on the left, top and
		// bottom, and 5 dp on the right.
		aContentParams.setMargins(DalvorioUtils.dpToPx(mContext, 10),
				DalvorioUtils.dpToPx(mContext, 10),
				DalvorioUtils.dpToPx(mContext, 5),
				DalvorioUtils.dpToPx(mContext, 10));
		aLayout.addView(aContentLayout, aContentParams);

		tip = new TextView(mContext);
		tip.setId(TIP_ID);
		tip.setGravity(Gravity.RIGHT);
		tip.setSingleLine();
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipParams.setMargins(0, 0, DalvorioUtils.dpToPx(mContext, 1), 0);
		// The tip is anchored to the right edge and centered vertically; content is kept LEFT_OF
		// it so the two never overlap.
		tipParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		aContentLayout.addView(tip, tipParams);

		num = new TextView(mContext);
		num.setId(NUM_ID);
		num.setGravity(Gravity.CENTER);
		num.setSingleLine();
		RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numParams.addRule(RelativeLayout.CENTER_VERTICAL);
		numParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		aContentLayout.addView(num, numParams);

		title = new TextView(mContext);
		title.setId(TITLE_ID);
		title.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(DalvorioUtils.dpToPx(mContext, 5), 0, 0, 0);
		titleParams.addRule(RelativeLayout.RIGHT_OF, NUM_ID);
		aContentLayout.addView(title, titleParams);

		content = new TextView(mContext);
		content.setId(DETAILS_ID);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		// Content is held to a single line, so longer mission text does not make the row taller.
		content.setSingleLine();
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(0, DalvorioUtils.dpToPx(mContext, 5), 0, 0);
		contentParams.addRule(RelativeLayout.ALIGN_LEFT, TITLE_ID);
		contentParams.addRule(RelativeLayout.BELOW, TITLE_ID);
		contentParams.addRule(RelativeLayout.LEFT_OF, TIP_ID);
		aContentLayout.addView(content, contentParams);

		return aLayout;
	}
}
