/*
 * Fragment base that pairs analytics page start and end calls and offers string preference
 * helpers. onResume and onPause use the same naming rule, pageName or the simple class name when
 * pageName is empty. Each start therefore has a matching end as long as pageName and trackEnabled
 * stay unchanged between the two. The helpers use the preferences file named after the package,
 * the same file BaseSherlockActivity.exitApp writes its first-start flag to.
 */
package com.privetix.android.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.actionbarsherlock.app.SherlockFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Records page start and end with MobclickAgent, but only while PrivetixApplication.isNetworkReady
 * is false and trackEnabled is true.
 */
public class TrackedFragment extends SherlockFragment {

    protected boolean trackEnabled = true;
    protected String pageName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PrivetixApplication.isNetworkReady) {
            if (trackEnabled) {
                if (TextUtils.isEmpty(pageName)) {
                    MobclickAgent.onPageStart(getClass().getSimpleName());
                } else {
                    MobclickAgent.onPageStart(pageName);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!PrivetixApplication.isNetworkReady) {
            if (trackEnabled) {
                if (TextUtils.isEmpty(pageName)) {
                    MobclickAgent.onPageEnd(getClass().getSimpleName());
                } else {
                    MobclickAgent.onPageEnd(pageName);
                }
            }
        }
    }

    public String readPref(Context context, String key) {
        // Returns null both when the key is absent and when reading throws, so callers cannot tell
        // the two cases apart.
        String result = null;
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            result = sp.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void writePref(Context context, String key, String value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // commit writes synchronously, and any failure is printed but not rethrown.
            sp.edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
