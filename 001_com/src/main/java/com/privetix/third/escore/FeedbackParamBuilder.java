/*
 * Builds the encrypted parameter string for user feedback. The query text and email are joined
 * with device and app identifiers, times and network type, then encrypted with CipherUtil. The
 * encrypted key and SDK version follow in clear, and an encryption error leaves the payload empty.
 */
package com.privetix.third.escore;

class FeedbackParamBuilder {
    final WActivity activity;

    FeedbackParamBuilder(WActivity activity) {
        this.activity = activity;
    }

    public String getFeedBackParam(String query, String emailAddr) {
        // query and emailAddr are inserted as given, with no URL encoding, so an "&" or "=" inside
        // them changes the field layout.
        String plain = "uuid=" + DeviceUtils.getUuid(activity.context)
                + "&appId=" + DeviceUtils.getAppId(activity.context) + "&aid=" + DeviceUtils.getAppId(activity.context)
                + "&yjf_version=androidV4.0.0" + "&userFeedback="
                + query + "&emailAddr=" + emailAddr + "&aik="
                + DeviceUtils.getAppKey(activity.context) + "&imei="
                + DeviceUtils.getImei(activity.context) + "&os=android&boot_time="
                + DeviceUtils.getBootTime() + "&current_time="
                + DeviceUtils.getCurrentTime() + "&mobile_net="
                + DeviceUtils.getNetworkType(activity.context)
                + "&coop_info="+AdConfig.coopInfo
                +"&telModel="+DeviceUtils.getPhoneModel();

        String encryStr = "";
        try {
            encryStr = CipherUtil.encrypt(plain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryStr + "&c=" + CipherUtil.getEncryptedKey()
                + "&sdk_version=" + "androidV4.0.1";
    }
}
