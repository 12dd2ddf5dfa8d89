package com.cyravio.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

/**
 * The views of a hot app's row.
 */
class HotAppViewHolder {

	final HotAppAdapter adapter;
	SmartImageView image;
	TextView title;
	TextView recommend;
	TextView detailButton;
	CheckBox checkBox;

	HotAppViewHolder(HotAppAdapter adapter) {
		this.adapter = adapter;
	}
}
