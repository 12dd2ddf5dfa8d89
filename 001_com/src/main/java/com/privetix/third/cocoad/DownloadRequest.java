package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * One apk download of an ad, run on the manager's pool. It tells the manager's handler: 0 started,
 * 1 data flowing, 2 progress, 3 finished, 4 failed (arg1 the error: 2205 no storage, 2107 no space,
 * 2110 network), 8 cancelled; each with the notification builder. The file goes to the SDK's folder
 * under the url's last segment, with a row in the download table.
 */
public class DownloadRequest {

	private static int nextNotificationId = 0x7f100;

	private final Context context;
	private final Uri url;
	private final Handler handler;
	private final ExecutorService pool;
	private int priority;
	private long dbId;
	private final String adInfo;
	private int status;
	private String packageName;
	private final String version;
	private final boolean stored;
	private final boolean wifiOnly;
	private boolean silent;
	private boolean notified;
	private final int notificationId = nextNotificationId++;
	private volatile boolean cancelled;
	private PackageInfo packageInfo;

	/** A new download of a click. */
	public DownloadRequest(Context context, Uri url, Handler handler, ExecutorService pool, int priority,
			String adInfo, String packageName, String version, int status, boolean wifiOnly, boolean silent) {
		this(context, url, handler, pool, priority, -1, 0, adInfo, status, packageName, version, false, wifiOnly);
		this.silent = silent;
	}

	/** A download of the download table, taken up again. */
	public DownloadRequest(Context context, Uri url, Handler handler, ExecutorService pool, int priority, long dbId,
			int totalSize, String adInfo, int status, String packageName, String version, boolean stored,
			boolean predownload) {
		this.context = context;
		this.url = url;
		this.handler = handler;
		this.pool = pool;
		this.priority = priority;
		this.dbId = dbId;
		this.adInfo = adInfo;
		this.status = status;
		this.packageName = packageName;
		this.version = version;
		this.stored = stored;
		this.wifiOnly = predownload;
		this.silent = predownload;
	}

	public void start() {
		cancelled = false;
		pool.execute(new Runnable() {
			@Override
			public void run() {
				download();
			}
		});
	}

	void download() {
		NotificationBuilder builder = new NotificationBuilder(context);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setTicker(Strings.DOWNLOAD_TICKER)
				.setContentTitle(Strings.DOWNLOADING).setContentText(getFileName());
		handler.obtainMessage(0, builder).sendToTarget();
		String dir = DeviceUtils.getExternalDir();
		if (dir == null) {
			handler.obtainMessage(4, 2205, 0, builder).sendToTarget();
			return;
		}
		File file = new File(dir, getFileName());
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
			if (dbId < 0 && db != null) {
				ContentValues row = new ContentValues();
				row.put("url", url.toString());
				row.put("adInfo", adInfo);
				row.put("pkg_name", packageName);
				row.put("version", version);
				row.put("file_name", getFileName());
				row.put("file_path", file.getPath());
				row.put("request_time", System.currentTimeMillis());
				row.put("download_status", DownloadStatus.STATUS_DOWNLOADING);
				dbId = db.insertWithOnConflict("download", null, row, SQLiteDatabase.CONFLICT_REPLACE);
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			int length = conn.getContentLength();
			if (length > 0 && !DeviceUtils.hasEnoughSpace(length)) {
				handler.obtainMessage(4, 2107, 0, builder).sendToTarget();
				return;
			}
			in = conn.getInputStream();
			status = DownloadStatus.STATUS_DOWNLOADING;
			handler.obtainMessage(1, builder).sendToTarget();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			int done = 0;
			while ((n = in.read(buf)) != -1) {
				if (cancelled) {
					out.close();
					in.close();
					handler.obtainMessage(8, builder).sendToTarget();
					return;
				}
				out.write(buf, 0, n);
				done += n;
				builder.setProgress(Math.max(length, done), done, length <= 0);
				handler.obtainMessage(2, builder).sendToTarget();
			}
			out.close();
			in.close();
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("download_status", DownloadStatus.STATUS_IDLE);
				db.update("download", values, "id=?", new String[] { String.valueOf(dbId) });
			}
			packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
			builder.setContentTitle(Strings.DOWNLOAD_FINISHED).setProgress(0, 0, false)
					.setSmallIcon(android.R.drawable.stat_sys_download_done);
			handler.obtainMessage(3, builder).sendToTarget();
		} catch (Exception e) {
			Logger.e("CoCoAdSDK-DownloadManager", "download failed: " + url, e);
			handler.obtainMessage(4, 2110, 0, builder).sendToTarget();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public void release() {
		cancelled = true;
	}

	private String getFileName() {
		String name = Uri.decode(url.getLastPathSegment());
		return name == null ? null : new File(name).getName();
	}

	public Uri getUrl() {
		return url;
	}

	/** The ad's report fields. */
	public String getAdId() {
		return adInfo;
	}

	public String getAppId() {
		return "";
	}

	public String getKey() {
		return url.toString();
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** The downloaded apk's package, once finished. */
	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getStatus() {
		return status;
	}

	public boolean isStored() {
		return stored;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isNotified() {
		return notified;
	}

	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public String getFilePath() {
		return new File(DeviceUtils.getExternalDir(), getFileName()).getPath();
	}

	public long getDbId() {
		return dbId;
	}

	public long getDownloadId() {
		return dbId;
	}

	@Override
	public String toString() {
		return "DownloadRequest[" + url + ", priority " + priority + ", status " + status + "]";
	}
}
