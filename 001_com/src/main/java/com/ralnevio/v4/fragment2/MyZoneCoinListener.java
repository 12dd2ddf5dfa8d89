/*
 * Callback that puts a fetched uncollected-coin amount into the owning fragment's
 * uncollectedCoinText, or shows a toast for status 26 or 27.
 */
package com.ralnevio.v4.fragment2;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.ToastView;
import com.ralnevio.v4.common.UserInfoUtils.MoneyListener;

class MyZoneCoinListener implements MoneyListener {
	final MyZoneFragment owner;

	MyZoneCoinListener(MyZoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int status, String money) {
		switch (status) {
		case 0:
			// The text is the uncollected_coin_new string, the amount and a closing parenthesis; a
			// null amount keeps the old text, and statuses other than 0, 26 and 27 do nothing.
			if (money != null) {
				owner.uncollectedCoinText.setText(owner.getString(R.string.uncollected_coin_new) + money + ")");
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
