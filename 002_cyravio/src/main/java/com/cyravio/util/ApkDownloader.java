package com.cyravio.util;

import android.content.Context;
import android.content.Intent;

import com.cyravio.constant.Constants;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.cyravio.service.DownloadService;

/**
 * Hands an ad's APK to DownloadService, which downloads it into the download folder under the
 * file name of its URL.
 */
public class ApkDownloader {

	public static void download(Context context, AdInfo adInfo, int adType, boolean showNotify) {
		String url = adInfo.getUrl();
		DownloadInfoEntity info = new DownloadInfoEntity();
		info.setAdId(adInfo.getAdId() == null ? 0 : adInfo.getAdId().intValue());
		info.setAdType(adType);
		info.setAppName(adInfo.getAppName());
		info.setPackageName(adInfo.getPackageName());
		info.setRecommend(adInfo.getRecommend());
		info.setNotifyIconUrl(adInfo.getIcon());
		info.setDownloadUrl(url);
		info.setTargetPath(DownloadPath.getDownloadDir(context) + url.substring(url.lastIndexOf("/") + 1));
		info.setWifiSwitches(adInfo.getWifiSwitches());
		info.setG2Switches(adInfo.getG2Switches());
		info.setG3Switches(adInfo.getG3Switches());
		info.setShowNotify(showNotify);
		retryDownload(context, info);
	}

	/** Hands a download to DownloadService again, which goes on where it stopped. */
	public static void retryDownload(Context context, DownloadInfoEntity info) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra(Constants.EXTRA_DOWNLOAD_INFO, info);
		context.startService(intent);
	}
}
