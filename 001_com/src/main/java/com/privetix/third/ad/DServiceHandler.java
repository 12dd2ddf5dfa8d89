package com.privetix.third.ad;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class DServiceHandler extends Handler {
    final DService service;

    public DServiceHandler(DService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int requestType = (int) msg.getData().getInt("requestType");

        LogUtil.logInfo(DService.getTag(), "handler () -- the what is:" + msg.what
                + "; requestType:" + requestType);

        switch (msg.what) {

        // 请求失败或下载失败
        case -1:
        case 403:
        case 404:
        case 408:
        case 500:
        case 504:
        case 100000:
        case 100001:
        case 100002:
        case 100003:
        case 100005:
        case 100006:
        case 100009:
        case 100010:
        case 100015:
        case 100030:
            service.onDownloadFailed(requestType, msg);
            break;

        case 100008: // 下载成功
            LogUtil.logInfo(DService.getTag(), "handleMessage() -- download success, requestType:"
                            + requestType + ";the adid is:"
                            + service.curAdId);

            if (requestType == 0) {
                LogUtil.logInfo(DService.getTag(), "handleMessage() -- download success -- curDownloadData.getPackagename():"
                                + service.curDownloadData.getPackageName());
                // 更新数据库中的下载状态
                DownloadDao.getInstance(service.context).updateStatus(
                        service.curDownloadData.getPackageName(), 3);
                service.finishDownload();

                // 发出下载成功broadcast
                service.sendBroadcast2(MessageUtil.getDownloadSuccessAction(service,
                        service.curDownloadData.getError()),
                        service.curDownloadData.getPackageName(), 3);

                service.onDownloadSuccess();
            } else if (requestType == 2) {
                String action = msg.getData().getString(
                        "requestAction");

                service.saveState("fwstate_" + service.curAdId, -1, service.context);

                // 发出请求成功broadcast
                service.sendBroadcast2(MessageUtil.getFrameworkSuccessAction(service,
                        service.curAdId));

                if (action != null
                        && "requestFrameWork".equals(action.trim())) {
                    // 设置当前下载数据为null
                    service.setCurDownloadData(null);
                }

            } else if (requestType == 1) {
                String content = msg.getData().getString("content");
                String responseContent = msg.getData().getString(
                        "responseContent");
                String action = msg.getData().getString(
                        "requestAction");

                LogUtil.logInfo(DService.getTag(), "handleMessage() -- the content is:"
                                + responseContent
                                + ";reqeustAction:"
                                + action);

                Intent intent = new Intent();

                if (action != null
                        && "requestIsTurnOffAd".equals(action.trim())) {
                    intent.setAction(MessageUtil.getTurnOffAction(service.context,
                            service.curAdId));
                    // 设置当前下载数据为null
                    service.setCurDownloadData(null);
                } else if (action != null
                        && "requestReportInstall".equals(action.trim())) {
                    intent.setAction(MessageUtil.getInstallReportAction(service.context));
                }

                intent.putExtra("packageName", msg.getData().getString("packageName"));
                intent.putExtra("content", content);
                intent.putExtra("responseContent", responseContent);

                service.sendBroadcast(intent); // 发送广播
            }
            break;
        case 100021: // 请求turnOff成功
            LogUtil.logWarning(DService.getTag(), "handleMessage() -- request turnoff is success");

            // 发出turnoff广播
            service.sendBroadcast2(MessageUtil.getTurnOffAction(service, service.curAdId));

            // 在这里设置当前下载数据为null
            service.setCurDownloadData(null);
            break;

        case 100028: // 请求框架失败
            RequestData data = (RequestData) msg.obj;

            if (data != null && data.getRetryCount() < 3) {
                LogUtil.logInfo(DService.getTag(), "handleMessage() -- request error,the request num is:"
                                + data.getRetryCount());

                // 设置次数
                data.setRetryCount(data.getRetryCount() + 1);

                // 重新发出请求
                service.handleEvent(data, 0L,
                        service.curAdId);
            } else {// 重试次数用完后发出失败broadcast
                Intent intent = new Intent();

                intent.setAction(MessageUtil.getFrameworkFailedAction(service, service.curAdId));

                String error = msg.getData().getString("error");

                LogUtil.logWarning(DService.getTag(), "handleMessage() -- request error,the request num is:"
                                + (data != null ? data.getRetryCount() : 0)
                                + ";  the error is:"
                                + error);

                intent.putExtra("responseContent", error);

                // 发出广播
                service.sendBroadcast(intent);

                // 设置当前下载数据为null
                service.setCurDownloadData(null);
            }
            break;

        default:
            service.onDownloadFailed(requestType, msg);
            break;
        }
    }
}
