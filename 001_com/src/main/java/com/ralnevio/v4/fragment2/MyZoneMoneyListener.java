/*
 * Callback that shows a fetched coin balance in the owning fragment's coinText, formatted and
 * followed by the money label, or shows a toast for status 26 or 27.
 */
package com.ralnevio.v4.fragment2;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.ToastView;
import com.ralnevio.v4.common.UserInfoUtils.CoinListener;

class MyZoneMoneyListener implements CoinListener {
	final MyZoneFragment owner;

	MyZoneMoneyListener(MyZoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int status, String money) {
		switch (status) {
		case 0:
			// A null amount keeps the previous balance text; any status other than 0, 26 or 27
			// does nothing.
			if (money != null) {
				owner.coinText.setText(CommonUtils.formatNumberString(money) + owner.getStringById(R.string.money));
			}
			break;
		case 26:
			ToastView.showToast(owner.getActivity(), R.string.illegal_request);
			break;
		case 27:
			ToastView.showToast(owner.getActivity(), R.string.login_first);
			break;
		}
	}
}
