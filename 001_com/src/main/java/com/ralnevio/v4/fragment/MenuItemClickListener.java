/*
 * Routes a tap on a side-menu row to the action its entry describes. When DataManager holds a
 * non-empty menu list, the tapped entry may be reported to analytics. It is then matched by two
 * fixed names and the cocosPlay type, and otherwise by its numeric type, which picks a link, a
 * screen, the content view or a game. With a null or empty list, the row becomes a type "3"
 * channel entry built from the owner's fallback arrays.
 */
package com.ralnevio.v4.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.privetix.android.activity.ChannelActivity;
import com.privetix.android.activity.GonglueActivity3;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.activity.MainActivity_RadioTab;
import com.privetix.android.activity.RecommendInstallActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ChoutiInfo;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.DownloadUtil;
import com.ralnevio.v4.ads.AdSwitch;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final SlidingMenuListFragment owner;

    MenuItemClickListener(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if(DataManager.getInstance().choutiList != null
                && DataManager.getInstance().choutiList.size() > 0) {
            // The row position is used directly as a list index, so the list must line up with the
            // rows shown; a shorter list throws IndexOutOfBoundsException.
            ChoutiInfo choutiInfo = DataManager.getInstance().choutiList.get(position);
            // Analytics are sent only while AdSwitch.enabled is set; the version value joins the
            // version name and the code with a dot, e.g. 2.1 and 15 give "2.1.15".
            if(AdSwitch.enabled) {
                HashMap<String, String> map = new HashMap<String, String>();
    			map.put("name", choutiInfo.name);
    			map.put("link", choutiInfo.url);
    			map.put("version", DeviceUtils.getAppVersion(owner.getActivity()) + "." + DeviceUtils.getVersionCode(owner.getActivity()));
    			map.put("divice_id", DeviceUtils.getDeviceId(owner.getActivity()));
    			MobclickAgent.onEvent(owner.getActivity(), "LEFT_MENU", map);
    		}

            try {
                // For this fixed name the url ends in an app path. Any exception in this branch
                // outside the inner try is caught below, and the tap then goes on to the name and
                // type checks.
                if ("撸女神".equals(choutiInfo.name)) {
                    String url = choutiInfo.url;
                    if (TextUtils.isEmpty(url))
                        return;
                    // The url splits at its last slash: for "a/b/pkg", baseUrl is "a/b", used for
                    // the download, and appPath is "pkg", checked and launched. An empty url or
                    // one with no slash ends the tap with no action.
                    int index = url.lastIndexOf("/");
                    if (index < 0)
                        return;
                    String baseUrl = url.substring(0, index);
                    String appPath = url.substring(index + 1);
                    if (!CommonUtils.isAppInstalled(owner.getActivity(), appPath)) {
                        DownloadUtil.download(owner.getActivity(), baseUrl, choutiInfo.name);
                        return;
                    }
                    // 尝试打开app，如果失败则下载
                    try {
                        CommonUtils.launchApp(owner.getActivity(), appPath);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DownloadUtil.download(owner.getActivity(), baseUrl, choutiInfo.name);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This second fixed name only calls showContent on the sliding menu, as type 3 does,
            // and skips type parsing.
            if("劲爆视频".equals(choutiInfo.name)) {
                MainActivity_RadioTab.slidingMenu.showContent();
            } else {
                // cocosPlay is matched as text before parsing because it is not a number and would
                // otherwise end in the NumberFormatException branch.
                if("cocosPlay".equals(choutiInfo.type)) {
                    owner.openSettings();
                    return;
                }
                int type;
                try {
                    // Any other non-numeric type, null included, ends the tap after printing the
                    // stack trace.
                    type = Integer.valueOf(choutiInfo.type);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                switch (type) {
                    case 8:
                        owner.openChoutiLink(choutiInfo);
                        break;
                    // Types 1 and 2 both open ChannelActivity with the whole entry as the menuInfo
                    // extra; ActivityNotFoundException is only printed.
                    case 1:
                    case 2:
                        Intent intent = new Intent(owner.getActivity(), ChannelActivity.class);
                        intent.putExtra("menuInfo", choutiInfo);
                        try {
                            owner.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        MainActivity_RadioTab.slidingMenu.showContent();
                        break;
                    case 4:
                        // recommend install
                        Intent intent2 = new Intent(owner.getActivity(), RecommendInstallActivity.class);
                        intent2.putExtra("menuInfo", choutiInfo);
                        try {
                            owner.startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 5 registers the entry's script for its url only when a script is
                    // present, then opens LieyouActivity; an empty url shows an error toast
                    // instead.
                    case 5:
                        // Lieyou page
                        if (!TextUtils.isEmpty(choutiInfo.js)) {
                            PrivetixApplication.addUrlAndJs(choutiInfo.url, choutiInfo.js);
                        }
                        if (!TextUtils.isEmpty(choutiInfo.url)) {
                            Intent lieyouIntent = new Intent(owner.getActivity(), LieyouActivity.class);
                            lieyouIntent.putExtra("baseUrl", choutiInfo.url);
                            lieyouIntent.putExtra("title", choutiInfo.name);
                            owner.startActivity(lieyouIntent);
                        } else {
                            Toast.makeText(owner.getActivity(), "对不起，出错啦", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 6:
                        // Type 6 asks the owner's handleChoutiInfo. When it returns true, the url
                        // and script are registered and LieyouActivity opens; otherwise
                        // GonglueActivity3 gets the whole entry.
                        if (owner.handleChoutiInfo(choutiInfo)) {
                            PrivetixApplication.addUrlAndJs(choutiInfo.url, choutiInfo.js);
                            Intent lieyouIntent = new Intent(owner.getActivity(), LieyouActivity.class);
                            lieyouIntent.putExtra("baseUrl", choutiInfo.url);
                            lieyouIntent.putExtra("title", choutiInfo.name);
                            owner.startActivity(lieyouIntent);
                        } else {
                            Intent intent3 = new Intent(owner.getActivity(), GonglueActivity3.class);
                            intent3.putExtra("choutiInfo", choutiInfo);
                            owner.startActivity(intent3);
                        }

                        break;
                    case 9:
                        owner.openChoutiGame(choutiInfo);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // The fallback arrays must hold at least as many entries as there are rows, or
            // indexing at position throws.
            Intent intent = new Intent(owner.getActivity(), ChannelActivity.class);
            ChoutiInfo choutiInfo = new ChoutiInfo();
            choutiInfo.name = owner.menuNames[position];
            choutiInfo.url = owner.menuUrls[position];
            choutiInfo.type = "3";
            intent.putExtra("menuInfo", choutiInfo);
            owner.startActivity(intent);
        }

    }
}
