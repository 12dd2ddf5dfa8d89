package com.cyravio.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyravio.activity.AdDetailActivity;
import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.ApkDownloader;

/**
 * A tap on a full-screen ad acts on it by its kind (1 its page, 2 its app's detail page, or at once
 * its download when the view downloads on click, 3 its link), reports the click and dismisses the
 * ad.
 */
class FullScreenClickListener implements View.OnClickListener {

	final FullScreenView view;

	FullScreenClickListener(FullScreenView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Context context = view.getContext();
		int kind = view.adInfo.getKind() == null ? 0 : view.adInfo.getKind().intValue();
		if (kind == 2 && view.clickDown) {
			ApkDownloader.download(context, view.adInfo, AppWallBusiness.AD_TYPE, true);
		} else if (kind == 1 || kind == 2) {
			Intent intent = new Intent(context, kind == 1 ? WebActivity.class : AdDetailActivity.class);
			intent.putExtra(Constants.AD_INFO, view.adInfo);
			intent.putExtra(Constants.AD_TYPE, AppWallBusiness.AD_TYPE);
			context.startActivity(intent);
		} else if (kind == 3) {
			ActionUtils.openUrl(context, view.adInfo.getUrl());
		}
		AppWallBusiness.getInstance().postActionRequest(context, view.adInfo, 4);
		view.listener.onSplashDismiss();
	}
}
