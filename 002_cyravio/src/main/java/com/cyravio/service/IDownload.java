package com.cyravio.service;

import android.content.Context;
import android.content.Intent;

/**
 * What DownloadService hands to its logic.
 */
public interface IDownload {

	int onStartCommand(Intent intent, int flags, int startId, Context context);
}
