/*
 * Builds the encrypted query string for an ad request from the wall activity. getAdParam joins the
 * ad id, page type, device and app identifiers, boot and current time, network type and
 * AdConfig.coopInfo into one key=value string, encrypts it with CipherUtil, then appends the
 * encrypted key and SDK version in clear.
 */
package com.privetix.third.escore;

class AdParamBuilder {
    final WActivity activity;

    AdParamBuilder(WActivity activity) {
        this.activity = activity;
    }

    public String getAdParam(String ad_id, String page_type) {
        String plain = "adId=" + ad_id + "&uuid="
                + DeviceUtils.getUuid(activity.context) + "&appId="
                + DeviceUtils.getAppId(activity.context) + "&aid=" + DeviceUtils.getAppId(activity.context)
                + "&channel=" + DeviceUtils.getAppChannel(activity.context)
                + "&yjf_version=androidV4.0.0" + "&terminalType=emobile&imsi="
                + DeviceUtils.getCachedImsi(activity.context) + "&aik="
                + DeviceUtils.getAppKey(activity.context) + "&page_type=" + page_type
                + "&imei=" + DeviceUtils.getImei(activity.context) + "&os=android&boot_time="
                + DeviceUtils.getBootTime() + "&current_time="
                + DeviceUtils.getCurrentTime() + "&mobile_net="
                + DeviceUtils.getNetworkType(activity.context)
                +"&coop_info="+AdConfig.coopInfo
                +"&telModel="+DeviceUtils.getPhoneModel();

        String encryStr = "";
        // If encryption throws, the stack trace is printed and encryStr stays empty, so the result
        // still carries "&c=" and sdk_version but no payload.
        try {
            encryStr = CipherUtil.encrypt(plain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryStr + "&c=" + CipherUtil.getEncryptedKey()
                + "&sdk_version=" + "androidV4.0.1";
    }
}
