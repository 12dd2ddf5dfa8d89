package com.cyravio.core;

import android.view.View;

/**
 * A click on an ad layout: the app's response decides whether to go on, else the SDK goes on at
 * once.
 */
class CustomLayoutClickListener implements View.OnClickListener {

	final CustomRelativelayout layout;

	CustomLayoutClickListener(CustomRelativelayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.clickResponse != null) {
			layout.clickResponse.clickResponse(layout.diyAdInfo, layout);
		} else {
			layout.executeNext();
		}
	}
}
