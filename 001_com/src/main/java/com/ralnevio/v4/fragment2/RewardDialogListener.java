/*
 * After the collect-coins dialog reports an amount, toasts it as a plus sign and the formatted
 * number, then calls the owning fragment's two refresh methods so the balance and the uncollected
 * count are refetched.
 */
package com.ralnevio.v4.fragment2;

import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager.OnCollectListener;
import com.ralnevio.v4.common.ToastView;

class RewardDialogListener implements OnCollectListener {
	final MyZoneFragment owner;

	RewardDialogListener(MyZoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCollected(int money) {
		ToastView.showToast(owner.getActivity(), "+" + CommonUtils.formatNumber(money));
		owner.unregisterMoneyListener();
		owner.loadCoin();// refresh coin
	}
}
