/*
 * Handles the download button on the game detail screen. A game with no Android link gets a "game
 * removed" toast, and an installed game is launched directly. Otherwise a confirm dialog is shown
 * whose confirm button starts the APK download for the activity's game info.
 */
package com.privetix.android.lib.mvp.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralnevio.v4.download4.ApkDownloadListener;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.ToastView;

class DownloadClickListener implements View.OnClickListener {

	final GameDetailActivity activity;

	DownloadClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.gameInfo.getLinkAndroid())) {
			ToastView.showToast(activity, "该游戏已下架");
			return;
		} else {
			String packageName = activity.gameInfo.getPackName();

			// launch the game directly when it is already installed
			if (!"".equals(packageName)) {
				boolean installed = CommonUtils.isPackageInstalled(
						activity, packageName);

				if (installed) {
					CommonUtils.launchApp(activity, packageName);
					return;
				}

			}
			// Reached when the package name is empty or the package is not installed.
			new DialogManager(activity).setButtonTexts(
					new String[]{"确定", "返回"}).setMessages(
					new String[]{"下载该游戏？", "下载安装送金币喔~"}).setConfirmListener(
					new ApkDownloadListener(activity, activity.gameInfo))
					.createDialog().show();

		}
	}
}
