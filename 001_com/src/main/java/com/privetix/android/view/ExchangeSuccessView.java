package com.privetix.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Banner at the top of the exchange history for an item that has just been exchanged.
 */
public class ExchangeSuccessView extends LinearLayout {
	final TextView nameView;
	final TextView contentView;

	public ExchangeSuccessView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		nameView = new TextView(context);
		nameView.setTextSize(18);
		addView(nameView);
		contentView = new TextView(context);
		addView(contentView);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}
}
