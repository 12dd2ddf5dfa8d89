package com.cyravio.activity;

import android.widget.CompoundButton;

import com.cyravio.model.bean.AppWallAdInfo;

/**
 * A hot app's checkbox: checked, the app is downloaded with the page's app.
 */
class HotAppCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final HotAppAdapter adapter;
	final AppWallAdInfo info;

	HotAppCheckChangeListener(HotAppAdapter adapter, AppWallAdInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.logic.downloadList.remove(info);
		if (isChecked) {
			adapter.logic.downloadList.add(info);
		}
	}
}
