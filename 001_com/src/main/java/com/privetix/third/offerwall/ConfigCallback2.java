package com.privetix.third.offerwall;

import android.text.TextUtils;

class ConfigCallback2 implements ResponseCallback {
    final ConfigLoader loader;

    ConfigCallback2(ConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Response response) {

        loader.logger.info("Receive config response");

        // An empty body or a parse failure keeps the previous config; only the parse failure is
        // counted.
        if (response != null && !TextUtils.isEmpty(response.body)) {
            ConfigInfo info = ConfigInfo.parser(response.body);
            if (info != null) {
                DmSettings.setConfig(info);
            } else {
                // 解析失败
                Stats.record(loader.context, "resp_configparseerr");
            }
        }

        // finish() runs on every path, success or error, so the loader is never left waiting on
        // this response.
        loader.finish();
    }


    @Override
    public void onError(ErrorInfo err) {
        loader.logger.error("出现异常-> code:[" + err.getCode() + "] text:[" + err.getText() + "]");
        Stats.record(loader.context, "resp_configerr");
        loader.finish();
    }
}
