/*
 * Carries out the cancel, pause and resume actions sent from the download notification's buttons.
 * Each intent carries the model DownloadTask as the "info" extra. Its URL is the key into
 * DownloadManager2.downloadTasks, and an intent whose key has no live task is dropped. Pausing
 * only sets the running task's volatile status, which its download loop checks after each buffer.
 * Resuming builds a new DownloadTask, because an AsyncTask instance runs only once. Cancelling
 * also removes the file, the notification, the DAO row and the URL's entries in DownloadManager2.
 */
package com.privetix.android.apkservice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.ad.Logger;

import java.io.File;
import java.io.IOException;

public class DownloadActionService extends IntentService {
    String logTag = "DownloadActionService";

    public DownloadActionService() {
        super("LoginService");
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    @Override
    protected void onHandleIntent(Intent intent) {
        // Without info nothing can be located, so the intent does nothing.
        com.ralnevio.v4.model.DownloadTask info = (com.ralnevio.v4.model.DownloadTask) intent.getSerializableExtra("info");
        if (null != info) {
            String key = info.getUrl();
            // The URL lookup is the only link between this intent and the background download, and
            // the same key is used for every removal below.
            com.privetix.android.apkservice.DownloadTask downloadTask = DownloadManager2.downloadTasks.get(key);
            if (null != downloadTask) {
                String action = intent.getAction();
                Logger.info(logTag, "action == " + action);
                if (!TextUtils.isEmpty(action)) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    int id = info.getNotifyId();

                    if ("DOWNLOAD_CANCEL".equals(action)) {

                        // Setting the status makes the running loop stop at its next read with
                        // result 300, whose handler does nothing, so all cleanup for a cancel
                        // happens here.
                        downloadTask.status = DownloadManager2.STATE_CANCELLED;
                        notificationManager.cancel(id);
                        File file = new File(DownloadManager2.downloadDir + info.getName() + ".apk");
                        // The canonical-path check keeps a name containing ".." from deleting a
                        // file outside the download directory.
                        if (file.exists() && isInsideDownloadDir(file)) {
                            file.delete();
                        }
                        DownloadManager2.downloadTasks.remove(key);
                        DownloadManager2.removeTask(key);

                        ApkDownloadDao.getInstance(this).deleteByUrl(key);
                        DownloadManager2.notifications.remove(key);

                    } else if ("DOWNLOAD_CONTINUE".equals(action)) {

                        if (downloadTask.status == DownloadManager2.STATE_PAUSED) {
                            // Marking the info as paused before constructing lets the new task's
                            // constructor move the stored state from pause to continue.
                            info.setState("APK_DOWNLOAD_PAUSE");
                            // Replacing the map entry makes later pause or cancel intents reach
                            // this new instance rather than the finished one.
                            downloadTask = new DownloadTask(this, info);
                            DownloadManager2.downloadTasks.put(key, downloadTask);
                            // From API 11, execute() runs tasks one at a time, so the thread pool
                            // executor lets this download run beside others.
                            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
                            } else {
                                downloadTask.execute(info);
                            }

                        } else {
                            DownloadTask downloadTask2 = DownloadManager2.downloadTasks.get(key);
                            Log.i("暂停时的info：",info.toString());
                            if (null != downloadTask2) {

                                // The running task sees this flag after its current buffer is
                                // written and returns result 200; its handler then shows the
                                // paused text.
                                downloadTask2.status = DownloadManager2.STATE_PAUSED;
                            } else {// 暂停的时候，如果对应正在下载的downloadTask已被销毁。
                                notificationManager.cancel(id);
                            }

                        }

                    }

                    else if ("DOWNLOAD_PAUSE".equals(action)) {
                        if (downloadTask.status == DownloadManager2.STATE_PAUSED) {
                            info.setState("APK_DOWNLOAD_PAUSE");
                            downloadTask = new DownloadTask(this, info);
                            DownloadManager2.downloadTasks.put(key, downloadTask);
                            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
                            } else {
                                downloadTask.execute(info);
                            }

                        } else {
                            DownloadTask downloadTask2 = DownloadManager2.downloadTasks.get(key);
                            Log.i("暂停时的info：",info.toString());
                            if (null != downloadTask2) {

                                downloadTask2.status = DownloadManager2.STATE_PAUSED;
                            } else {// 暂停的时候，如果对应正在下载的downloadTask已被销毁。
                                notificationManager.cancel(id);
                            }

                        }
                    }

                    // 通知栏暂停/继续按钮触发
                    else if ("DOWNLOAD_NOT_CANCEL".equals(action)) {

                        if (downloadTask.status == DownloadManager2.STATE_PAUSED) {
                            info.setState("APK_DOWNLOAD_PAUSE");
                            downloadTask = new DownloadTask(this, info);
                            DownloadManager2.downloadTasks.put(key, downloadTask);
                            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info);
                            } else {
                                downloadTask.execute(info);
                            }

                            // The receiver switches the notification button to the pause icon,
                            // since the download is running again.
                            Intent iconIntent = new Intent("com.privetix.android.receiver.PrivetixDownloadReceiver");
                            iconIntent.putExtra("drawable_id", android.R.drawable.ic_media_pause);
                            iconIntent.putExtra("notificationKey", key);
                            sendBroadcast(iconIntent);
                        } else {
                            DownloadTask downloadTask2 = DownloadManager2.downloadTasks.get(key);
                            Log.i("暂停时的info：",info.toString());
                            if (null != downloadTask2) {

                                downloadTask2.status = DownloadManager2.STATE_PAUSED;
                            } else {// 暂停的时候，如果对应正在下载的downloadTask已被销毁。
                                notificationManager.cancel(id);
                            }
                            Intent iconIntent = new Intent("com.privetix.android.receiver.PrivetixDownloadReceiver");
                            // After the task is asked to pause, the button shows the play icon so
                            // the next tap resumes it.
                            iconIntent.putExtra("drawable_id", android.R.drawable.ic_media_play);
                            iconIntent.putExtra("notificationKey", key);

                            sendBroadcast(iconIntent);
                        }

                    }

                }

            }

        }
    }

    private static boolean isInsideDownloadDir(File file) {
        try {
            // Both paths are made canonical and the base gets a trailing separator. For a base of
            // /sdcard/dl, the file /sdcard/dl2/a.apk fails and /sdcard/dl/a.apk passes. An
            // IOException counts as outside.
            String base = new File(DownloadManager2.downloadDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
