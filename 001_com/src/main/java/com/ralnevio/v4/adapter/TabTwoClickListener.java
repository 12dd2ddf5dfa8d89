/*
 * On tap, logs the event and, if the owner has a top action listener and its tabType is not
 * already 2, sets tabType to 2 and then calls onTopAction. Repeated taps do nothing.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.ralnevio.v4.ad.Logger;

class TabTwoClickListener implements View.OnClickListener {

	final VideoDetailAdapter2 owner;

	TabTwoClickListener(VideoDetailAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		Logger.info("VideoDetailListViewAdapter3", "tab2OnClickListener");
		if (owner.topActionListener != null) {
			if (owner.tabType != 2) {
				owner.tabType = 2;
				owner.topActionListener.onTopAction();
			}
		}
	}

}
