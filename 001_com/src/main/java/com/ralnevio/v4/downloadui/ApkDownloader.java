/*
 * Drives the install-or-download flow for one app. startSizeQuery starts DownloadSizeTask, which
 * calls openOrDownload on the UI thread while it fetches the remote size in the background.
 * openOrDownload either launches the installer for a complete file or shows a confirm dialog, and
 * the finished size query later fills in that dialog's size label. Confirming calls startDownload,
 * which checks storage, records the task in DownloadManager2 and the DAO, and runs the service
 * download task. The callback, if set, learns whether the user went ahead or backed out.
 */
package com.ralnevio.v4.downloadui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.util.IntentUtil;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.CommonUtils;
import com.example.downloadtest.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击下载应用，弹出框显示大小和确定取消按钮的下载器
 * 
 * 
 */
public class ApkDownloader {
	/**
	 * Remote size in bytes. DownloadSizeTask.showSize writes it only when the size is positive, so
	 * it stays 0 until then, and openOrDownload and startDownload ignore it while it is not
	 * positive.
	 */
	long fileSize;
	/**
	 * Null until showConfirmDialog runs. showSize checks both views before touching them.
	 */
	TextView sizeText;
	ProgressBar loadingBar;
	DownloadCallback callback;

	/**
	 * 后台异步查询文件大小，同时打开已下载的应用或者弹出下载确认框。
	 * 
	 * @param activity
	 * @param task
	 */
	public void startSizeQuery(Activity activity,
			com.ralnevio.v4.model.DownloadTask task) {
		DownloadSizeTask download = new DownloadSizeTask(this, activity, task);
		download.execute(task.getUrl());

	}

	/**
	 * 打开已下载应用或者开始下载
	 */
	public void openOrDownload(Activity activity,
			com.ralnevio.v4.model.DownloadTask task) {
		// This runs from the size query's first progress update, which may come before the query
		// returns. fileSize may therefore still be 0, and the size then comes from the task or
		// from the DAO.
		if (fileSize > 0) {
			task.setSize(fileSize);
		}
		String name = task.getName();
		if (!name.endsWith(".apk")) {
			name = name + ".apk";
		}
		long size = task.getSize();
		if (size == 0) {
			// Looked up by the task's own name, not by the name with the added .apk suffix.
			size = ApkDownloadDao.getInstance(activity).getSizeByName(
					task.getName());
		}
		// 先判断文件是否已经下载
		File file = new File(DownloadManager2.downloadDir + name);
		// Only a file whose length exactly matches the expected size counts as complete. When size
		// is 0, any existing file fails this test and is deleted below.
		if (file.exists() && file.length() > 0 && file.length() == size) {
			try {
				// 打开下载完成的文件
				activity.startActivity(IntentUtil.getInstallIntent(file
						.getAbsolutePath()));
				if (callback != null) {
					callback.onConfirmed();
				}
			} catch (Exception err) {
				file.delete();
				err.printStackTrace();
				if (callback != null) {
					callback.onDismissed();
				}
			}
		} else {
			file.delete();
			showConfirmDialog(activity, task);
		}
	}

	/**
	 * 显示确认对话框
	 * 
	 * @param activity
	 * @param task
	 */
	private void showConfirmDialog(final Activity activity,
			final com.ralnevio.v4.model.DownloadTask task) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络异常！请检查网络连接后重试。", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = activity.getLayoutInflater().inflate(
				R.layout.dialog_95meinv_isdownload, null);

		Button confirmButton = (Button) view
				.findViewById(R.id.dialog_95meinv_download);
		Button cancelButton = (Button) view
				.findViewById(R.id.dialog_95meinv_cancel);
		TextView contentText = (TextView) view.findViewById(R.id.tv_content);
		// Kept in fields so DownloadSizeTask.showSize can show the size once the query finishes.
		sizeText = (TextView) view.findViewById(R.id.tv_size);
		loadingBar = (ProgressBar) view.findViewById(R.id.apk_size_info_loading);
		contentText.setText("是否下载" + task.getName() + "？");

		builder.setView(view);
		final Dialog dialog = builder.create();
		// Not cancelable, so only the two buttons close the dialog and report to the callback.
		dialog.setCancelable(false);
		dialog.show();

		confirmButton
				.setOnClickListener(new ConfirmClickListener(this, activity,
						dialog, task));
		cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
	}

	/**
	 * 开始下载
	 * 
	 * @param activity
	 * @param task
	 */
	@SuppressLint("NewApi")
	public void startDownload(Activity activity,
			com.ralnevio.v4.model.DownloadTask task) {
		Log.i("文件大小：", fileSize + "");

		File rootDir = Environment.getExternalStorageDirectory();
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Free space is checked only when the size is known. For example, 1,000 available
			// blocks of 4,096 bytes give 4,096,000 bytes, so a 5 MB file is refused.
			if (fileSize > 0) {
				task.setSize(fileSize);
				// 判断存储空间大小是否足够
				StatFs statFs = new StatFs(rootDir.getPath());
				long blockSize = statFs.getBlockSize();
				long blockCount = statFs.getAvailableBlocks();
				long availableSize = blockCount * blockSize;
				Log.i("可用空间为：", availableSize + "");
				if (fileSize > availableSize) {
					Toast.makeText(activity, "存储空间不足，请整理SD卡后重试！",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} else {
			Toast.makeText(activity, "没有检测到SDcard！", Toast.LENGTH_SHORT).show();
			return;
		}
		// queue
		DownloadManager2.tasks.add(task);
		ArrayList<com.ralnevio.v4.model.DownloadTask> tasks = new ArrayList<com.ralnevio.v4.model.DownloadTask>();
		tasks.add(task);
		// Saves only this task, then reads back the id the DAO holds for its name. A negative id
		// leaves the task's id unchanged.
		ApkDownloadDao.getInstance(activity).saveTasks(tasks);

		int id = ApkDownloadDao.getInstance(activity).getIdByName(
				task.getName());
		if (id >= 0) {
			task.setId(id);
		}
		Toast.makeText(activity, "正在下载" + task.getName() + "……", Toast.LENGTH_SHORT)
				.show();
		com.privetix.android.apkservice.DownloadTask dt = new com.privetix.android.apkservice.DownloadTask(
				activity, task);
		// Registered before execution so the lookup by URL further down finds it.
		DownloadManager2.downloadTasks.put(task.getUrl(), dt);
		// From API 11, the thread pool executor lets this run alongside other AsyncTasks instead
		// of waiting behind them.
		if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
			dt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task);
		} else {
			dt.execute(task);
		}

		/* 获取当前运行的类名 */
		ActivityManager manager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> rti = manager.getRunningTasks(2);
		String clsName = rti.get(0).topActivity.getShortClassName();
		Logger.info("当前类名：", clsName);
		// If the topmost activity is the video player, the new download is marked paused right
		// after it starts.
		if (".activity.FullScreenVideoPlayActivity".equals(clsName)) {
			// 视频播放页面弹出下载框，暂停
			DownloadManager2.downloadTasks.get(task.getUrl()).status = DownloadManager2.STATE_PAUSED;
		}
	}

	/* 
	 * 获取下载器监听 
	 * @return 下载器监听
	 */
	public DownloadCallback getCallback() {
		return callback;
	}

	/* 
	 * 设置下载器监听 
	 * @param callback 下载器监听 
	 */
	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	/**
	 * 下载器自定义监听，外部实现才能接收到
	 * 
	 * @ClassName: DownloadCallback
	 */
	public interface DownloadCallback {

		/**
		 * 确认下载或打开已经下载的文件回调
		 */
		void onConfirmed();

		/**
		 * 取消下载或打开文件失败回调
		 */
		void onDismissed();
	}
}
