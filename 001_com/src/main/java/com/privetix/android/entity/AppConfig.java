/*
 * Parses the server's main configuration JSON into fields that start with defaults: the shop name
 * from jifenName, the wall switch from jifenSwitch, and the status and name from cocogame. The
 * constructor copies each wall decision into AdManager.getInstance().awapsAppEnabled, so the two
 * match after parsing. Later writes to the public wallOpen field do not reach AdManager. The
 * no-argument constructor keeps every default: wall closed and status "0".
 */
package com.privetix.android.entity;

import android.util.Log;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 服务器下发的主体配置：开关、名称等
 */
public class AppConfig {
    String logTag = "PrivetixConfig";
    private String shopName = "积分商城";//配置表示记录积分商城名称
    public boolean wallOpen = false;//积分墙是否开启
    private String cocogameStatus = "0";//下发的小游戏开关logo,0close,1open
    private String cocogameName = "小游戏";
    public AppConfig() {
    }

    /**
     * A null config throws NullPointerException at the first isNull call. isNull is true both for
     * a missing key and for a JSON null, so either case leaves the matching default in place.
     */
    public AppConfig(JSONObject config) {
        Log.i(logTag, "config == " + config);
        if (!config.isNull("jifenName")) {
            setShopName(config.optString("jifenName"));
        }
        if (!config.isNull("jifenSwitch")) {
            JSONObject jifenSwitch = config.optJSONObject("jifenSwitch");
            Log.i(logTag, "jifenSwitch == " + jifenSwitch);
            if(jifenSwitch != null && !jifenSwitch.isNull("android")) {
                // optInt gives 0 when the value is not a number, so only a value equal to 1 opens
                // the wall; for example 2 or "on" closes it.
                int androidSwitch = jifenSwitch.optInt("android");
                Log.i(logTag, "tmp1 == " + androidSwitch);
                wallOpen = (1 == androidSwitch);
                Log.d(logTag, "shouldWallOpen == " + wallOpen);
                AdManager.getInstance().awapsAppEnabled = wallOpen;
                if(wallOpen) {
                    try {
                        // The channel check runs only while the wall is on, so it can turn the
                        // wall off but never on. The match is an exact test against each entry of
                        // the array.
                        if(!jifenSwitch.isNull("aClosech")) {
                            // optJSONArray returns null for a value that is not an array, and the
                            // NullPointerException from length() is caught below, leaving wallOpen
                            // true from the android flag. Example: aClosech ["a","b"] with channel
                            // "b" sets wallOpen false.
                            JSONArray closedChannels = jifenSwitch.optJSONArray("aClosech");
                            Log.d(logTag, "closedChannels == " + closedChannels);
                            String curChannel = PrivetixApplication.getInstance().getResources().getString(R.string.umeng_channel);
                            Log.d(logTag, "curChannel == " + curChannel);
                            boolean channelClosed = false;
                            for (int i = 0; i < closedChannels.length(); i++) {
                                if (curChannel.equals(closedChannels.optString(i))) {
                                    channelClosed = true;
                                    break;
                                }
                            }
                            wallOpen = !channelClosed;
                            AdManager.getInstance().awapsAppEnabled = wallOpen;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!config.isNull("cocogame")) {
            JSONObject cocogame = config.optJSONObject("cocogame");
            if (cocogame != null) {
                // If cocogame is present but not an object, optJSONObject returns null and both
                // values keep their defaults. A null status or name falls back to "0" or 小游戏.
                setCocogameStatus(cocogame.isNull("status")?"0":cocogame.optString("status"));
                setCocogameName(cocogame.isNull("name")?"小游戏":cocogame.optString("name"));
            }
        }
    }

    public String getShopName() {
        if(shopName == null) {//为空时返回默认的积分商城名称
            shopName = "积分商城";
        }
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCocogameStatus() {
        return cocogameStatus;
    }

    public void setCocogameStatus(String cocogameStatus) {
        this.cocogameStatus = cocogameStatus;
    }

    public String getCocogameName() {
        return cocogameName;
    }

    public void setCocogameName(String cocogameName) {
        this.cocogameName = cocogameName;
    }
}
