/*
 * Reacts to DownloadManager broadcasts. A click on the download notification opens the system
 * downloads list. Any other action is treated as a finished download: its row is looked up by id,
 * and when the status is successful and a local URI exists, the file goes to the package installer
 * through an ACTION_VIEW intent. A successful download without a local URI shows a failure toast
 * instead.
 */
package com.privetix.android.lib.mvp.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.ad.Logger;

/**
 * 监听downloadCompleteReceiver.onReceive当下载完成时定义相应的操作
 */
@SuppressLint("NewApi")
public class DownloadOnCompleteReceiver extends BroadcastReceiver {

	private static final String TAG = "DownloadOnCompleteReceiver";
	private static final String MIME_APK = "application/vnd.android.package-archive";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.info(TAG, action);
		if (action
				.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) { // 点击下载通知
			try {
				CommonUtils.launchApp(context, "com.android.providers.downloads.ui"); // 打开下载管理列表
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else { // 下载完成
			// The id defaults to 0 when the extra is missing, and the query then filters on id 0.
			long downloadApkId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			Logger.info(TAG, "completeReceiver onReceive:id="
					+ downloadApkId);

			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadApkId); // 按下载ID过滤
			Cursor cur = downloadManager.query(query);
			cur.moveToFirst();
			// getCount is checked first so the status column is read only when moveToFirst found a
			// row; failed or still running downloads fall through without any message.
			if (cur.getCount() > 0
					&& cur.getInt(cur
							.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				String localUri = cur.getString(cur
						.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
				Uri uri = localUri != null ? Uri.parse(localUri) : null;
				if (uri != null) {
					installApk(context, uri); // 安装
				} else {
					Toast.makeText(
									context,
									context.getString(R.string.recommend_install_activity_download_fail),
									Toast.LENGTH_LONG).show();
				}
			}
			cur.close();
		}
	}

	private void installApk(Context context, Uri uri) {
		Log.e(TAG, "installApk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, MIME_APK);
		// Starting an activity from a non-Activity context, such as the one a receiver gets,
		// requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
