/*
 * Runs ad-driven APK downloads as one shared instance per process. startDownload reads a package
 * name and version from the download URL's fragment. It then launches the installed app, installs
 * an APK already on disk, or builds a DownloadRequest and puts it in a bounded priority queue.
 * Queue progress, reports and user notices are posted as numbered messages to an internal
 * DownloadHandler rather than done in the caller. initialize must run first: it creates the worker
 * pool, registers a receiver, resets stored statuses and starts the thread that rebuilds
 * pendingRequests; network callbacks can restart that scan on Wi-Fi.
 */
package com.privetix.third.cocoad;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens for network changes because the constructor registers this instance with NetworkMonitor,
 * whose callbacks keep networkAvailable and networkType current.
 */
public class DownloadManager2 implements NetworkChangeListener {

	/**
	 * Capacity given to DownloadQueue together with RequestComparator; startDownload has fallbacks
	 * for when enqueue returns false.
	 */
	private static int queueCapacity = 5;
	/**
	 * Delay in milliseconds that handleError waits before posting message 6 to move on from a
	 * failed request.
	 */
	private static int requestTimeoutMillis = 5000;
	/**
	 * Worker count for the fixed pool that initialize creates and that is handed to every
	 * DownloadRequest.
	 */
	private static int threadPoolSize = 4;
	private static int maxRetryCount = 10;
	/**
	 * Created lazily by the synchronized getInstance, so at most one instance is built.
	 */
	private static DownloadManager2 instance;

	/**
	 * Assigned only through setCallback, which ignores calls made before initialize.
	 */
	DownloadCallback callback;

	AppInfoProvider appInfoProvider = new AppInfoProvider();
	
	/**
	 * Private so that only getInstance creates the manager.
	 */
	private DownloadManager2(Context context, Handler handler) {

		Logger.d("CoCoAdSDK-DownloadManager", "Construct DownloadManager");
		this.context = context;
		notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		packageManager = context.getPackageManager();
		queue = new DownloadQueue(queueCapacity, new RequestComparator());
		queue.clear();
		pendingRequests.clear();
		resultHandler = handler;
		// Registering here means onNetworkChanged can fire before initialize has been called.
		mMonitor = NetworkMonitor.getInstance(context);
		mMonitor.addListener(this);
		// The user agent is read from a throwaway WebView only while the static field is null, so
		// it is computed once per process and shared.
		if (userAgent == null) {
			userAgent = (new WebView(context)).getSettings()
					.getUserAgentString();
		}
	}

	/**
	 * The context and handler from the first call are kept; later calls return the same instance
	 * and their arguments are ignored.
	 */
	public static synchronized DownloadManager2 getInstance(Context context,
			Handler handler) {

		if (instance == null) {
			instance = new DownloadManager2(context, handler);
		}
		return instance;
	}

	/**
	 * action on error
	 * 
	 * @param errorCode
	 */
	void handleError(int errorCode) {
		Logger.d("CoCoAdSDK-DownloadManager", "errorCode:" + errorCode);
		// Codes 2102, 2107, 2110 and 2205 drop the queue head; 2102 and 2107 also post messages 25
		// and 26, and 2110 posts 24 only when the current request is HIGH priority. Code 2109
		// deletes the stored download detail but leaves the queue as it is. Other codes change
		// nothing in this switch.
		switch (errorCode) {

		case 2102:
			queue.remove();
			mHandler.sendEmptyMessage(25);
			break;
		case 2107:
			queue.remove();
			mHandler.sendEmptyMessage(26);
			break;
		case 2109:
			DownloadDetailDao downloadDetailDao = new DownloadDetailDao();
			downloadDetailDao.deleteByDownloadId(currentRequest
					.getDownloadId());
			break;
		case 2110:
			queue.remove();
			if (currentRequest != null
					&& currentRequest.getPriority() == Priority.HIGH)
				mHandler.sendEmptyMessage(24);
			break;
		case 2205:
			queue.remove();
			break;
		default:
			break;
		}
		// Whatever the code, the active request is cancelled and cleared, which lets startDownload
		// and onNetworkChanged treat the manager as idle again.
		currentRequest.cancel();
		currentRequest = null;
		dumpQueue();
		// Launch the next request after a delay
		mHandler.sendEmptyMessageDelayed(6, requestTimeoutMillis);
	}

	/**
	 * install apk file
	 * 
	 * @param filename
	 */
	void installApk(String filename) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a file URI from the absolute path; startDownload passes a path inside the
		// external download directory.
		Uri uri = Uri.fromFile(new File(filename));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is required because the stored context may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * try to start app
	 * 
	 * @param packageName
	 * @param appVerCode
	 * @param silent
	 */
	private boolean tryOpenInstalledApp(String packageName, int appVerCode,
			boolean silent) {
		// Returns true only when the package is installed at appVerCode or newer and silent is
		// false, in which case the app is launched. Example: installed versionCode 12 with a
		// request for 10 launches it; a request for 15 returns false, so the caller goes on to
		// download. A package that is not installed is caught and also gives false.
		boolean ret = false;
		try {
			Logger.d("CoCoAdSDK-DownloadManager", "Before query packageName:"
					+ packageName);
			PackageInfo installedAppPkgInfo = packageManager.getPackageInfo(
					packageName, 0);
			Logger.d("CoCoAdSDK-DownloadManager", "installedAppPkgInfo:"
					+ (installedAppPkgInfo == null ? "" : installedAppPkgInfo));
			if (installedAppPkgInfo != null) {
				if (installedAppPkgInfo.versionCode >= appVerCode) {
					if (!silent) {
						DeviceUtils.launchApp(context,
								installedAppPkgInfo.packageName);
						ret = true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.d("CoCoAdSDK-DownloadManager", "Package:" + packageName
					+ " not found.");
		}
		return ret;
	}

	/**
	 * get installed package info
	 */
	final PackageInfo getInstalledPackageInfo(String packageName) {

		// Returns null instead of throwing when the package is not installed.
		PackageInfo installedAppPkgInfo = null;
		try {
			Logger.d("CoCoAdSDK-DownloadManager", "Before query packageName:"
					+ packageName);
			installedAppPkgInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.d("CoCoAdSDK-DownloadManager", "Package:" + packageName
					+ " not found.");
		}
		return installedAppPkgInfo;
	}

	/**
	 * build and post a status report for the current request
	 * 
	 * @param msg_type
	 * @param error_type
	 */
	void reportRequestStatus(int msg_type, int error_type) {

		// Reads currentRequest, so it must be called while a request is active; the URL is handed
		// to the handler as message 9, the same path reportEvent uses.
		String reportData = UrlBuilder.buildDownloadUrl(currentRequest,
				msg_type, error_type);
		Logger.d("CoCoAdSDK-DownloadManager", "reportData:" + reportData);
		mHandler.obtainMessage(9, reportData)
				.sendToTarget();
	}

	/**
	 * update the ad info of the stored download record
	 * 
	 * @param downloadUrl
	 * @param adInfo
	 */
	private void updateDownloadAdInfo(String downloadUrl, String adInfo) {
		// The stored record is matched by file name: the URL's last path segment, percent-decoded,
		// e.g. ".../apps/My%20Game.apk" gives "My Game.apk". startDownload and
		// isDownloadedAppUpToDate derive the name the same way.
		Uri uri = Uri.parse(downloadUrl);
		String filename = Uri.decode(uri.getLastPathSegment());
		DownloadDao downloadDao = new DownloadDao();
		ContentValues values = new ContentValues();
		values.put("adInfo", adInfo);
		downloadDao.update3(values, "file_name=?",
				new String[] { filename });
	}

	/**
	 * check if download complete install package match current request
	 * 
	 * @param packageName
	 * @param downloadUrl
	 * @param appVerCode
	 * @return
	 */
	private boolean isDownloadedAppUpToDate(String packageName,
			String downloadUrl, int appVerCode) {
		// True only when a completed-download record exists for the package, the APK exists at
		// that file name in the external directory, the archive can be parsed, and its versionCode
		// is at least appVerCode. Any of these failing gives false, and startDownload then starts
		// a new download.
		PackageInfo downloadedAppPkgInfoo = null;
		Uri uri = Uri.parse(downloadUrl);
		String filename = Uri.decode(uri.getLastPathSegment());
		String apkLocalPath = DeviceUtils.getExternalDir() + File.separator
				+ filename;

		DownloadCompleteDao download = new DownloadCompleteDao();
		if (download.findByPackageName(packageName) != null) {
			File f = new File(apkLocalPath);
			if (f.exists()) {
				downloadedAppPkgInfoo = packageManager.getPackageArchiveInfo(
						apkLocalPath, 0);
			}
		}
		Logger.d("CoCoAdSDK-DownloadManager",
				"downloadedAppPkgInfo:"
						+ (downloadedAppPkgInfoo == null ? ""
								: downloadedAppPkgInfoo));
		return ((downloadedAppPkgInfoo != null) && (downloadedAppPkgInfoo.versionCode 
				>= appVerCode));
	}

    /**
     * handle a request queued while another request is active
     * 
     * @param reportUrl
     * @param adInfo
     * @param isSilent
     * @return true when the current request has low priority
     */
    private boolean queueOrDefer(String reportUrl, String adInfo, boolean isSilent) {

    	// If the active request is LOW priority, posts message 7 and returns true. Otherwise it
    	// posts message 11 unless silent, reports event 2208 and returns false; startDownload then
    	// marks the newly queued request silent.
    	boolean showNoti = false;
    	Logger.d("CoCoAdSDK-DownloadManager",
                "CurrentRequest PRI:" + currentRequest.getPriority());
        if (currentRequest.getPriority() == Priority.LOW) {
            mHandler.sendEmptyMessage(7);
            showNoti = true;
        } else {
        	if (!isSilent) {
        		mHandler.sendEmptyMessage(11);
        	}
            reportEvent(reportUrl, adInfo, 2208);
        }
        return showNoti;
    }

	/**
	 * find package name 
	 * @param absolutePath
	 * @return
	 */
	final String getApkPackageName(String absolutePath) {
		// Reads the package name from an APK file without installing it; returns null when the
		// archive cannot be parsed.
		String packageName = null;
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
				absolutePath, 0);
		if (packageInfo != null) {
			packageName = packageInfo.packageName;
		}
		return packageName;
	}

	/**
	 * start thread to collect download task data
	 */
	private void startDbQueryThread() {

		// Only one scan thread is started; later calls do nothing while the field is set, and
		// uninitialize clears it.
		if (dbQueryThread == null) {
			dbQueryThread = new Thread(mDbQueryTask, "AsyncDBQuery");
			dbQueryThread.start();
		}
	}

	/**
	 * delete expired predown load task records
	 */
	private void deleteExpiredPreDownloads() {

		// Called once from initialize, so expired ad records are dropped at startup.
		Logger.d("CoCoAdSDK-DownloadManager", "delete expire predown data.");
		AdRecordStore store = new AdRecordStore();
		store.deleteExpired();
	}

	final boolean isPreDownloadedToday(String recordFilePath) {

		// The record file holds a millisecond timestamp as decimal text, the format writeTimestamp
		// writes. A missing file, an empty file or text that does not parse all give false.
		boolean isToday = false;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(recordFilePath);
			int bufLen = fis.available();
			if (bufLen == 0) {
				// Empty record file: not pre-downloaded today
				return isToday;
			}
			byte[] buf = new byte[bufLen];
			fis.read(buf);
			Long lastPreDownloadTimestamp = Long.parseLong(new String(buf));
			Date lastPreDownloadDate = new Date(lastPreDownloadTimestamp);
			Date currentDate = new Date(System.currentTimeMillis());

			// The deprecated Date getters use the default time zone, so this compares local
			// calendar days: a timestamp written at 23:30 and checked at 00:10 the next day gives
			// false.
			if (lastPreDownloadDate.getYear() == currentDate.getYear()
					&& lastPreDownloadDate.getMonth() == currentDate.getMonth()
					&& lastPreDownloadDate.getDate() == currentDate.getDate()) {
				isToday = true;
			}
		} catch (FileNotFoundException e) {
			Logger.d("CoCoAdSDK-DownloadManager", "file not found.");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d("CoCoAdSDK-DownloadManager", "read file exception.");
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return isToday;
	}

	final void dumpQueue() {
		// Logs the size and every queued request; it changes nothing.
		Iterator<DownloadRequest> it = queue.iterator();
		Logger.d("CoCoAdSDK-DownloadManager", "Queue Size:" + queue.size());
		Logger.d("CoCoAdSDK-DownloadManager",
				"=============DUMP QUEUE BEGIN==============");
		while (it.hasNext()) {
			DownloadRequest request = (DownloadRequest) it.next();
			Logger.d("CoCoAdSDK-DownloadManager", request.toString());
		}
		Logger.d("CoCoAdSDK-DownloadManager",
				"=============DUMP QUEUE END================");
	}

	final void writeTimestamp(String recordFilePath) {

		FileOutputStream fos = null;
		try {
			// Replaces the file's contents with the current time in milliseconds; failures are
			// logged, not thrown.
			fos = new FileOutputStream(recordFilePath);
			fos.write((new String(System.currentTimeMillis() + "")).getBytes());
			fos.flush();
		} catch (FileNotFoundException e) {
			Logger.d("CoCoAdSDK-DownloadManager", "File not found");
		} catch (IOException e) {
			Logger.d("CoCoAdSDK-DownloadManager", "IOException");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	final void queryPendingRequestsFromDb() {

		Logger.d("CoCoAdSDK-DownloadManager", "queryPendingRequestFromDB.");
		DownloadDao downloadDao = new DownloadDao();
		// Rebuilds pendingRequests from every stored download row. Message 5 is posted whether or
		// not the query returned rows, so the handler goes on either way.
		List<DownloadInfo2> tmpArray = downloadDao.queryAll();
		if (null == tmpArray) {
			Logger.d("CoCoAdSDK-DownloadManager",
					"DownloadManager getDownload data :null");
			mHandler.sendEmptyMessage(5);
		} else {
			// Holding the pendingRequests lock keeps this rebuild from interleaving with the check
			// in onNetworkChanged.
			synchronized (pendingRequests) {
				Iterator<DownloadInfo2> it = tmpArray.iterator();
				while (it.hasNext()) {
					DownloadInfo2 temInfo = (DownloadInfo2) it.next();
					boolean shouldNotify = false;
					// Rows still marked as downloading get HIGH priority and all others LOW; ad
					// info containing "&pred=1" marks the row as a predownload.
					if (temInfo.download_status == DownloadStatus.STATUS_DOWNLOADING) {
						shouldNotify = true;
					}
					String adInfo = temInfo.adInfo;
					boolean predownload = false;
					if (adInfo != null) {
						if (adInfo.contains("&pred=1")) {
							predownload = true;
						}
					}
					DownloadRequest pendingRequest = new DownloadRequest(
							context, Uri.parse(temInfo.url), mHandler,
							mDownloadPool,
							shouldNotify ? Priority.HIGH : Priority.LOW,
							temInfo.id, (int) temInfo.total_size,
							temInfo.adInfo, (int) temInfo.download_status,
							temInfo.pkg_name, temInfo.version, true,
							predownload);
					pendingRequests.add(pendingRequest);
					Logger.d("CoCoAdSDK-DownloadManager",
							"DownloadManager getDownload data :"
									+ pendingRequests.size());
				}
			}
			mHandler.sendEmptyMessage(5);
		}
	}

	final void loadPreDownloadList() {

		AdRecordStore store = new AdRecordStore();
		// Posts every stored ad record to the handler as message 10; the list is passed on as
		// returned, even when empty.
		List<AdData> result = store.queryAll();
		mHandler.obtainMessage(10, result)
				.sendToTarget();
	}

	/** Primary Network Monitor */
	NetworkMonitor mMonitor;
	/** App related info */
	Context context;
	/** Current request */
	DownloadRequest currentRequest;
	/** Concurrent download queue */
	DownloadQueue queue;
	/** Thread pool for concurrent download task */
	private ExecutorService mDownloadPool;

	NotificationManager notificationManager;

	PackageManager packageManager;

    /**
     * Read only in startDownload's duplicate-request path, which skips the notification update
     * while this is null.
     */
    NotificationBuilder notificationBuilder;

	/**
	 * Static, so every instance in the process shares the user agent read in the constructor.
	 */
	public static String userAgent;
	/** Handler passed in by the caller */
	Handler resultHandler;
	/** Whether initialized */
	private boolean mInitialized;
	/**
	 * Handler used by download manager to send message between manager and
	 * callback handler
	 */
	private Handler mHandler = new DownloadHandler(this);

	/**
	 * Broadcast receiver registered in initialize()
	 */
	private BroadcastReceiver mNetworkReceiver = new PackageActionReceiver(this);

	/* Connectivity related */
	boolean networkAvailable;
	/**
	 * Last network type reported to onNetworkChanged.
	 */
	int networkType;

	/* DB Query thread related */
	Thread dbQueryThread;
	/**
	 * Filled by queryPendingRequestsFromDb on the scan thread; both that method and
	 * onNetworkChanged lock on this list.
	 */
	ArrayList<DownloadRequest> pendingRequests = new ArrayList<DownloadRequest>();
	/**
	 * Task run by dbQueryThread when startDbQueryThread starts it.
	 */
	private Runnable mDbQueryTask = new DownloadCheckTask(this);

	@Override
	public void onNetworkChanged(int type, int state) {

		String statusString = "onConnectivityChanged, networkType:" + type
				+ ", status:" + state;
		Logger.d("CoCoAdSDK-DownloadManager", statusString);

		// When the network is connected on Wi-Fi and no request is active, the database scan is
		// started so stored downloads can resume; on other network types only the flags change.
		networkAvailable = (state == NetworkConstants.STATUS_CONNECTED);
		networkType = type;
		Logger.d("CoCoAdSDK-DownloadManager",
				"networkAvailable:" + networkAvailable
						+ ", currentRequest:" + currentRequest);
		if (networkAvailable && currentRequest == null) {
			synchronized (pendingRequests) {
				if (type == NetworkConstants.TYPE_WIFI) {
					startDbQueryThread();
				}
			}
		}
	}

	/**
	 * Send the package names of the queued requests to the receiver
	 * 
	 * @param receiver
	 */
	public synchronized void reportPendingPackages(Messenger receiver) {
		// An empty or missing queue sends nothing at all, so the receiver gets no message rather
		// than an empty list.
		if (queue == null || queue.size() == 0) {
			return;
		}
		ArrayList<String> packages = new ArrayList<String>();
		for (DownloadRequest request : queue) {
			packages.add(request.getPackageName());
		}

		// The reply uses message what 102 with the names under "package_list"; if the remote side
		// has died the error is logged and dropped.
		Message msg = Message.obtain(null, 102);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("package_list", packages);
		msg.setData(bundle);
		try {
			receiver.send(msg);
		} catch (RemoteException e1) {
			Logger.e("CoCoAdSDK-DownloadManager",
					"Remote app died, we can do nothing.");
		}
	}

	public void setCallback(DownloadCallback cb){
		// A callback set before initialize is dropped without notice.
		if (mInitialized) {
			callback = cb;
		}
	}
	
	/**
	 * Initialized download manager, such as create download thread, start
	 * download if exist store records ,invoke this method to get download
	 * started when app first time started
	 */
	public void initialize() {
		Logger.d("CoCoAdSDK-DownloadManager", "initialize");
		// Guarded by mInitialized, so repeated calls do nothing until uninitialize clears the
		// flag.
		if (!mInitialized) {

			mDownloadPool = Executors.newFixedThreadPool(threadPoolSize);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Constants.ACTION_PRIMARY);
			intentFilter.addAction(Constants.ACTION_SECONDARY);
			context.registerReceiver(mNetworkReceiver, intentFilter);
			// With a null where clause every stored row is reset to idle; this runs only when
			// external storage is mounted.
			if (DeviceUtils.isExternalStorageMounted()) {
				DownloadDao downloadDao = new DownloadDao();
				ContentValues values = new ContentValues();
				values.put("download_status",
						DownloadStatus.STATUS_IDLE);
				downloadDao.update3(values, null, null);
			}
			// The scan thread starts after the status reset, so it reads rows that are already
			// idle.
			startDbQueryThread();
			deleteExpiredPreDownloads();
			mInitialized = true;
		}
	}

	/**
	 * Starts a new thread for each call to run PredownloadListTask.
	 */
	public void downloadAsync(String downloadUrl, String adInfo) {
		(new Thread(new PredownloadListTask(this, downloadUrl, adInfo)))
				.start();
	}

	/**
	 * report event without download
	 * @param reportUrl
	 * @param adInfo
	 * @param eventType
	 */
	public void reportEvent(String reportUrl, String adInfo, int eventType) {

		// The report is only built here; sending it is left to the handler through message 9.
		String reportData = UrlBuilder.buildReportUrl(reportUrl, adInfo,
				DownloadMessage.TYPE_REPORT, eventType);
		Logger.d("CoCoAdSDK-DownloadManager", "reportData:" + reportData);
		mHandler.obtainMessage(9, reportData)
				.sendToTarget();
	}

    /**
     * Enqueue a download request
     */
	public void startDownload(String downloadUrl, String adInfo, boolean isSilent) {
		
		// Initializes on demand, so callers may skip initialize.
		if (!mInitialized) {
			initialize();
		}
		String reportUrl;
		String ext;
		if (downloadUrl.indexOf("#") == -1) {
			reportUrl = downloadUrl;
			ext = null;
		} else {
			reportUrl = downloadUrl.substring(0, downloadUrl.indexOf("#"));
			// Uri.parse can handle # postfix
			ext = Uri.parse(downloadUrl).getFragment();
		}
		if (!isSilent) {
			Logger.d("CoCoAdSDK-DownloadManager", "downloaUrl:" + downloadUrl
					+ ", adInfo:" + adInfo + ", fragment:"
					+ (ext == null ? "null" : ext) + ", url:"
					+ (reportUrl == null ? "null" : reportUrl));
		}
		if (reportUrl != null && ext != null) {

			// Extract all params from URL fragment
			Map<String, String> paramsMap = UrlUtils.parseParams(ext);
			String packageName = paramsMap.get("pkg");
			String appVerString = paramsMap.get("dlappv");

			Logger.d("CoCoAdSDK-DownloadManager", "packageName:" + packageName
					+ ", appVerCode:" + appVerString);
			// Stays Integer.MIN_VALUE when dlappv is missing or not a number, so any installed or
			// downloaded version then counts as new enough.
			int appVerCode = Integer.MIN_VALUE;
			try {
				appVerCode = Integer.parseInt(appVerString);
			} catch (NumberFormatException e) {
			}

			// Tried in order: open the installed app, then install an APK already downloaded, and
			// only then queue a new download.
			if (tryOpenInstalledApp(packageName, appVerCode, isSilent)) {
				reportEvent(downloadUrl, adInfo, 2202);
			} else if (isDownloadedAppUpToDate(packageName, downloadUrl,
					appVerCode)) {
				// Apk is already downloaded
				Logger.d("CoCoAdSDK-DownloadManager",
						"App downloaded, try to install it");
				reportEvent(downloadUrl, adInfo, 2203);

				DownloadCompleteDao downloadCompleteDao = new DownloadCompleteDao();
				downloadCompleteDao.updateAdInfo(packageName, adInfo);

				// Then try to install the app
				if (!isSilent) {
					Uri uri = Uri.parse(downloadUrl);
					String filename = Uri.decode(uri.getLastPathSegment());
					String apkLocalPath = DeviceUtils.getExternalDir()
							+ File.separator + filename;
					installApk(apkLocalPath);
				}
			} else {

				// Construct a download request
				DownloadRequest request = new DownloadRequest(context,
						Uri.parse(reportUrl), mHandler, mDownloadPool,
						isSilent ? Priority.LOW : Priority.HIGH, adInfo,
						packageName, appVerString, 0,mMonitor.isConnected(), isSilent);

				// Message 21 is posted while offline, but the request is still queued below.
				if(!networkAvailable) {
					mHandler.sendEmptyMessage(21);
				}
				// Queue or delegate download request
				if (currentRequest == null) {
					// When idle, the request is queued and message 6 starts it with the user-click
					// type as arg1; if enqueue refuses it, event 2207 is reported.
					if (queue.enqueue(request)) {
						mHandler.obtainMessage(6,
								ClickType.TYPE_USERCLICK.ordinal(), 0)
								.sendToTarget();
					} else {
						reportEvent(downloadUrl, adInfo, 2207);
					}
				} else if (currentRequest.getKey().equals(request.getKey())) {

					// A request with the same key as the active one is not queued again; only the
					// stored ad info is updated, and a non-silent click also re-posts the active
					// download's notification.
					Logger.d("CoCoAdSDK-DownloadManager", "Found dup request");
					updateDownloadAdInfo(downloadUrl, adInfo);
					if (!isSilent) {
						mHandler.sendEmptyMessage(22);
						currentRequest.setSilent(true);
						if (notificationBuilder != null) {
							notificationManager.notify(
									currentRequest.getNotificationId(),
									notificationBuilder.build());
							currentRequest.setPriority(Priority.HIGH);
						}
						reportEvent(downloadUrl, adInfo, 2204);
					}
				} else if (queue.enqueue(request)) {
					// Another request is active and this one was queued: a broadcast is sent, and
					// queueOrDefer decides whether the new request stays silent.
					Intent broadcastIntent = new Intent(
							"com.punchbox.action.start_download");
					broadcastIntent.putExtra("packagename", packageName);
					context.sendBroadcast(broadcastIntent);
					if (!queueOrDefer(downloadUrl, adInfo, isSilent)) {
						request.setSilent(true);
					}
				} else {
					// Enqueue was refused: an equivalent queued request is raised to HIGH and
					// offered again; with none, event 2208 is reported.
					DownloadRequest other = queue.findEquivalent(request);
					if (other != null) {
						other.setPriority(Priority.HIGH);
						if (queue.enqueue(other)) {
							queueOrDefer(downloadUrl, adInfo, isSilent);
						}
					} else {
						if (!isSilent) {
							Intent broadcastIntent = new Intent(
									"com.punchbox.action.start_download");
							broadcastIntent.putExtra("packagename", packageName);
							context.sendBroadcast(broadcastIntent);
							mHandler.sendEmptyMessage(23);
						}
						reportEvent(downloadUrl, adInfo, 2208);
					}
				}
			}
		} else {
			Logger.e("CoCoAdSDK-DownloadManager", "Invalid parameters");
			reportEvent(downloadUrl, adInfo, 2201);
		}
	}

	/**
	 * release resources held by the download manager
	 */
	public void uninitialize() {

		Logger.d("CoCoAdSDK-DownloadManager", "unInitialize");
		if (mInitialized) {

			// Shutting the pool down stops new tasks, and the next initialize builds a fresh pool;
			// the singleton itself stays, so initialize can be called again.
			if (mDownloadPool != null) {
				mDownloadPool.shutdown();
				mDownloadPool = null;
			}
			if (dbQueryThread != null) {
				dbQueryThread.interrupt();
				dbQueryThread = null;
			}
			context.unregisterReceiver(mNetworkReceiver);
			mInitialized = false;
		}
	}
}
