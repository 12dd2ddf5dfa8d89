package com.privetix.third.cocoad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class ReportHandler extends Handler {

	/**
	 * A weak reference, so queued messages don't keep the manager alive. Once the manager is
	 * collected, messages are dropped.
	 */
	private final WeakReference managerRef;

	public ReportHandler(Looper looper, ReportManager manager) {
		super(looper);
		managerRef = new WeakReference(manager);
	}

	@Override
	public void handleMessage(Message msg) {
		ReportMessage holder = (ReportMessage) msg.obj;
		handleRequest(holder);

	}

	public void handleRequest(ReportMessage holder) {
		if (managerRef.get() == null) {
			return;
		}
		// After each single report, a failed-data upload is also queued, so earlier failures go
		// out with every new request.
		if ("get_request".equals(holder.action)) {
			Logger.d(ReportManager.TAG, "receive [get] request ....");
			ReportSaveTask task = new ReportRequestBuilder(holder.type)
					.setUrl(holder.url).buildTask();
			task.submitAsync();
			Message m = ((ReportManager) (managerRef.get()))
					.createTriggerMessage();
			m.sendToTarget();
		} else if ("batch".equals(holder.action)) {
			Logger.d(ReportManager.TAG, "receive [batch] request ....");
			new UploadBatchTask(holder.type).submitAsync(holder.data);
		} else if ("history_failed_data".equals(holder.action)) {
			// Runs only with external storage mounted, since the failed rows are read from
			// ReportDatabase.
			if (DeviceUtils.isExternalStorageMounted()) {
				Logger.d(ReportManager.TAG,
						"receive [upload history failded data] request ....");
				new FailedReportUploadTask().submitAsync(new Void[0]);
			}

		} else if ("post_ad_req_count".equals(holder.action)) {
			Logger.d(ReportManager.TAG,
					"Postpone ad_request_count when network not available");
			// Counter requests are only stored here, as FAILED, and go out with the next
			// failed-data upload.
			new ReportRequestBuilder(holder.type).setUrl(holder.url)
					.buildTask().buildAsync();
		}

	}
}
