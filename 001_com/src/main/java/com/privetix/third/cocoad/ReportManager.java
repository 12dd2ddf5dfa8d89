package com.privetix.third.cocoad;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Process-wide singleton that queues report work onto its own HandlerThread. It triggers the
 * upload of failed rows when Wi-Fi connects.
 */
public class ReportManager implements NetworkChangeListener {
	final static String TAG = ReportManager.class.getSimpleName();
	private volatile ReportHandler handler;
	private volatile Looper looper;

	private static volatile ReportManager INSTANCE;

	private Context context;

	private ReportManager(Context context) {

		this.context = context;

		NetworkMonitor.getInstance(context).addListener(this);

		HandlerThread handlerThread = new HandlerThread(
				"TriggerHandlerThread");
		handlerThread.start();
		looper = handlerThread.getLooper();
		handler = new ReportHandler(looper, this);

		// The database is touched at start-up only when external storage is mounted.
		if (DeviceUtils.isExternalStorageMounted()) {
			ReportDatabase db = new ReportDatabase();
			db.cleanByStatus(ReportData.REPORT_STATUS_FAILED);

		}
	}

	/**
	 * Double-checked locking on the class. The first caller's context is kept for the life of the
	 * instance.
	 */
	public static ReportManager getInstance(Context context) {

		if (INSTANCE == null) {
			synchronized (ReportManager.class) {

				if (INSTANCE == null) {
					INSTANCE = new ReportManager(context);
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Restarts the handler thread if it was cleared, e.g. by destroy, so callers always get a live
	 * handler.
	 */
	final Message createTriggerMessage() {
		if (handler == null || looper ==null){
			restartHandler();
		}
		Message message = handler.obtainMessage();
		ReportMessage holder = new ReportMessage(this);
		holder.action = "history_failed_data";
		message.obj = holder;
		return message;
	}

	private void restartHandler() {
		synchronized (ReportManager.class) {
			if (handler != null && looper != null) {
				return;
			}
			HandlerThread handlerThread = new HandlerThread(
					"TriggerHandlerThread");
			handlerThread.start();
			Looper newLooper = handlerThread.getLooper();
			handler = new ReportHandler(newLooper, this);
			looper = newLooper;
		}
	}

	/**
	 * Quits the looper and drops the singleton. Later calls on this instance restart a thread,
	 * because looper is null.
	 */
	public void destroy() {
		synchronized (ReportManager.class) {
			if (looper != null) {
				looper.quit();
				looper = null;
			}
			INSTANCE = null;
		}
	}

	@Override
	public void onNetworkChanged(int networkId, int networkStatus) {
		// Only a Wi-Fi connect event triggers the failed-data upload. All other network changes
		// are ignored.
		if (NetworkConstants.TYPE_WIFI == networkId
				&& NetworkConstants.STATUS_CONNECTED == networkStatus) {
			Logger.d(TAG, "connect wifi network upload  ....");
			Message message = createTriggerMessage();
			message.sendToTarget();
		}
	}

	public void enqueueRequest(String adurl, String type) {

		// Invalid URLs and empty types are dropped without notice.
		if (!URLUtil.isValidUrl(adurl) || TextUtils.isEmpty(type)) {
			return;
		}
		
		if (handler == null || looper == null){
			restartHandler();
		}

		ReportMessage holder = new ReportMessage(this);
		holder.type = type;
		// Counter reports take a path that stores without sending. Every other type is stored and
		// then sent.
		if (type.equals(ReportData.REPORT_TYPE_COUNTER_LIST)) {
			holder.action = "post_ad_req_count";
		} else {
			holder.action = "get_request";
		}

		holder.url = adurl;
		Message message = handler.obtainMessage();
		message.obj = holder;
		message.sendToTarget();

	}

	/**
	 * Nothing is checked here. An empty type or empty data is rejected later by
	 * UploadBatchTask.validate.
	 */
	public void enqueueBatch(String type, Object[] datas) {
		if (handler == null || looper == null){
			restartHandler();
		}
		ReportMessage holder = new ReportMessage(this);
		holder.action = "batch";
		holder.data = datas;
		holder.type = type;

		Message message = handler.obtainMessage();
		message.obj = holder;
		message.sendToTarget();
	}

}
