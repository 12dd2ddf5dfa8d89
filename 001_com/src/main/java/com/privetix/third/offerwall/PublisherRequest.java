package com.privetix.third.offerwall;

import android.content.Context;

import java.util.HashMap;

/**
 * Builds its parameters from scratch without calling super.buildParams, so none of BaseRequest's
 * defaults are included, and signs through Stats.sign.
 */
public class PublisherRequest extends BaseRequest {

    private Logger logger = new Logger(PublisherRequest.class.getSimpleName());

    public PublisherRequest(Context context, ResponseCallback callback, HashMap params, String url) {
        super(context, callback, params, url);
        setUrl(this.url);
    }

    @Override
    protected HashMap buildParams(HashMap params) {
        // Caller params go in first, so every entry put below replaces a caller value with the
        // same key.
        HashMap defaults = new HashMap();
        if (params != null) {
            defaults.putAll(params);
        }

        String id = DmSettings.getPpid(context);
        // A missing publisher id is only logged; the request still goes out, just without "ipb".
        if (id != null && id.length() > 0) {
            defaults.put("ipb", id);
        } else {
            logger.error("publisher id is null or empty!");
        }

        defaults.put("idv", DeviceInfo.deviceId(context));
        defaults.put("ts", String.valueOf(System.currentTimeMillis()));
        defaults.put("sv", "020201");
        defaults.put("ov", DeviceInfo.osVersion(context));

        String network = DeviceInfo.networkType(context);
        if (network != null) {
            defaults.put("network", network);
        }

        defaults.put("hwmodal", DeviceInfo.hwModal(context));
        defaults.put("carrier", DeviceInfo.carrier(context));
        defaults.put("pkg_name", DeviceInfo.packageName(context));
        defaults.put("pkg_vc", String.valueOf(DeviceInfo.versionCode(context)));
        defaults.put("pkg_vn", DeviceInfo.versionName(context));
        defaults.put("app_name", DeviceInfo.appName(context));

        return defaults;
    }

    @Override
    protected String sign(HashMap params) {
        return Stats.sign(params);
    }
}
