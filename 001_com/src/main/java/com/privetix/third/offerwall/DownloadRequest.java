package com.privetix.third.offerwall;

import android.content.Context;

import java.util.HashMap;

/**
 * Request that adds device, screen, app and network details on top of BaseRequest's defaults.
 */
public class DownloadRequest extends BaseRequest {

    public DownloadRequest(Context context, ResponseCallback callback, HashMap params, String url) {
        super(context, callback, params, url);
    }

    @Override
    protected HashMap buildParams(HashMap params) {
        // Starts from the base defaults, so each key put below replaces a same-named base entry.
        HashMap defaults = super.buildParams(params);


        defaults.put("hwmodal", DeviceInfo.hwModal(context));
        defaults.put("carrier", DeviceInfo.carrier(context));
        defaults.put("so", DeviceInfo.systemOs(context));
        defaults.put("sw", String.valueOf(DeviceInfo.screenWidth(context)));
        defaults.put("sh", String.valueOf(DeviceInfo.screenHeight(context)));
        defaults.put("sd", String.valueOf(DeviceInfo.screenDensity(context)));
        defaults.put("pkg_name", DeviceInfo.packageName(context));
        defaults.put("pkg_vc", String.valueOf(DeviceInfo.versionCode(context)));
        defaults.put("pkg_vn", DeviceInfo.versionName(context));
        defaults.put("app_name", DeviceInfo.appName(context));

        // Location fields are sent only when the server config enables them. getConfig() stays
        // null until a config response has parsed, so this needs a loaded config.
        if(DmSettings.getConfig().isCoordinateEnabled()){
            String coord = DeviceInfo.coordinate(context);
            // With no fix, the status code is sent in place of the coordinate and its timestamp;
            // accuracy is sent either way.
            if (coord != null) {
                defaults.put("coord", coord);
                defaults.put("coord_ts", String.valueOf(DeviceInfo.coordinateTimestamp()));
            } else {
                defaults.put("coord_status", String.valueOf(DeviceInfo.coordinateStatus()));
            }
            defaults.put("coord_acc", String.valueOf(DeviceInfo.coordinateAccuracy()));
        }

        String network = DeviceInfo.networkType(context);
        if (network != null) {
            defaults.put("network", network);
        }
        defaults.put("ma", DeviceInfo.macAddress(context));
        defaults.put("ama", DeviceInfo.androidMacAddress(context));
        defaults.put("an", DeviceInfo.androidId(context));

        // Fixed capability list, identical on every download request.
        defaults.put("c", "DOWNLOAD,NOTR,TASKS");

        String odin = DeviceInfo.odin(context);
        // odin1 is always present, sent empty when no value is available.
        if(odin == null) odin = "";
        defaults.put("odin1", odin);

        defaults.put("is_root", String.valueOf(DeviceInfo.isRooted()));

        defaults.put("memoryinfo", DeviceInfo.memoryInfo(context));
        defaults.put("siminfo", DeviceInfo.simInfo(context));
        defaults.put("cpuinfo", DeviceInfo.cpuInfo(context));

        // cis is the stored imei_storage value, or null when none has been stored.
        defaults.put("cis", DmPreferences.getInstance(context).getString(ConfigKeys.imeiStorage, null));

        return defaults;
    }
}
