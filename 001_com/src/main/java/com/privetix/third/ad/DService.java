package com.privetix.third.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Limei wall's download service: downloads the apk of an offer (extras "url", "packagename",
 * "name", "adid") into the app's files, records it in lmmob.db and hands it to the installer;
 * DServiceHandler takes the outcome (100008 done, else failed) and broadcasts it.
 */
public class DService extends Service {

	String curAdId;

	RequestData curDownloadData;

	Context context;

	private final DServiceHandler handler = new DServiceHandler(this);

	static String getTag() {
		return "DService";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("url") != null && curDownloadData == null) {
			RequestData data = new RequestData();
			// DownloadDao stores getName() as the download url and getUrl() as the app's name.
			data.setName(intent.getStringExtra("url"));
			data.setUrl(intent.getStringExtra("name"));
			data.setPackageName(intent.getStringExtra("packagename"));
			data.setAdId(intent.getStringExtra("adid"));
			data.setCount(0);
			handleEvent(data, 0L, data.getAdId());
		}
		return START_NOT_STICKY;
	}

	/** Starts the download of data after delay milliseconds. */
	void handleEvent(final RequestData data, final long delay, String adId) {
		curAdId = adId;
		setCurDownloadData(data);
		DownloadDao.getInstance(this).insert(data);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(delay);
					MessageUtil.sendMessage2(100008, handler, download(data), data);
				} catch (Exception e) {
					MessageUtil.sendMessage2(-1, handler, "LMError:" + e.getMessage(), data);
				}
			}
		}, "lmmob-download").start();
	}

	private String download(RequestData data) throws Exception {
		File file = apkFile();
		HttpURLConnection conn = (HttpURLConnection) new URL(data.getName()).openConnection();
		try {
			InputStream in = conn.getInputStream();
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return file.getPath();
		} finally {
			conn.disconnect();
		}
	}

	private File apkFile() {
		File dir = new File(getExternalFilesDir(null), "lmmob");
		dir.mkdirs();
		return new File(dir, Uri.parse(curDownloadData.getName()).getLastPathSegment());
	}

	void setCurDownloadData(RequestData data) {
		curDownloadData = data;
	}

	/** Hands the downloaded apk to the installer. */
	void finishDownload() {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apkFile()), "application/vnd.android.package-archive");
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}

	void onDownloadSuccess() {
		setCurDownloadData(null);
		stopSelf();
	}

	void onDownloadFailed(int requestType, Message msg) {
		MessageUtil.showErrorInfo2(this, msg, true);
		if (curDownloadData != null) {
			DownloadDao.getInstance(this).deleteByPackageName(curDownloadData.getPackageName());
			sendBroadcast2(MessageUtil.getDownloadFailedAction(this, curAdId));
		}
		setCurDownloadData(null);
		stopSelf();
	}

	void sendBroadcast2(String action) {
		sendBroadcast(new Intent(action));
	}

	void sendBroadcast2(String action, String packageName, int status) {
		Intent intent = new Intent(action);
		intent.putExtra("packageName", packageName);
		intent.putExtra("status", status);
		sendBroadcast(intent);
	}

	/** Keeps a state value in the SDK's preferences. */
	void saveState(String key, int value, Context context) {
		context.getSharedPreferences("lmmob", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
