package com.privetix.third.offerwall;

/**
 * Key names inside DmPreferences; renaming one leaves values stored under the old name unread.
 */
public interface ConfigKeys {
    String templateVn = "template_vn";
    String ppid = "ppid";
    String userId = "userid";

    String enabledShowNetworkDialog = "enabled_Show_NetWork_Dialog"; // 是否显示 网络弹窗
    String stateReport = "stateReport";
    String imeiStorage = "imei_storage";
}
