package com.privetix.third.escore;

import android.content.Intent;

/** Opens the score wall once the SDK's init has given the device its uuid. */
class WallCallback implements Notifier {
	final SS ss;
	private final String url;

	WallCallback(SS ss, String url) {
		this.ss = ss;
		this.url = url;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		Intent intent = new Intent(ss.context, WActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("pageType", YS.PAGE_TYPE_LIST_SMALL);
		ss.context.startActivity(intent);
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
		if (ss.updateScordNotifier != null) {
			ss.updateScordNotifier.updateScoreFailed(1, 400, "打开积分墙失败!");
		}
	}
}
