// Stand-in for the KYUtils library's com.kyutils.view.KYViewPagerTitleBar: a row of page titles; a tap
// on a title marks it and tells the bar-changed listener its index.
package com.kyutils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class KYViewPagerTitleBar extends LinearLayout {

	public interface OnBarChangedListener {
		void onBarChanged(int index);
	}

	private OnBarChangedListener onBarChangedListener;

	public KYViewPagerTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTotalTitle(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView title = new TextView(getContext());
			title.setText(titles.get(i));
			title.setGravity(Gravity.CENTER);
			title.setOnClickListener(new TitleClickListener(this, i));
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		select(0);
	}

	public void setOnBarChangedListener(OnBarChangedListener listener) {
		onBarChangedListener = listener;
	}

	void onTitleClicked(int index) {
		select(index);
		if (onBarChangedListener != null) {
			onBarChangedListener.onBarChanged(index);
		}
	}

	public void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == index ? Color.rgb(0xE0, 0x4A, 0x2F) : Color.DKGRAY);
		}
	}
}
