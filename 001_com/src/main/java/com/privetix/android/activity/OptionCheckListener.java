package com.privetix.android.activity;

import android.widget.RadioGroup;

/**
 * The radio ids are indexes into adIds, and adNames holds the same walls' ids in the same order:
 * the checked one is the wall ("third") complained about.
 */
class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ComplainActivity2 activity;

	OptionCheckListener(ComplainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.thirdId = activity.adNames.get(checkedId);
	}
}
