/*
 * Builds the encrypted parameter string that reports the ad action named by type. Either one ad or
 * a list of ads is reported: the two branches differ only in whether id or ids carries the value,
 * with the other sent empty. The result is encrypted with CipherUtil and followed by the encrypted
 * key and SDK version in clear.
 */
package com.privetix.third.escore;

class PvParamBuilder {
    final WActivity activity;

    PvParamBuilder(WActivity activity) {
        this.activity = activity;
    }

    public String pvParam(String ad_id, String ad_ids, String type, String page_type) {
        String plain;
        // A non-empty ad_id wins and ad_ids is ignored; e.g. ad_id "5" with ad_ids "1,2" sends
        // "id=5&ids=". Only a null or empty ad_id sends the list, as "id=&ids=1,2".
        if (ad_id != null && !ad_id.equals("")) {
            plain = "uuid=" + DeviceUtils.getUuid(activity.context)
                    + "&id=" + ad_id + "&ids=&ac=" + type + ("&appId="
                    + DeviceUtils.getAppId(activity.context) + "&aid=")
                    + DeviceUtils.getAppId(activity.context) + "&channel="
                    + DeviceUtils.getAppChannel(activity.context) + "&page_type="
                    + page_type + "&yjf_version=androidV4.0.0" + "&terminalType=mobile&"
                    + "aik=" + DeviceUtils.getAppKey(activity.context) + "&imsi="
                    + DeviceUtils.getCachedImsi(activity.context)  + "&imei="
                    + DeviceUtils.getImei(activity.context) + "&os=android&boot_time="
                    + DeviceUtils.getBootTime() + "&current_time="
                    + DeviceUtils.getCurrentTime() + "&mobile_net="
                    + DeviceUtils.getNetworkType(activity.context)
                    +"&coop_info="+AdConfig.coopInfo
                    +"&telModel="+DeviceUtils.getPhoneModel();
        } else {
            // A null ad_ids becomes the text "null" here through string concatenation.
            plain = "uuid=" + DeviceUtils.getUuid(activity.context)
                    + "&id=&ids=" + ad_ids + "&ac=" + type + ("&appId="
                    + DeviceUtils.getAppId(activity.context) + "&aid=")
                    + DeviceUtils.getAppId(activity.context) + "&channel="
                    + DeviceUtils.getAppChannel(activity.context) + "&page_type="
                    + page_type + "&yjf_version=androidV4.0.0"
                    + "&terminalType=mobile&" + "aik=" + DeviceUtils.getAppKey(activity.context)
                    + "&imsi=" + DeviceUtils.getCachedImsi(activity.context) + "&imei="
                    + DeviceUtils.getImei(activity.context) + "&os=android&boot_time="
                    + DeviceUtils.getBootTime() + "&current_time="
                    + DeviceUtils.getCurrentTime() + "&mobile_net="
                    + DeviceUtils.getNetworkType(activity.context)
                    +"&coop_info="+AdConfig.coopInfo
                    +"&telModel="+DeviceUtils.getPhoneModel();
        }

        // If encryption throws, the trace is printed and only the clear suffix is returned.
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
