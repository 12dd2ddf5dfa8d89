package com.privetix.third.cocoad;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * The ad SDK's service (intent com.punchbox.service), bound by AdClient: CcMessageHandler serves the
 * clients' messages through its Messenger: downloads (DownloadManager2), reports (ReportManager),
 * the downloaded and pre-downloaded apps, built-in app installs.
 */
public class CcService extends Service {

	DownloadManager2 downloadManager;

	ReportManager reportSubmitter;

	/** The thread of the built-in app install that runs, or null. */
	HandlerThread builtInAppThread;

	DownloadHandler2 builtInAppHandler;

	PackageManager packageManager;

	CcMessageHandler handler;

	private Messenger messenger;

	@Override
	public void onCreate() {
		super.onCreate();
		packageManager = getPackageManager();
		DatabaseManager.getInstance().init(this);
		NetworkMonitor.getInstance(this).register();
		handler = new CcMessageHandler(this);
		messenger = new Messenger(handler);
		downloadManager = DownloadManager2.getInstance(this, handler);
		downloadManager.initialize();
		reportSubmitter = ReportManager.getInstance(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		downloadManager.uninitialize();
		super.onDestroy();
	}

	/** Tells the client that sent msg that its request is taken (the client waits for this before its next one). */
	void registerRequest(Message msg, int what) {
		reply(msg, what);
	}

	/** A request of an older client or of an unknown kind: answered as taken, not served. */
	void parseDataToNewVer(Message msg) {
		reply(msg, 2000);
	}

	/** The built-in app install has ended: the next one may run. */
	void handleTestRequest() {
		if (builtInAppThread != null) {
			builtInAppThread.quit();
		}
		builtInAppThread = null;
		builtInAppHandler = null;
	}

	/** Tells the clients that the service goes, then stops it; they bind it again. */
	void restartService() {
		sendBroadcast(new Intent(Constants.BOX_IS_KILLING));
		stopSelf();
	}

	boolean isPackageInstalled(String packageName) {
		try {
			return packageManager.getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void reply(Message msg, int what) {
		if (msg.replyTo != null) {
			try {
				msg.replyTo.send(Message.obtain(null, what));
			} catch (RemoteException e) {
				Logger.e("CoCoAdSDK-PunchBoxService", "Remote app died, we can do nothing.");
			}
		}
	}
}
