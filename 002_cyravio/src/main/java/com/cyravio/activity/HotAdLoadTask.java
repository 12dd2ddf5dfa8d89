package com.cyravio.activity;

import android.os.AsyncTask;

import com.cyravio.core.AppWallBusiness;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.util.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * Loads the hot apps of the detail page's ad: "正在加载" meanwhile, then the list, or the failure
 * note (null list).
 */
class HotAdLoadTask extends AsyncTask<Integer, Void, List<AppWallAdInfo>> {

	final AdDetailActivityLogic logic;

	HotAdLoadTask(AdDetailActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	protected void onPreExecute() {
		logic.addLoadingLayout();
	}

	@Override
	protected List<AppWallAdInfo> doInBackground(Integer... adId) {
		try {
			return AppWallBusiness.getInstance().loadHotAds(logic.context, adId[0].intValue());
		} catch (IOException e) {
			LogUtil.log("hot apps not loaded: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<AppWallAdInfo> hotAds) {
		logic.hotRelativeLayout.removeAllViews();
		if (hotAds != null) {
			logic.addListView(hotAds);
		} else {
			logic.addFailureLayout();
		}
	}
}
