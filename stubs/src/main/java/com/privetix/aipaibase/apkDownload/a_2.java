// Stand-in for the shared base library's APK downloader com.privetix.aipaibase.apkDownload.a_2: hands
// the APK's address to the system download manager, which saves it as Download/<apkName>.
package com.privetix.aipaibase.apkDownload;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

public class a_2 {

	/** Downloads the APK of packageName; with notifyDone the notification stays when it is complete. */
	public static void a(Context context, String packageName, String apkName, String url, boolean notifyDone) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(apkName);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(notifyDone ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
				: DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		Toast.makeText(context, "正在下载" + apkName, Toast.LENGTH_SHORT).show();
	}
}
