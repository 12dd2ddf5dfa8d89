package com.cyravio.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

/**
 * The views of a hot app's row.
 */
class AdClient {

	final HotAppAdapter adapter;
	SmartImageView image;
	TextView title;
	TextView recommend;
	TextView detailButton;
	CheckBox checkBox;

	AdClient(HotAppAdapter adapter) {
		this.adapter = adapter;
	}
}
