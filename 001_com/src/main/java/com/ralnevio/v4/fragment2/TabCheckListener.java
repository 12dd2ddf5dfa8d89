/*
 * Reacts to the hot or all tab being checked: sets category, clears the game selection, rebuilds
 * the list from stored pages, requests a page only when none is stored, and records the tab in
 * checkedId. Checking the gift tab does nothing here.
 */
package com.ralnevio.v4.fragment2;

import android.widget.RadioGroup;

import com.privetix.android.lib.mvp.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final StoreFragment outer;

	TabCheckListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Leaving the gift tab restores its default label.
		if (outer.checkedId == R.id.rbtn_game_gift_package
				&& checkedId != R.id.rbtn_game_gift_package) {
			outer.giftTab.setText("游戏礼包");
		}
		outer.updateGiftTabColor();
		if (checkedId == R.id.rbtn_all) {
			outer.category = "all";
			outer.appId = "0";
			outer.rebuildMerchandiseList();
			if (outer.merchandiseList.size() == 0) {
				outer.requestData();
			}
			outer.refreshGrid();
			outer.setCoverVisible(false);
			outer.checkedId = checkedId;
		} else if (checkedId == R.id.rbtn_hot) {
			outer.category = "hot";
			outer.appId = "0";
			outer.setCoverVisible(false);
			outer.rebuildMerchandiseList();
			if (outer.merchandiseList.size() == 0) {
				outer.requestData();
			}
			outer.refreshGrid();
			outer.checkedId = checkedId;
		} else if (checkedId == R.id.rbtn_game_gift_package) {
		}
	}
}
