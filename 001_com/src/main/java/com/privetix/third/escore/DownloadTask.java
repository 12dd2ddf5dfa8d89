/*
 * Runnable posted by AndroidBridge that turns one download click into the wall activity's AdTask
 * and then completes or starts its download. A cached task from EscoreSdk.adCache is reused, and
 * the run stops if that task is in state 1. After the ids, pageType fields and a DownloadInfo are
 * filled in, a cached file of at least resourceSize bytes marks the task state 2 and sends it to
 * AdDownloader.handleDownloaded; otherwise an AdDownloader is created and started.
 */
package com.privetix.third.escore;

import android.widget.Toast;

import java.io.File;

class DownloadTask implements Runnable {
    private final String url;
    private final String adId;
    private final String title;
    private final String packageName;
    private final String pageType;
    private final long resourceSize;
    private final int isDownload;
    private final int signStatus;
    final AndroidBridge bridge;

    DownloadTask(AndroidBridge bridge, String url, int signStatus, String adId, int isDownload, String title, String packageName, String pageType, long resourceSize) {
        this.bridge = bridge;
        this.url = url;
        this.signStatus = signStatus;
        this.adId = adId;
        this.isDownload = isDownload;
        this.title = title;
        this.packageName = packageName;
        this.pageType = pageType;
        this.resourceSize = resourceSize;
    }

    public void run() {
        if ((url == null) || (url.equals(""))) {
            Toast.makeText(bridge.activity.context, "下载路径为空！", Toast.LENGTH_LONG).show();

            return;
        }

        int k = url.lastIndexOf("/");
        String filePath = url.substring(k + 1);

        AdConfig.signStatus = signStatus;

        String tip = "";
        String img = "";

        String[] attr = null;

        // A new task is used when the activity has none or the ad is not cached; otherwise the
        // cached DownloadNotifyThread's task is reused along with its state.
        if ((bridge.activity.adTask == null) || (EscoreSdk.adCache.get(adId) == null)
                ) {
            bridge.activity.adTask = new AdTask();
        } else {
            bridge.activity.adTask = ((DownloadNotifyThread) EscoreSdk.adCache.get(adId)).task;

            if (bridge.activity.adTask == null) {
                return;
            }
            //正在下载
            if (bridge.activity.adTask.state == 1) {
                return;
            }

        }

        if (isDownload == 0) {
            AdConfig.downloadFlag = 0;
        } else {
            AdConfig.downloadFlag = 1;
        }

        // adId must parse as an int; unlike the pageType fields below, this parse is not inside a
        // try.
        bridge.activity.adTask.id = Integer.parseInt(adId);
        bridge.activity.adTask.title = title;
        bridge.activity.adTask.packageName = packageName;
        // pageType is either a bare number or a comma list of page type, tip and image. When the
        // list has at least eight fields, it also carries step, isDp, the two strategy ids and the
        // delay time. For example, "1,t,a.png" sets page_type 1, tip "t" and img "a.png".
        int index = pageType.indexOf(",");
        if (index == -1)
            bridge.activity.adTask.page_type = Integer.parseInt(pageType);
        else
            try {
                attr = pageType.split(",");
                bridge.activity.adTask.page_type = Integer.parseInt(attr[0]);
                tip = attr[1];
                img = attr[2];

                if (attr.length >= 8) {
                    bridge.activity.adTask.step = Integer.parseInt(attr[3]);
                    bridge.activity.adTask.isDp = Integer.parseInt(attr[4]);
                    bridge.activity.adTask.strategyId = Long
                            .parseLong(attr[5]);
                    bridge.activity.adTask.strategyDetailId = Long
                            .parseLong(attr[6]);
                    bridge.activity.adTask.delay_time = Integer
                            .parseInt(attr[7]);
                }
            } catch (NumberFormatException e) {
                // A non-numeric field stops the parse at that point; fields set before it keep
                // their values.
                e.printStackTrace();
            }
        bridge.activity.adTask.isDownload = isDownload;
        // The task keeps an int copy, while the full long goes into downloadInfo.startTime and is
        // used for the size check below.
        bridge.activity.adTask.resourceSize = ((int) resourceSize);

        bridge.activity.adTask.downloadInfo = new DownloadInfo();
        bridge.activity.adTask.downloadInfo.id = Integer.parseInt(adId);
        bridge.activity.adTask.downloadInfo.url = url;
        bridge.activity.adTask.downloadInfo.filePath = filePath;
        bridge.activity.adTask.downloadInfo.fileName = title;
        bridge.activity.adTask.downloadInfo.title =  ImageCache.getCacheDirectory(bridge.activity.context);
        bridge.activity.adTask.downloadInfo.startTime = resourceSize;

        int index3 = url.lastIndexOf("/");
        String imgUrl = url.substring(index3 + 1);
        String img2 =  ImageCache.getCacheDirectory(bridge.activity.context) + imgUrl;
        File pictureFile = new File(img2);
        // For example, resourceSize 1024 with a 2048-byte cached file counts as complete; a
        // 512-byte file does not.
        if ((pictureFile.exists()) && (pictureFile.length() >= resourceSize)) {
            bridge.activity.adTask.state = 2;//下载完成
            if (EscoreSdk.adCache.get(adId) == null) {
                AdDownloader.recordTask(bridge.activity.context, bridge.activity.adTask, true);
            }
            AdDownloader.handleDownloaded(bridge.activity.context, bridge.activity.adTask);
            return;
        }
        // A cached entry whose file is gone is dropped before a new downloader is made.
        if (EscoreSdk.adCache.get(adId) != null && !(pictureFile.exists())) {
            EscoreSdk.adCache.remove(adId);
        }

        // Page types 0, 1 and 6 also pass the image from pageType to the downloader; other types
        // get only the tip.
        AdDownloader manager = null;
        //下载链接获取任务
        if ((bridge.activity.adTask.page_type == 0) || (bridge.activity.adTask.page_type == 1)
                || (bridge.activity.adTask.page_type == 6)) {
            manager = AdDownloader.create(
                    bridge.activity.context, bridge.activity.handler, tip, img
            );
        } else {
            manager = AdDownloader.create(
                    bridge.activity.context, bridge.activity.handler, tip
            );
        }
        manager.startDownload(bridge.activity.context, bridge.activity.adTask);
    }
}
