package com.privetix.android.apkservice;

import java.util.TimerTask;

import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.ad.CommonUtils;

/**
 * Periodic check: once it passes, the shared timer is stopped, the pending
 * task lists are cleared and the stored downloads are resumed. The timer is
 * stopped anyway after 30 runs.
 */
class DownloadResumeTask extends TimerTask{

	final DownloadTask task;
	int runCount = 0;
	DownloadResumeTask(DownloadTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		// Counted on every run, even without a network, so the 30-run cap applies when the check
		// never passes.
		runCount++;
		if(CommonUtils.isNetworkAvailable(task.context)){
			DownloadManager2.timer.cancel();
			// Nulling the field lets the run-30 check below skip a second cancel.
			DownloadManager2.timer = null;
			DownloadManager2.tasks.clear();
			DownloadManager2.downloadTasks.clear();
			ApkDownloadDao.getInstance(task.context).resumeDownloads();
		}
		// the timer may already have been stopped above
		if(runCount == 30 && DownloadManager2.timer != null){
			DownloadManager2.timer.cancel();
			DownloadManager2.timer = null;
		}
	}

}
