/*
 * On tap, logs the event and, if the owner has an item action listener and its tabType is not
 * already 3, sets tabType to 3 and then calls onItemAction. Repeated taps do nothing.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.ralnevio.v4.ad.Logger;

class TabThreeClickListener implements View.OnClickListener {

	final VideoDetailAdapter2 owner;

	TabThreeClickListener(VideoDetailAdapter2 adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		Logger.info("VideoDetailListViewAdapter3", "tab3OnClickListener");
		if (owner.itemActionListener != null) {
			if (owner.tabType != 3) {
				owner.tabType = 3;
				owner.itemActionListener.onItemAction();
			}
		}
	}

}
