/*
 * Gift tab clicks toggle the game list: if it is open, they close it and re-check the previous tab
 * with TabCheckListener detached, so the shown items stay; otherwise they open it.
 */
package com.ralnevio.v4.fragment2;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final StoreFragment outer;

	TabClickListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.gameList.getVisibility() == View.VISIBLE) {
			outer.setCoverVisible(false);
			outer.tabGroup.setOnCheckedChangeListener(null);
			outer.tabGroup.check(outer.checkedId);
			outer.tabGroup.findViewById(outer.checkedId).requestFocus();
			outer.tabGroup.findViewById(outer.checkedId).performClick();
			outer.tabGroup.setOnCheckedChangeListener(outer.tabCheckListener);
		} else {
			outer.setCoverVisible(true);
		}
	}
}
