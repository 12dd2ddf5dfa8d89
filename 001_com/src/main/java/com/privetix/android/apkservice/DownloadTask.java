/*
 * Downloads one APK over HTTP on an AsyncTask thread into DownloadManager2.downloadDir, resuming
 * from the length of any partial file with a Range request. The constructor posts an ongoing
 * notification whose pause and cancel buttons start DownloadActionService. That service pauses or
 * cancels by writing the volatile status field, which the read loop checks after every buffer.
 * download() turns every outcome into a map holding a numeric "resCode" and the "info" model.
 * handleResult then turns that map, on the UI thread, into toasts, notification changes, DAO state
 * updates and removals from the DownloadManager2 maps. Progress reaches the notification through
 * publishProgress every 20 reads.
 */
package com.privetix.android.apkservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.util.IntentUtil;
import com.ralnevio.v4.ad.Logger;
import com.example.downloadtest.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;

public class DownloadTask extends AsyncTask<com.ralnevio.v4.model.DownloadTask, com.ralnevio.v4.model.DownloadTask, HashMap<String, Object>> {
    private Notification notification;
    private String logTag = "DownloadTask";
    public NotificationManager notificationManager;
    private int notificationId;
    // 1：下载中，2：暂停，3：取消
    public volatile int status = DownloadManager2.STATE_DOWNLOADING;
    Context context;

    public DownloadTask(Context context, com.ralnevio.v4.model.DownloadTask info) {
        this.context = context;

        addToQueue(info);
        // The DAO is asked to move the stored state to APK_DOWNLOAD_CONTINUE on the condition of
        // the info's current state, which the service sets to APK_DOWNLOAD_PAUSE before building a
        // resumed task.
        ApkDownloadDao.getInstance(context).updateStateIf(info.getUrl(),info.getState(),"APK_DOWNLOAD_CONTINUE");

    }

    protected HashMap<String, Object> download(com.ralnevio.v4.model.DownloadTask... params) {
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0].getUrl());

            Logger.info("apk下载URL：", params[0].getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            long totalSize = params[0].getSize();
            // A size of 0 means the total is not yet known; getContentLength may give -1 when the
            // server sends no length.
            if (totalSize == 0) {
                totalSize = conn.getContentLength();
                params[0].setSize(totalSize);
                // Reading the length already sent the request, and a connected HttpURLConnection
                // rejects new request properties, so a fresh connection is opened to carry the
                // Range header.
                conn.disconnect();
                conn = null;
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
            }
            
            String downloadInfoStatus = params[0].getState();
            
            Logger.info("任务状态(必须是：APK_DOWNLOAD_CONTINUE)：", downloadInfoStatus);

            long downLoaded = 0;
            Logger.info("DownloadInfo", params[0].toString());

            String pathName = params[0].getName() + ".apk";
            File file = new File(DownloadManager2.downloadDir + pathName);
            if (!isInsideDownloadDir(file)) {
                throw new FileNotFoundException(file.getPath());
            }

            if (!file.exists()) {
                file.createNewFile();
            } else {
                // An existing file's length counts as bytes already written, so a resumed download
                // continues where the file ends.
                downLoaded = file.length();

            }

            Logger.info("上次完成的长度为：", downLoaded + "");

            // 外部存储可用空间
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            // Free space on external storage is available blocks times block size; for example,
            // 1000 blocks of 4096 bytes give 4096000 bytes.
            long availableSize = availableBlocks * blockSize;
            Logger.info("可用空间为：", availableSize + "");

            // Only the remainder must fit. With 10000000 total and 4000000 on disk, 6000000 bytes
            // are needed; an unknown size of -1 makes this negative, so the check passes.
            long needSize = totalSize - downLoaded;
            if (needSize > availableSize) {

                // The task is dropped from the DAO and the manager here, and the 900 branch of
                // handleResult removes the rest.
                ApkDownloadDao.getInstance(context).deleteByUrl(params[0].getUrl());
                DownloadManager2.removeTask(params[0].getUrl());
                HashMap<String, Object> result = new HashMap<String, Object>();
                result.put("resCode", 900);
                result.put("info", params[0]);
                return result;

            }

            // A file already at full length is reported as finished without reading the body.
            if (totalSize > 0 && downLoaded == totalSize) {
                HashMap<String, Object> result = new HashMap<String, Object>();
                result.put("resCode", 100);
                result.put("info", params[0]);
                return result;
            }

            // getResponseCode below sends the request, so the header has to be set first.
            conn.setRequestProperty("Range", "bytes=" + downLoaded + "-" + totalSize);
            // A 200 reply to a range request means the server sent the whole file, so counting
            // restarts at 0 and the stream below truncates the file instead of appending.
            if (downLoaded > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                downLoaded = 0;
            }

            // 得到文件输出流
            fos = new FileOutputStream(file, downLoaded > 0);
            // 得到文件输入流
            is = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int len = -1;
            int count = 0;
            // The deletion check and the notification update run once per 20 reads, at most 20 ×
            // 4096 = 81920 bytes apart, so the notification is not reposted for every buffer.
            int maxCount = 20;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);

                downLoaded += len;
                // Progress goes to the model and the DAO after each buffer, so after a pause or
                // failure the DAO holds the last byte count.
                params[0].setDownloadedSize(downLoaded);
                ApkDownloadDao.getInstance(context).updateProgress(downLoaded, totalSize, params[0].getUrl());
                // Pause and cancel are checked only after the buffer is written, so the next
                // resume starts exactly at the file's length.
                if (status == DownloadManager2.STATE_PAUSED) {
                    closeQuietly(fos, is, conn);
                    HashMap<String, Object> result = new HashMap<String, Object>();
                    result.put("resCode", 200);
                    result.put("info", params[0]);

                    return result;
                }

                else if (status == DownloadManager2.STATE_CANCELLED) {
                    closeQuietly(fos, is, conn);
                    HashMap<String, Object> result = new HashMap<String, Object>();
                    result.put("resCode", 300);
                    result.put("info", params[0]);
                    return result;
                }

                // 每读取 maxCount 次更新一次进度
                if (++count == maxCount) {
                    // 下载的apk在下载过程中被删除
                    if (!file.exists()) {
                        closeQuietly(fos, is, conn);
                        HashMap<String, Object> result = new HashMap<String, Object>();
                        result.put("resCode", 800);
                        result.put("info", params[0]);
                        return result;
                    }
                    // Hands the same model to onProgressUpdate on the UI thread, which reads its
                    // downloaded and total sizes.
                    publishProgress(params);
                    count = 0;
                }

            }
            // End of stream is reported as 100, and handleResult then compares the file length
            // with the expected size.
            closeQuietly(fos, is, conn);
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("resCode", 100);
            result.put("info", params[0]);

            return result;

        } catch (MalformedURLException e) {
            // Java rejects a subclass catch placed after IOException, so these specific handlers
            // must stay above it to produce their own codes.
            e.printStackTrace();
            closeQuietly(fos, is, conn);
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("info", params[0]);
            result.put("resCode", 700);
            return result;

        } catch (ProtocolException e) {
            e.printStackTrace();
            closeQuietly(fos, is, conn);
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("info", params[0]);
            result.put("resCode", 600);
            return result;

        } catch (FileNotFoundException e) {
            // Also reached when the target path falls outside the download directory.
            e.printStackTrace();
            closeQuietly(fos, is, conn);
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("resCode", 500);
            result.put("info", params[0]);
            return result;

        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(fos, is, conn);
            HashMap<String, Object> result = new HashMap<String, Object>();
            // Code 400 is the one failure whose handler keeps the DAO row, marking it paused.
            result.put("resCode", 400);
            result.put("info", params[0]);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fos, is, conn);
            HashMap<String, Object> result = new HashMap<String, Object>();
            // Any other exception ends as code 1000 and falls to the last branch of handleResult.
            result.put("resCode", 1000);
            result.put("info", params[0]);
            return result;
        } finally {

            closeQuietly(fos, is, conn);
        }

    }

    /**
     * Same canonical-path test as in DownloadActionService. A false result makes download() end
     * with code 500 and keeps handleResult from starting the installer.
     */
    private static boolean isInsideDownloadDir(File file) {
        try {
            String base = new File(DownloadManager2.downloadDir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Every argument may be null, so this can run before any resource was opened.
     */
    private void closeQuietly(FileOutputStream fos, InputStream is, HttpURLConnection connection) {
        try {
            if (null != fos) {
                fos.close();
            }
            if (null != is) {
                is.close();

            }
            if (null != connection) {
                connection.disconnect();
            }
        } catch (IOException e) {

        }

    }

    @Override
    protected HashMap<String, Object> doInBackground(com.ralnevio.v4.model.DownloadTask... params) {
        return download(params);
    }

    @Override
    protected void onProgressUpdate(com.ralnevio.v4.model.DownloadTask... values) {
        updateProgress(values);

    }

    protected void updateProgress(com.ralnevio.v4.model.DownloadTask... values) {
        // The percent is downloaded size over total size; 512000 of 2048000 bytes gives 25.0,
        // shown as 25%. The float division keeps the fraction until the int casts.
        float progress = Float.parseFloat(values[0].getDownloadedSize() + "") / values[0].getSize() * 100;
        Logger.info(logTag, "onProgressUpdate()" + progress);
        // This is the RemoteViews built in addToQueue, so the icon and text are set again on every
        // update before the notification is reposted under the info's id.
        RemoteViews remoteViews = notification.contentView;
        remoteViews.setImageViewResource(R.id.iv_iv, DownloadManager2.getDefaultLogoResId());
        remoteViews.setTextViewText(R.id.tv_text, " 正在下载  " + values[0].getName());
        remoteViews.setTextViewText(R.id.tv_rate, (int) progress + "%");
        remoteViews.setProgressBar(R.id.progress, 100, (int) progress, false);
        notificationManager.notify(values[0].getNotifyId(), notification);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        handleResult(result);
    }

    protected void handleResult(HashMap<String, Object> result) {
        // Every map from download() carries both keys, and these casts rely on that.
        int resCode = (Integer) result.get("resCode");
        com.ralnevio.v4.model.DownloadTask info = (com.ralnevio.v4.model.DownloadTask) result.get("info");

        if (resCode == 100) {// 100:文件下载完成；200：下载暂停；300：下载任务取消；400:IOException；
                             // 500:FileNotFoundException；600:ProtocolException；700:MalformedURLException；
                             // 800:文件在下载过程中被删除；900:存储空间不足；1000:其他异常

            notificationManager.cancel(info.getNotifyId());
            File file = new File(DownloadManager2.downloadDir + info.getName() + ".apk");

            // A negative size means the length was never known, so the file is accepted as it is;
            // otherwise the lengths must match exactly. Expecting 2048000 bytes and finding
            // 2047000 deletes the file and shows the retry toast.
            if ((info.getSize() < 0 || file.length() == info.getSize()) && isInsideDownloadDir(file)) {
                Toast.makeText(context, info.getName() + "下载完成！", Toast.LENGTH_SHORT).show();
                Intent intent = IntentUtil.getInstallIntent(DownloadManager2.downloadDir + info.getName() + ".apk");
                context.startActivity(intent);
            } else {
                file.delete();
                Toast.makeText(context, info.getName() + "下载错误，请重试！", Toast.LENGTH_SHORT).show();
            }
            // 释放集合
            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            // The stored state moves to finished only from continue.
            ApkDownloadDao.getInstance(context).updateStateIf(info.getUrl(),"APK_DOWNLOAD_CONTINUE","APK_DOWNLOAD_FINISHED");
            DownloadManager2.notifications.remove(info.getUrl());

        } else if (resCode == 200) {// 下载暂停
            Logger.info("已经下载的长度！", info.getDownloadedSize()+"");
            Logger.info("DownloadInfo",  info.toString());
            // The notification stays up with the paused text and its buttons, so the service can
            // resume from it.
            notification.contentView.setTextViewText(R.id.tv_text, info.getName() + " 暂停中……");
            notificationManager.notify(info.getNotifyId(), notification);
            ApkDownloadDao.getInstance(context).updateStateIf(info.getUrl(),  "APK_DOWNLOAD_CONTINUE",  "APK_DOWNLOAD_PAUSE");
        } else if (resCode == 300) {
            // 下载任务取消，不做处理
        } else if (resCode == 400) {
            // The task leaves downloadTasks but not the manager's queue or the DAO, and its row is
            // marked paused.
            DownloadManager2.notifications.remove(info.getUrl());
            notificationManager.cancel(info.getNotifyId());
            DownloadManager2.downloadTasks.remove(info.getUrl());
            Toast.makeText(context, "网络异常，下载任务暂停！", Toast.LENGTH_SHORT).show();
            ApkDownloadDao.getInstance(context).updateStateIf(info.getUrl(),  "APK_DOWNLOAD_CONTINUE",  "APK_DOWNLOAD_PAUSE");
            // Only one timer is made across all tasks. It runs DownloadResumeTask with this task
            // after 10000 ms and then every 10000 ms.
            if(DownloadManager2.timer==null){    
                DownloadManager2.timer = new Timer();
                DownloadManager2.timer.schedule(new DownloadResumeTask(this), 10*1000, 10*1000);
            }
        } else if (resCode == 500) {

            // Codes 500, 600, 700, 800 and 900 and the default branch all end the download the
            // same way: the notification is cancelled and the task is removed from both manager
            // structures and the DAO. Only the toast differs.
            notificationManager.cancel(info.getNotifyId());
            Toast.makeText(context, "读取网络文件时发生错误！", Toast.LENGTH_SHORT).show();

            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            ApkDownloadDao.getInstance(context).deleteByUrl(info.getUrl());
            DownloadManager2.notifications.remove(info.getUrl());

        } else if (resCode == 600) {
            notificationManager.cancel(info.getNotifyId());
            Toast.makeText(context, "读取网络文件时发生错误！", Toast.LENGTH_SHORT).show();

            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            ApkDownloadDao.getInstance(context).deleteByUrl(info.getUrl());
            DownloadManager2.notifications.remove(info.getUrl());

        } else if (resCode == 700) {
            notificationManager.cancel(info.getNotifyId());
            Toast.makeText(context, "读取网络文件时发生错误！", Toast.LENGTH_SHORT).show();
            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            ApkDownloadDao.getInstance(context).deleteByUrl(info.getUrl());
            DownloadManager2.notifications.remove(info.getUrl());
        } else if (resCode == 900) {// 可用内存空间不足！
            notificationManager.cancel(info.getNotifyId());
            Toast.makeText(context, "存储空间不足，请整理SD卡后重试！", Toast.LENGTH_SHORT).show();
            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            ApkDownloadDao.getInstance(context).deleteByUrl(info.getUrl());
            DownloadManager2.notifications.remove(info.getUrl());

        } else if (resCode == 800) {//下载的apk在下载过程中被删除 
            notificationManager.cancel(info.getNotifyId());
            Toast.makeText(context, "下载中的文件已被删除！", Toast.LENGTH_SHORT).show();
            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            ApkDownloadDao.getInstance(context).deleteByUrl(info.getUrl());
            DownloadManager2.notifications.remove(info.getUrl());
        } else {
            notificationManager.cancel(info.getNotifyId());
            Toast.makeText(context, "读取网络文件时发生错误！", Toast.LENGTH_SHORT).show();
            DownloadManager2.downloadTasks.remove(info.getUrl());
            DownloadManager2.removeTask(info.getUrl());
            ApkDownloadDao.getInstance(context).deleteByUrl(info.getUrl());
            DownloadManager2.notifications.remove(info.getUrl());
        }
    }

    /**
     * Builds the notification and stores it in DownloadManager2.notifications under the URL, where
     * PrivetixDownloadReceiver finds it to switch the button icon.
     */
    private void addToQueue(com.ralnevio.v4.model.DownloadTask info) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationId = info.getNotifyId();

        CharSequence contentTitle = info.getName() + "已加入下载队列！";
        long when = System.currentTimeMillis();
        notification = new Notification(DownloadManager2.getDefaultLogoResId(), contentTitle, when);
        // The ongoing flag keeps the notification from being swiped away while the download is
        // live.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // 设置通知的感觉
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_apk_download2);
        notification.contentView.setTextViewText(R.id.tv_text, info.getName() + " 等待中……");

        Intent pauseIntent = new Intent(context, DownloadActionService.class);
        pauseIntent.setAction("DOWNLOAD_NOT_CANCEL");
        pauseIntent.putExtra("info", info);

        // Both PendingIntents use the notify id as request code but differ in action, so they stay
        // distinct. FLAG_UPDATE_CURRENT refreshes the info extra each time a task is built for the
        // same id.
        PendingIntent pauseOperation = PendingIntent.getService(context, info.getNotifyId(), pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(R.id.iv_pause_or_continue_download, pauseOperation);

        Intent intent = new Intent(context, DownloadActionService.class);
        intent.setAction("DOWNLOAD_CANCEL");
        intent.putExtra("info", info);

        PendingIntent operation = PendingIntent.getService(context, info.getNotifyId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentView.setOnClickPendingIntent(R.id.iv_cancel_download, operation);

        DownloadManager2.notifications.put(info.getUrl(), notification);
        notificationManager.notify(info.getNotifyId(), notification);

    }

}
