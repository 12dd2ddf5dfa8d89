package com.cyravio.activity;

import android.os.AsyncTask;

import com.cyravio.core.AppWallBusiness;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.util.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * Loads the app wall's ads: "正在加载" meanwhile, then the list (each ad reported shown), or the
 * failure note (null list).
 */
class LoadWallAdTask extends AsyncTask<Void, Void, List<AppWallAdInfo>> {

	final AppWallAdListActivityLogic logic;

	LoadWallAdTask(AppWallAdListActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	protected void onPreExecute() {
		logic.addLoadingLayout();
	}

	@Override
	protected List<AppWallAdInfo> doInBackground(Void... params) {
		try {
			return AppWallBusiness.getInstance().loadAds(logic.context);
		} catch (IOException e) {
			LogUtil.log("app wall not loaded: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<AppWallAdInfo> list) {
		logic.hotRelativeLayout.removeAllViews();
		if (list != null) {
			logic.initAdListLayout(list);
			logic.postApplicationWallAdShowAction(list);
		} else {
			logic.addFailureLayout();
		}
	}
}
