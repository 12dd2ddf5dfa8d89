package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Hands an APK link to the system download manager. DownloadOnCompleteReceiver installs the file
 * when it is complete.
 */
public class DownloadUtil {

	/**
	 * 下载到 Download/fileName（没有.apk结尾时补上），下载中和完成后都显示通知。
	 * 失败时抛出异常，调用方改用浏览器打开。
	 */
	public static void download(Context context, String url, String fileName) {
		if (!fileName.endsWith(".apk")) {
			fileName = fileName + ".apk";
		}
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Request request = new Request(Uri.parse(url));
		request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		dm.enqueue(request);
		Toast.makeText(context, "正在下载...", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开分享面板分享一个网页（标题、文字、图片、链接），结果通过listener返回
	 */
	public static void share(Activity activity, String text, String title, String imageUrl,
			String targetUrl, UMSocialService service, SocializeListeners.SnsPostListener listener,
			Bitmap image) {
		service.setShareContent(text);
		UMImage media = image != null ? new UMImage(activity, image) : new UMImage(activity, imageUrl);
		media.setTitle(title);
		media.setTargetUrl(targetUrl);
		service.setShareMedia(media);
		service.openShare(activity, listener);
	}
}
