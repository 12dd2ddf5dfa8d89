// Part of the KYViewPagerTitleBar stand-in (see KYViewPagerTitleBar): a tap on one title.
package com.kyutils.view;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

	final KYViewPagerTitleBar bar;
	final int index;

	TitleClickListener(KYViewPagerTitleBar bar, int index) {
		this.bar = bar;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		bar.onTitleClicked(index);
	}
}
