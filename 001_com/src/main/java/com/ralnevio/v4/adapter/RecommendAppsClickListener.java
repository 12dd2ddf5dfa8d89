package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.AppsInfo;
import com.privetix.android.entity.FocusInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ad.ItemAction;

/**
 * A focus item acts through ItemAction; an app opens when it is installed and is downloaded
 * otherwise.
 */
class RecommendAppsClickListener implements View.OnClickListener {

	final RecommendAppsAdapter adapter;

	RecommendAppsClickListener(RecommendAppsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof FocusInfo) {
			new ItemAction((FocusInfo) v.getTag()).execute(adapter.context);
			return;
		}
		AppsInfo app = (AppsInfo) v.getTag();
		if (CommonUtils.isAppInstalled(adapter.context, app.packName)) {
			CommonUtils.launchApp(adapter.context, app.packName);
		} else {
			DownloadUtil.download(adapter.context, app.urlAndroid, app.name);
		}
	}
}
