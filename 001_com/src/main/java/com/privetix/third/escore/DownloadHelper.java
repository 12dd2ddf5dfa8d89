package com.privetix.third.escore;

import android.content.Context;

import java.io.File;

/** Drops a cancelled download: its partial file and its entry in EscoreSdk.adCache. */
class DownloadHelper {

	static void cancelTask(Context context, AdTask task) {
		if (task.downloadInfo != null) {
			new File(task.downloadInfo.title + task.downloadInfo.filePath).delete();
		}
		if (EscoreSdk.adCache != null) {
			EscoreSdk.adCache.remove(String.valueOf(task.id));
		}
	}
}
