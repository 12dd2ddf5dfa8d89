/*
 * Receives the skip-ad item result for a renew click. A received item is only logged, while an
 * error message is posted to the clicking activity's UI thread and shown as a toast.
 */
package com.ralnevio.v4.ad;

import com.privetix.android.entity.PointsInfo;

class SkipAdItemCallback implements NoAdManager.NoAdItemCallback {
	final SkipAdClickListener clickListener;
	
	SkipAdItemCallback(SkipAdClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onItemGot(PointsInfo item) {
		Logger.info(clickListener.manager.logTag, "onItemGot");
		
	}

	@Override
	public void onItemError(final String msg) {
		
		clickListener.activity.runOnUiThread(new ToastRunnable(this, msg));
	}

}
