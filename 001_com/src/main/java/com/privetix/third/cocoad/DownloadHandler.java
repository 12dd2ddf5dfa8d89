/*
 * Runs the download manager's one-at-a-time download state machine on this handler's thread, where
 * each message code is one event in a request's life or a user-facing toast. Codes 0 to 3 expect a
 * NotificationBuilder in msg.obj, store it on the manager and re-post the notification mostly for
 * HIGH priority requests. The handler reads and writes manager state directly (currentRequest,
 * queue, pendingRequests, notificationBuilder). In this handler currentRequest is set only by code
 * 6 and cleared only by codes 3 and 8. Both of those, like code 5 after loading pending jobs, send
 * code 6 to pick the next runnable request from the queue.
 */
package com.privetix.third.cocoad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class DownloadHandler extends Handler{

    final DownloadManager2 manager;

    DownloadHandler(DownloadManager2 manager){
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
            // download started
            case 0:
                // The builder is kept for later codes; the notification is posted here only for a
                // READY request whose isStored() is false.
                manager.notificationBuilder = (NotificationBuilder) msg.obj;
                manager.reportRequestStatus(DownloadMessage.START, -1);
                if(manager.currentRequest.getStatus() == DownloadStatus.READY && !manager.currentRequest.isStored()){
                    manager.notificationManager.notify(manager.currentRequest.getNotificationId(), manager.notificationBuilder.build());
                }
                // The notified flag makes the started toast (code 11) appear once per request, and
                // only for HIGH priority.
                if(!manager.currentRequest.isNotified() && manager.currentRequest.getPriority() == Priority.HIGH){
                    sendEmptyMessage(11);
                    manager.currentRequest.setNotified(true);
                }
                break;
            // data transfer begins
            case 1: {
                manager.notificationBuilder = (NotificationBuilder) msg.obj;
                // A request already past READY or WAITING is being resumed, so it reports RESUMED;
                // otherwise this is its first transfer and it reports DOWNLOADING.
                if(manager.currentRequest.getStatus() != DownloadStatus.READY && manager.currentRequest.getStatus() != DownloadStatus.WAITING){
                    manager.reportRequestStatus(DownloadMessage.RESUMED, -1);
                }else{
                    manager.reportRequestStatus(DownloadMessage.DOWNLOADING, -1);
                }
                if(manager.callback != null) manager.callback.onStart();
                if(manager.currentRequest.getPriority() == Priority.HIGH){
                    manager.notificationManager.notify(manager.currentRequest.getNotificationId(), manager.notificationBuilder.build());
                }
                // Broadcasts the start with the request's package name so receivers outside the
                // manager can react to it.
                Intent intent = new Intent("com.punchbox.action.start_download");
                intent.putExtra("packagename", manager.currentRequest.getPackageName());
                manager.context.sendBroadcast(intent);
                break;
            }
            // progress update
            case 2:
                manager.notificationBuilder = (NotificationBuilder) msg.obj;
                // Only HIGH priority downloads get their notification refreshed on progress.
                if(manager.currentRequest.getPriority() == Priority.HIGH){
                    manager.notificationManager.notify(manager.currentRequest.getNotificationId(), manager.notificationBuilder.build());
                }
                break;
            case 3:
                Logger.d("CoCoAdSDK-DownloadManager", "MSG_DOWNLOAD_FINISH");
                manager.notificationBuilder = (NotificationBuilder) msg.obj;
                if(manager.currentRequest.getPriority() == Priority.HIGH){
                    manager.notificationManager.notify(manager.currentRequest.getNotificationId(), manager.notificationBuilder.build());
                }
                // Non-stored requests go straight to installation; stored ones skip it and have
                // their ad record deleted instead.
                if(!manager.currentRequest.isStored()){
                    manager.installApk(manager.currentRequest.getFilePath());
                }
                // The package name is read from the downloaded file and written to the DB row and
                // the request before FINISH is reported.
                String packageName = manager.getApkPackageName(manager.currentRequest.getFilePath());
                new DownloadDao().updatePackageName(manager.currentRequest.getDbId(), packageName);
                if(manager.currentRequest.isStored()){
                    new AdRecordStore().delete(manager.currentRequest.getAdId());
                }
                manager.currentRequest.setPackageName(packageName);
                manager.reportRequestStatus(DownloadMessage.FINISH, -1);
                if(manager.callback != null) manager.callback.onFinish();
                manager.notificationBuilder = null;
                // Polling assumes the finished request is the queue head; the current slot is then
                // freed so code 6 can start the next request if any remain.
                manager.queue.poll();
                manager.currentRequest.release();
                manager.currentRequest = null;
                if(manager.queue.peek() != null)
                    sendEmptyMessage(6);
                Intent intent = new Intent("com.punchbox.action.download_finish");
                intent.putExtra("packagename", packageName);
                manager.context.sendBroadcast(intent);
                break;
            // download error, arg1 holds the error code
            case 4:
                Logger.w("CoCoAdSDK-DownloadManager", "Error happens while downloading, errorCode:" + msg.arg1);
                // An error can arrive with no current request, so the notification cancel and
                // status report are guarded, while the callback and handleError still run with the
                // error code from arg1.
                if(manager.currentRequest != null){
                    manager.notificationManager.cancel(manager.currentRequest.getNotificationId());
                    manager.reportRequestStatus(DownloadMessage.ERROR, msg.arg1);
                }
                if(manager.callback != null) manager.callback.onError();
                manager.handleError(msg.arg1);
                break;
            // pending requests loaded from the DB
            case 5:
                // The DB query has delivered its results, so the manager drops its reference to
                // the query thread.
                manager.dbQueryThread = null;
                // addAll and clear run under the list's monitor so entries added by other code
                // holding the same lock are not lost between the two calls.
                synchronized (manager.pendingRequests){
                    if(!manager.pendingRequests.isEmpty()){
                        Logger.d("CoCoAdSDK-DownloadManager", "There are " + manager.pendingRequests.size() + " pending download job found in DB.");
                        manager.queue.addAll(manager.pendingRequests);
                        manager.dumpQueue();
                        manager.pendingRequests.clear();
                        sendEmptyMessage(6);
                    }else{
                        Logger.d("CoCoAdSDK-DownloadManager", "No pending download request in DB.");
                    }
                }
                break;
            case 6:
                Logger.d("CoCoAdSDK-DownloadManager", "New download request.");
                // Only one download runs at a time and none starts without network; the request
                // stays queued for a later code 6.
                if(manager.currentRequest != null || !manager.networkAvailable){
                    Logger.w("CoCoAdSDK-DownloadManager", "mCurrentRequest:" + manager.currentRequest + ", mIsNetworkAvailable:" + manager.networkAvailable);
                    break;
                }
                manager.dumpQueue();
                DownloadRequest request;
                // Drops requests from the queue head until one may run now. With isMobileAllowed()
                // true every head is kept. With it false, LOW requests are removed, HIGH requests
                // are kept only if not wifi-only and in READY status, and any other priority is
                // kept. Example: a HIGH wifi-only head with mobile not allowed is removed and the
                // next one is checked. Removed requests are not re-queued.
                while(true){
                    request = (DownloadRequest) manager.queue.peek();
                    if(request == null) break;
                    if(request.getPriority() != Priority.LOW || manager.appInfoProvider.isMobileAllowed()){
                        if(request.getPriority() != Priority.HIGH || request.isWifiOnly() || request.getStatus() == DownloadStatus.READY
                                || manager.appInfoProvider.isMobileAllowed()){
                            if(request.getPriority() != Priority.HIGH || !request.isWifiOnly()
                                    || manager.appInfoProvider.isMobileAllowed()){
                                break;
                            }
                        }
                    }
                    manager.queue.remove(request);
                }
                // nothing left in the queue that may run now
                if(request == null) break;
                // The chosen request stays in the queue while it runs; code 3 polls it out when it
                // finishes.
                manager.currentRequest = request;
                manager.currentRequest.start();
                break;
            case 7:
                Logger.d("CoCoAdSDK-DownloadManager", "We receive a high PRI request, cancel the on-going one.");
                // Used to preempt the running download; currentRequest is dereferenced without a
                // null check, so a current request must exist.
                manager.currentRequest.cancel();
                break;
            case 8:
                Logger.d("CoCoAdSDK-DownloadManager", "Cancel complete.");
                manager.reportRequestStatus(DownloadMessage.CANCEL, -1);
                // The slot is freed without touching the queue, and code 6 then rescans it, so a
                // request still queued can be picked again.
                manager.currentRequest.release();
                manager.currentRequest = null;
                sendEmptyMessage(6);
                break;
            // pass the download list url on to the result handler
            case 9:
                // Forwards the URL as message 2 to the manager's result handler, tagged as a
                // DownloadList request with the client version.
                Bundle bundle = new Bundle();
                bundle.putString("url", (String)msg.obj);
                bundle.putString("sub_type", "DownloadList");
                bundle.putInt("client_version", Constants.CLIENT_VERSION);
                Message m = Message.obtain(manager.resultHandler, 2);
                m.setData(bundle);
                m.sendToTarget();
                break;
            // predownload list loaded
            case 10:
                if(msg.obj == null || !(msg.obj instanceof List)) break;
                // Predownloads run only on a connected Wi-Fi network; otherwise the whole list is
                // skipped by this handler.
                if(manager.networkAvailable && manager.networkType == NetworkConstants.TYPE_WIFI){
                    @SuppressWarnings("unchecked")
                    List<AdData> ads = (List<AdData>) msg.obj;
                    for(AdData ad: ads){
                        if(!ad.isApkDownloaded()){
                            Logger.d("CoCoAdSDK-DownloadManager", "download predown apk.");
                            // Each ad is checked separately: the apk goes to startDownload with
                            // the ad URL joined to its query params by '&' and the flag true, and
                            // the resources go to the predownload manager, each only if not
                            // already downloaded.
                            manager.startDownload(ad.getApkUrl(), ad.getUrl() + "&" + ad.getQueryParams(), true);
                        }
                        if(!ad.isResDownloaded()){
                            Logger.d("CoCoAdSDK-DownloadManager", "download predown res.");
                            PredownloadManager.getInstance().predownload(ad.getResUrl(), ad.getParams());
                        }
                    }
                }
                break;
            // user-facing toasts
            case 11:
                Toast.makeText(manager.context, Strings.MSG_DOWNLOAD_STARTED, Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Toast.makeText(manager.context, Strings.MSG_NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                Toast.makeText(manager.context, Strings.MSG_DOWNLOAD_FAILED, Toast.LENGTH_SHORT).show();
                break;
            // Codes 22 and 23 show the same failure message.
            case 23:
                Toast.makeText(manager.context, Strings.MSG_DOWNLOAD_FAILED, Toast.LENGTH_SHORT).show();
                break;
            case 24:
                Toast.makeText(manager.context, Strings.MSG_INSTALL_FAILED, Toast.LENGTH_SHORT).show();
                break;
            case 25:
                Toast.makeText(manager.context, Strings.MSG_NO_STORAGE, Toast.LENGTH_SHORT).show();
                break;
            case 26:
                Toast.makeText(manager.context, Strings.MSG_NO_SPACE, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
