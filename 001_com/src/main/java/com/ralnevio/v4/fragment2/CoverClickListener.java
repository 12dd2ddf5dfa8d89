/*
 * Handles a tap on the cover view: re-checks and clicks the tab recorded in checkedId with
 * TabCheckListener detached, so it does not run, then hides the cover and game list.
 */
package com.ralnevio.v4.fragment2;

import android.view.View;

import com.ralnevio.v4.ad.Logger;

class CoverClickListener implements View.OnClickListener {
	final StoreFragment outer;

	CoverClickListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Logger.info("sdvfbv", "coverView onClick");
		outer.tabGroup.setOnCheckedChangeListener(null);
		outer.tabGroup.check(outer.checkedId);
		outer.tabGroup.findViewById(outer.checkedId).requestFocus();
		outer.tabGroup.findViewById(outer.checkedId).performClick();
		outer.tabGroup.setOnCheckedChangeListener(outer.tabCheckListener);
		outer.setCoverVisible(false);
		outer.updateGiftTabColor();
	}
}
