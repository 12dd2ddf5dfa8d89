/*
 * Click handler for the loaded exit-dialog image; it builds an action from the tab's exit ad and
 * launches or downloads that ad's app.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.ItemAction;

class ImageClickListener implements android.view.View.OnClickListener {
	final ImageLoadCallback holder;

	ImageClickListener(ImageLoadCallback holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ItemAction itemAction = new ItemAction(holder.tab.exitAd);
		// The exit dialog stays open only when the ad type is "0".
		if (!"0".equals(holder.tab.exitAd.type)) {
			holder.tab.exitDialog.dismiss();
		}
		itemAction.launchOrDownloadApk(holder.tab);
	}

}
