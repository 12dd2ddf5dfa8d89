package com.privetix.third.cocoad;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

// Installs a built-in app, copying the apk from the assets first when it is not saved yet.

class DownloadHandler2 extends Handler {
    final CcService service;

    private InputStream input;
    private RandomAccessFile output;
    private NotificationManager notificationManager;
    private int fileSize;
    private String savePath;
    private byte[] buffer;
    private final int bufferSize; // 20Kb
    private boolean notifyProgress;
    private String packageName;
    private String appName;
    private NotificationBuilder notificationBuilder;
    private boolean skipCheck;
    private String adInfo;
    private String downloadTag;
    private int adType;

    DownloadHandler2(CcService service,
            Looper looper,
            String builtInAppName,
            String fileName,
            String adInfo, 
            String downloadTag, 
            int downloadType,
            boolean isIgnoreApkInfo) {
        super(looper);
        this.service = service;
        this.bufferSize = 20 * 1024;
        this.buffer = new byte[this.bufferSize];
        appName = fileName;
        skipCheck = isIgnoreApkInfo;
        this.adInfo = adInfo;
        this.downloadTag = downloadTag;
        this.adType = downloadType;
        notificationManager = (NotificationManager) service.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationBuilder(service);
        savePath = resolveSavePath(String.valueOf(DeviceUtils.getExternalDir()), fileName);
        packageName = builtInAppName; 
    }

    private static String resolveSavePath(String baseDir, String fileName) {
        String candidate = baseDir + File.separator + fileName;
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(candidate).getCanonicalPath();
            if (targetPath.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator)) {
                return candidate;
            }
        } catch (IOException e) {
            Logger.e("CoCoAdSDK-PunchBoxService", "IOException:" + e.getMessage());
        }
        return null;
    }

    private void buildNotification() {
        notificationBuilder.setContentTitle(appName);
        notificationBuilder.setProgress(0, 0, true);
        notificationBuilder.setContentText(Strings.DOWNLOADING);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setTicker(Strings.DOWNLOAD_TICKER + " " + appName);
        PendingIntent contentIntent = PendingIntent.getBroadcast(service,
                hashCode(), createResultIntent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationBuilder.setContentIntent(contentIntent);
    }

    private void updateProgress(int progress) {
        notificationBuilder.setProgress(100, progress, false);
    }

    private void installApk(String fileFullPath) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(new File(fileFullPath)),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    private Intent createResultIntent() {
        Intent intent = new Intent(Constants.DOWNLOAD_RESULT_ACTION);
        intent.putExtra("full_path", savePath);
        intent.putExtra("pkg_name", packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private boolean checkAdValid(String adInfo) {
        AdRecordStore store = new AdRecordStore();
        return store.isValid(adInfo);
    }

    private void showDoneNotification() {
        notificationBuilder.setContentText(Strings.DOWNLOAD_FINISHED);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        PendingIntent contentIntent = PendingIntent.getBroadcast(service,
                hashCode(), createResultIntent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(contentIntent);
    }

    private void recordPreDownload() {
        AdRecordStore store = new AdRecordStore();
        store.saveAdType(adType, adInfo);
    }

    private void recordDownload() {
        AdRecordStore store = new AdRecordStore();
        store.saveDownloadTag(adInfo, downloadTag);
    }

    private void markPreDownloaded() {
        AdRecordStore store = new AdRecordStore();
        store.markPreDownloaded(adInfo);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                if (service.isPackageInstalled(packageName)) { // installed
                    Intent intent = service.packageManager.getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        service.startActivity(intent);
                    }
                    service.handler.sendEmptyMessage(1001);
                } else {
                    if (savePath == null) {
                        service.handler.sendEmptyMessage(1001);
                        break;
                    }
                    File file = new File(savePath);
                    if (file.exists()) { // has downloaded
                        if (skipCheck || checkAdValid(adInfo)) {
                            installApk(savePath);
                            service.handler.sendEmptyMessage(1001);
                        } else {
                            buildNotification();
                            notificationManager.notify(0, notificationBuilder.build());
                            sendEmptyMessage(3);
                        }
                    } else {// copy the built-in app from the assets
                        Logger.d("CoCoAdSDK-PunchBoxService", "MSG_BUILT_IN_APP_DOWNLOAD_START");
                        try {
                            input = service.getAssets().open("random");
                            fileSize = input.available();
                        } catch (IOException e) {
                            e.printStackTrace();
                            try {
                                if (input != null) {
                                    input.close();
                                    input = null;
                                }
                            } catch (IOException io) {
                                io.printStackTrace();
                                input = null;
                            }
                            service.handler.sendEmptyMessage(1001);
                            break;
                        }
                        try {
                            output = new RandomAccessFile(savePath, "rw");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            output = null;
                            service.handler.sendEmptyMessage(1001);
                            break;
                        }                       
                        if (notifyProgress) {
                            buildNotification();
                            notificationManager.notify(0, notificationBuilder.build());
                        }
                        sendEmptyMessage(1);
                    }
                }
                break;
            }
           
            case 1: {
                Logger.d("CoCoAdSDK-PunchBoxService", "MSG_BUILT_IN_APP_DOWNLOAD_ON_GOING");
                try {
                    int bytesRead;
                    int totalWriten = 0;
                    while ((bytesRead = input.read(buffer, 0, bufferSize)) != -1) {
                        output.write(buffer, 0, bytesRead);
                        totalWriten += bytesRead;
                        int progress = Math.round((float) totalWriten / (float) fileSize * 100.0f);
                        Logger.d("CoCoAdSDK-PunchBoxService", "totalWriten:" + totalWriten
                                + ", mFileSize:" + fileSize);
                        if (totalWriten == fileSize) {
                            Logger.d("CoCoAdSDK-PunchBoxService",
                                    "Before send MSG_BUILT_IN_APP_DOWNLOAD_FINISH");
                            notificationManager.cancel(0);
                            if (notifyProgress) {
                                showDoneNotification();
                                notificationManager.notify(0, notificationBuilder.build());
                            }
                            installApk(savePath);
                            service.handler.sendEmptyMessage(1001);
                        } else {
                            if (notifyProgress) {
                                updateProgress(progress);
                                notificationManager.notify(0, notificationBuilder.build());
                                Thread.sleep(200);
                            }
                        }
                    }
                } catch (IOException e) {
                    Logger.e("CoCoAdSDK-PunchBoxService", "IOException:" + e.getMessage());
                } catch (InterruptedException e) {
                    Logger.e("CoCoAdSDK-PunchBoxService", "InterruptedException:" + e.getMessage());
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                            input = null;
                        }
                        if (output != null) {
                            output.close();
                            output = null;
                        }
                    } catch (IOException e) {
                        Logger.e("CoCoAdSDK-PunchBoxService", "IOException:" + e.getMessage());
                        input = null;
                        output = null;
                    }
                    service.handler.sendEmptyMessage(1001);
                }
                break;
            }
            
            case 3: {
                Logger.d("CoCoAdSDK-PunchBoxService", "MSG_PRE_DOWNLOAD_AD_ON_GOING");
                for (int i = 0; i < 100; ) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    i += 20;
                    updateProgress(i);
                }
                showDoneNotification();
                Logger.d("CoCoAdSDK-PunchBoxService", "finish predown notification progress.");
                notificationManager.notify(0, notificationBuilder.build());
                markPreDownloaded();
                recordPreDownload();
                recordDownload();
                installApk(savePath);
                service.handler.sendEmptyMessage(1001);
                break;
            }
            
            default: break;
        }
    }
}
