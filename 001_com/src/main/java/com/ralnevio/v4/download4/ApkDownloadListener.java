/*
 * Starts an APK download for one game when the user confirms a dialog: it records the game start,
 * appends tracking query parameters to the game's Android link, and queues the file with the
 * system DownloadManager into the public DOWNLOAD folder. The context and game are fixed at
 * construction and are read only inside onConfirm. If building or queuing the request throws, the
 * same tagged URL is opened in a browser instead.
 */
package com.ralnevio.v4.download4;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.privetix.android.lib.mvp.entity.GameInfo;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.common.ToastView;
import com.ralnevio.v4.common.UserInfoUtils;

import java.io.File;

public class ApkDownloadListener implements DialogManager.OnConfirmListener {
	private String TAG = "DownloadDialogListener";
	GameInfo appInfo;
	Context context;

	public ApkDownloadListener(Context context,GameInfo appInfo){
		this.context = context;
		this.appInfo = appInfo;
	}

	@SuppressLint("NewApi")
	@Override
	public void onConfirm() {
		UserInfoUtils.getInstance().recordGameStart(context, appInfo.getAppId());
		String url = appInfo.getLinkAndroid();
		// The game start is recorded before this check, so an empty link still counts as a start;
		// an empty or null link only shows an error toast and stops.
		if (TextUtils.isEmpty(url)) {
			ToastView.showToast(context, "地址解析异常");
			return;
		}

		String combinedUrl = "";
		// Joins the extra parameters with & when the link already has a query after its first
		// character, otherwise starts a query with ?; e.g. a link ending in a.apk?c=1 becomes
		// a.apk?c=1&action=appDown&appId=... and one ending in a.apk becomes
		// a.apk?action=appDown&appId=...
		if (url.indexOf("?") > 0) {
			combinedUrl = url + "&action=appDown&appId=" + appInfo.getAppId()+ "&deviceId=" + DeviceUtils.getDeviceId(context)+ "&os=android";
		} else {
			combinedUrl = url + "?action=appDown&appId=" + appInfo.getAppId()+ "&deviceId=" + DeviceUtils.getDeviceId(context)+ "&os=android";
		}
		Logger.info(TAG, combinedUrl);
		try {
			String filename = appInfo.getAppName();
			// The public DOWNLOAD directory is created if missing so the request's destination
			// under it can be written.
			File externalPublicDirectory = Environment.getExternalStoragePublicDirectory("DOWNLOAD");
			if (!externalPublicDirectory.exists())
				externalPublicDirectory.mkdir();

			// A name such as Game becomes Game.apk so the saved file carries the package
			// extension; a null name throws here and falls through to the browser fallback.
			if(!filename.endsWith(".apk")){
				filename = filename + ".apk";
			}
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			// 指定下载地址
			Request request = new Request(Uri.parse(combinedUrl));
			// 允许通过 Wi-Fi 和移动网络下载
			request.setAllowedNetworkTypes(Request.NETWORK_WIFI| Request.NETWORK_MOBILE);
			request.setVisibleInDownloadsUi(true);
			// 设置通知的显示类型，下载进行时和完成后显示通知
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir("DOWNLOAD",filename);
			// 将下载请求加入下载队列
			dm.enqueue(request);
			ToastView.showToast(context, "正在下载...");
		} catch (Exception e) {
            // combinedUrl is declared before the try so this fallback can reuse the fully tagged
            // link when any step of the download setup fails.
            CommonUtils.openBrowser(context, combinedUrl);
		    e.printStackTrace();
		}

	}
	

}
