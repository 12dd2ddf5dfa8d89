/*
 * Handles a tap on an app wall item: the click is reported, then an installed app is launched.
 * Otherwise, with a network, the ad's kind picks the action: APK download, web page, or opening
 * the link. Without a network a toast is shown. For downloads, a non-empty stored click-down
 * preference or an on click-down switch starts the download directly; any other case asks first.
 * For web pages, only an on switch together with an empty preference opens the page directly.
 */
package com.cyravio.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyravio.constant.Constants;
import com.cyravio.model.bean.AdSwitches;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.DialogStrings;
import com.cyravio.util.NetworkUtils;
import com.cyravio.util.SpUtil;
import com.cyravio.util.SwitchUtils;

class AppWallItemClickListener implements AdapterView.OnItemClickListener {
    final BoxDActivityLogic logic;
    final Activity activity;

    AppWallItemClickListener(BoxDActivityLogic logic, Activity activity) {
        this.logic = logic;
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's item is cast to AppWallAdInfo; a null item makes the tap do nothing, not
        // even the click report.
        AppWallAdInfo appWallAdInfo = (AppWallAdInfo) adapterView.getAdapter().getItem(position);
        if (appWallAdInfo != null) {
            // The click is reported before any branch, so it is sent even when the app is
            // installed or the network is down.
            logic.sendClickAction(appWallAdInfo, activity);
            if (logic.isInstall(appWallAdInfo.getPackageName(), activity)) {
                PackageManager pm = activity.getPackageManager();
                // This empty intent is replaced by getLaunchIntentForPackage, which returns null
                // for a package with no launcher activity; in that case nothing starts.
                Intent intent = new Intent();
                try {
                    intent = pm.getLaunchIntentForPackage(appWallAdInfo.getPackageName());
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (NetworkUtils.isNetworkAvailable(activity)) {
                // The switches may be null or lack a click-down entry; each branch below treats
                // both cases like a switch that is off.
                AdSwitches switches = SwitchUtils.getAdSwitches(activity, appWallAdInfo);
                // kind 2: apk download, 1: web page, 3: plain link
                if (appWallAdInfo.getKind().intValue() == 2) {
                    // A non-empty stored preference (read with the default constant as fallback)
                    // starts the download at once, whatever the switches say.
                    if (!TextUtils.isEmpty(SpUtil.getString(activity,
                            Constants.CLICK_DOWN_PREF_FILE, Constants.CLICK_DOWN_PREF_KEY,
                            Constants.CLICK_DOWN_PREF_GROUP, Constants.CLICK_DOWN_PREF_DEFAULT))) {
                        logic.downApk(appWallAdInfo, activity);
                    } else {
                        if (switches != null && switches.getClickDown() != null) {
                            if (switches.getClickDown().isOn()) {
                                logic.downApk(appWallAdInfo, activity);
                            } else {
                                logic.showApkDialog(appWallAdInfo, activity);
                            }
                        } else {
                            logic.showApkDialog(appWallAdInfo, activity);
                        }
                    }
                } else if (appWallAdInfo.getKind().intValue() == 1) {
                    // For web ads the same non-empty preference works the other way round from
                    // kind 2: it forces the confirmation dialog even when the switch is on.
                    if (!TextUtils.isEmpty(SpUtil.getString(activity,
                            Constants.CLICK_DOWN_PREF_FILE, Constants.CLICK_DOWN_PREF_KEY,
                            Constants.CLICK_DOWN_PREF_GROUP, Constants.CLICK_DOWN_PREF_DEFAULT))) {
                        logic.showWebDialog(appWallAdInfo, activity);
                    } else if (switches != null && switches.getClickDown() != null) {
                        if (switches.getClickDown().isOn()) {
                            logic.startWebView(appWallAdInfo, activity);
                        } else {
                            logic.showWebDialog(appWallAdInfo, activity);
                        }
                    } else {
                        logic.showWebDialog(appWallAdInfo, activity);
                    }
                } else if (appWallAdInfo.getKind().intValue() == 3) {
                    // Kind 3 opens the URL directly with no dialog; any kind other than 1, 2 or 3
                    // does nothing.
                    ActionUtils.openUrl(activity, appWallAdInfo.getUrl());
                }
            } else {
                // Reached only when the app is not installed and no network is available.
                Toast.makeText(activity, DialogStrings.NETWORK_ERROR_TIP, Toast.LENGTH_LONG).show();
            }
        }
    }

}
