package com.privetix.android.activity;

import android.widget.RadioGroup;

/**
 * The radio ids are indexes into adIds, so the checked one names the wall complained about.
 */
class OptionCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ComplainActivity2 activity;

	OptionCheckListener(ComplainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.thirdId = activity.adIds.get(checkedId);
	}
}
