/*
 * Builds the encrypted parameter string for a paged notice request. Page size and number, page
 * type and notice type are joined with fixed values such as image_type=1 and isSign=1, plus device
 * and app identifiers, times and network type. The string is encrypted with CipherUtil and
 * followed by the encrypted key and SDK version in clear.
 */
package com.privetix.third.escore;

class NotifyParamBuilder {
    final WActivity activity;

    NotifyParamBuilder(WActivity activity) {
        this.activity = activity;
    }

    public String getNotifyParam(String pageSize, String pageNo, String page_type, String noticeType) {
        String plain = "uuid=" + DeviceUtils.getUuid(activity.context)
                + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&page_type="
                + page_type + "&image_type=1&yjf_version=androidV4.0.0&appId="
                + DeviceUtils.getAppId(activity.context) + "&aid=" + DeviceUtils.getAppId(activity.context)
                + "&channel=" + DeviceUtils.getAppChannel(activity.context)
                + "&terminalType=mobile&imsi="
                + DeviceUtils.getCachedImsi(activity.context) + "&isSign=1&aik="
                + DeviceUtils.getAppKey(activity.context) + "&noticeType="+noticeType
                + "&imei=" + DeviceUtils.getImei(activity.context)
                + "&os=android&boot_time=" + DeviceUtils.getBootTime()
                + "&current_time=" + DeviceUtils.getCurrentTime() + "&mobile_net="
                + DeviceUtils.getNetworkType(activity.context)
                + "&coop_info="+AdConfig.coopInfo
                +"&telModel="+DeviceUtils.getPhoneModel();
        
        
        // On an encryption error, the stack trace is printed and the payload stays empty, yet the
        // key and version are still appended.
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
