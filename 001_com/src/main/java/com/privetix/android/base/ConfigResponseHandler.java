/*
 * Parses the remote configuration reply into static PrivetixApplication state. From the "android"
 * object it rebuilds timeBuckets sorted by start time and sets ruleText and descriptionText. For
 * each entry of the "third" array, it hands the object to the matching ad controller singleton,
 * stores the array index as that controller's configIndex and appends the name to a fresh
 * taskOrders list. isWallConfigLoaded is set only after a non-empty "third" array has been walked.
 */
package com.privetix.android.base;

import com.privetix.android.entity.ScheduleInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ads.AdwoControl;
import com.ralnevio.v4.ads.DianleController;
import com.ralnevio.v4.ads.CyrevanController;
import com.ralnevio.v4.ads.DomobController;
import com.ralnevio.v4.ads.EscoreController;
import com.ralnevio.v4.ads.LimeiOfferWall;
import com.ralnevio.v4.ads.MiDiOfferWall;
import com.ralnevio.v4.ads.WanpuManager;
import com.ralnevio.v4.ads.YoumiControl;
import com.ralnevio.v4.ads.ZhuqueControl;
import com.ralnevio.v4.ads.ZuihuiwanControl;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseHandler extends AsyncHttpResponseHandler {

    final PrivetixApplication app;

    ConfigResponseHandler(PrivetixApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        // A null body does nothing and leaves every static value as it was.
        if (content != null) {
            try {
                JSONObject obj = new JSONObject(content);
                Logger.info("PrivetixApplication", "obj == " + obj);

                JSONObject androidConfig = null;
                // isNull is true for both a missing key and a JSON null, and optJSONObject yields
                // null for a value that is not an object; any of these skips the whole config.
                if (!obj.isNull("android")) {
                    androidConfig = obj.optJSONObject("android");
                }
                if (androidConfig != null) {
                    // schedule config.
                    JSONArray timeBucketAy;
                    // timeBuckets is cleared only when the key is present, so a reply without it
                    // keeps the old buckets, and a present value that is not an array empties the
                    // list and adds nothing.
                    if (!androidConfig.isNull("timeBucket")) {
                        PrivetixApplication.timeBuckets.clear();
                        timeBucketAy = androidConfig.optJSONArray("timeBucket");
                        if (timeBucketAy != null) {
                            for (int i = 0; i < timeBucketAy.length(); i++) {
                                JSONObject timeBucketObj = timeBucketAy.optJSONObject(i);
                                if (timeBucketObj != null) {
                                    // Array entries that are not objects are skipped, so the list
                                    // can be shorter than the array.
                                    PrivetixApplication.timeBuckets.add(new ScheduleInfo(timeBucketObj));
                                }
                            }
                        }
                        // TimeBucketComparator orders the buckets by ascending startTime.
                        if (PrivetixApplication.timeBuckets.size() > 1) {
                            Collections.sort(PrivetixApplication.timeBuckets, new TimeBucketComparator(this));
                        }
                    }
                    // A missing, JSON-null or empty rule all become the literal text "null", so
                    // ruleText is never null or empty after these lines.
                    PrivetixApplication.ruleText = androidConfig.isNull("rule") ? "null" : androidConfig.optString("rule");
                    if ("".equals(PrivetixApplication.ruleText)) {
                        PrivetixApplication.ruleText = "null";
                    }
                    // descriptionText gets the same "null" text for a missing key or a JSON null,
                    // but an empty string is kept as it is.
                    PrivetixApplication.descriptionText = androidConfig.isNull("description") ? "null" : androidConfig.optString("description");
                    // ad config.
                    JSONArray thirdAy = null;
                    if (!androidConfig.isNull("third")) {
                        thirdAy = androidConfig.optJSONArray("third");
                        Logger.info("PrivetixApplication", "third:" + thirdAy);
                    }
                    // A missing, JSON-null or empty array leaves both taskOrders and
                    // isWallConfigLoaded untouched.
                    if (thirdAy != null && thirdAy.length() > 0) {
                        String tmpAdName;
                        // A new list replaces the old one, so taskOrders holds only the names
                        // matched in this reply, in array order.
                        PrivetixApplication.taskOrders = new ArrayList<String>();
                        for (int i = 0; i < thirdAy.length(); i++) {
                            JSONObject thirdObj = thirdAy.optJSONObject(i);
                            // Entries without adname are skipped, but later entries still store
                            // their raw array index. For example, [{}, {"adname":"youmi"}] gives
                            // YoumiControl configIndex 1, while "youmi" sits at taskOrders index
                            // 0.
                            if (thirdObj != null && !thirdObj.isNull("adname")) {
                                tmpAdName = thirdObj.optString("adname");
                                Logger.info("PrivetixApplication", "tmpAdName:" + tmpAdName);
                                // Names matching no branch are ignored. A repeated name reloads
                                // the same singleton, overwrites its configIndex with the later
                                // index and adds the name to taskOrders a second time.
                                if ("waps".equals(tmpAdName)) {
                                    WanpuManager.getInstance().loadConfig(thirdObj);
                                    WanpuManager.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("waps");
                                } else if ("domob".equals(tmpAdName)) {
                                    DomobController.getInstance().loadConfig(thirdObj);
                                    DomobController.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("domob");
                                } else if ("youmi".equals(tmpAdName)) {
                                    YoumiControl.getInstance().loadConfig(thirdObj);
                                    YoumiControl.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("youmi");
                                } else if ("dianjoy".equals(tmpAdName)) {
                                    DianleController.getInstance().loadConfig(thirdObj);
                                    DianleController.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("dianjoy");
                                } else if ("yijifen".equals(tmpAdName)) {
                                    EscoreController.getInstance().loadConfig(thirdObj);
                                    EscoreController.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("yijifen");
                                } else if ("adwo".equals(tmpAdName)) {
                                    AdwoControl.getInstance().loadConfig(thirdObj);
                                    AdwoControl.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("adwo");
                                } else if ("limei".equals(tmpAdName)) {
                                    LimeiOfferWall.getInstance().loadConfig(thirdObj);
                                    LimeiOfferWall.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("limei");
                                } else if ("cyrevan".equals(tmpAdName)) {
                                    CyrevanController.getInstance().loadConfig(thirdObj);
                                    CyrevanController.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("cyrevan");
                                } else if ("miidi".equals(tmpAdName)) {
                                    MiDiOfferWall.getInstance().loadConfig(thirdObj);
                                    MiDiOfferWall.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("miidi");
                                } else if ("zhuque".equals(tmpAdName)) {
                                    ZhuqueControl.getInstance().loadConfig(thirdObj);
                                    ZhuqueControl.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("zhuque");
                                } else if ("zuihuiwan".equals(tmpAdName)) {
                                    ZuihuiwanControl.getInstance().loadConfig(thirdObj);
                                    ZuihuiwanControl.getInstance().configIndex = i;
                                    PrivetixApplication.taskOrders.add("zuihuiwan");
                                }
                            }
                        }
                        // Set whenever the array was non-empty, even if no entry matched a known
                        // name.
                        PrivetixApplication.isWallConfigLoaded = true;
                    }
                }
            } catch (JSONException e) {
                // Whatever was assigned before the exception, such as a cleared timeBuckets list,
                // stays in place.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Only prints the error, so a failed request keeps the previous configuration.
        error.printStackTrace();
    }
}
