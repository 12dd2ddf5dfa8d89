package com.privetix.third.offerwall;

import android.text.TextUtils;

class ConfigCallback implements ResponseCallback {

    final OfferwallManager manager;
    final ResponseCallback callback;

    ConfigCallback(OfferwallManager manager, ResponseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        manager.logger.info("Receive config response");
        if (response != null && !TextUtils.isEmpty(response.body)) {
            ConfigInfo info = ConfigInfo.parse(response.body);
            if (info != null) {
                DmSettings.setConfig(info);
                if (callback != null) {
                    callback.onResponse(new Response(response.body));
                }
            } else {
                // 解析config返回异常
                Stats.record(manager.context, OfferwallConstants.eventRespConfigParseErr);
                if (callback != null) {
                    callback.onError(new ErrorInfo("", "config parse error"));
                }
            }
        } else if (callback != null) {
            callback.onError(new ErrorInfo("", "empty config response"));
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (callback != null) {
            callback.onError(error);
        }
        manager.logger.e("出现异常-> code:[" + error.getCode() + "] text:[" + error.getText() + "]");
    }
}
