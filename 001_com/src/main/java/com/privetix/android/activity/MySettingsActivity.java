/*
 * Builds the settings screen as a list of text rows: update check, cache cleaning, an entry shown
 * only when AdManager enables it, feedback and about. onCreate sets up the title bar, fills
 * menuItems, attaches SettingsAdapter and at once runs a check not started by the user. The update
 * flow turns on apkUrl and updateInfo, which this class reads but never assigns. Once apkUrl is
 * non-empty, checkUpdate skips the network and posts MSG_APK_READY, the adapter shows the
 * new-version marker, and downloadApk hands apkUrl to DownloadFileService. Row taps, update
 * results and dialog buttons go to listener and handler objects constructed with this activity.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.service.DownloadFileService;
import com.privetix.android.view.ActionBarView;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import net.hockeyapp.android.CheckUpdateTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置页面
 * 
 */
public class MySettingsActivity extends BaseSherlockActivity {
    final String TAG = "MySettingsActivity";

    boolean initialized = true;

    //------------------ views --------------------
    private AdapterView.OnItemClickListener itemClickListener = new SettingsItemClickListener(this);

    final String aboutUrl = "http://m.videosite.example/mobile/xifen/about_action-index.html";

    //------------------ data --------------------
    ArrayList<String> menuItems = new ArrayList<String>();

    /**
     * Created by the first checkUpdate call and reused by every later one.
     */
    CheckUpdateTask updateManager = null;
    JSONArray updateInfo = null;
    String apkUrl = null;

    //------------------ handler --------------------
    final int MSG_APK_READY = 1111;
    final int MSG_CHECK_DONE = 1112;

    /**
     * checkUpdate posts MSG_APK_READY (1111) to this handler when apkUrl is already known.
     */
    Handler handler = new SettingsUpdateHandler(this);

    /**
     * onCreate replaces this with a random value, and cleanCache turns it into cacheLimit.
     */
    Double cacheFactor = 3.2;
    int cacheLimit = 2000;

    SettingsAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.trackEnabled = false;
        super.pageName = getResources().getString(R.string.activity_name_my_settings);

        // 0.7 + Math.random()*20 lies in [0.7, 20.7). The "#.0" pattern rounds it to one decimal,
        // and US symbols force a '.' separator so Double.valueOf can parse the text in any locale.
        // For example, a draw of 0.4 gives 8.7, formatted "8.7" and parsed back to 8.7.
        cacheFactor = Double.valueOf(new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US)).format(0.7 + Math.random() * 20));

        initTitleBar();
        // Rows are built before the list is attached, so the adapter sees the full set from its
        // first layout.
        buildMenuItems();

        View root = View.inflate(this, R.layout.activity_settings, null);
        initList(root);
        addViewToContainer(root);

        // The start-up check passes false, marking it as not triggered by the user.
        checkUpdate(false);

        initialized = true;
    }

    private void initTitleBar() {
        ActionBarView titleBar = new ActionBarView(this);
        titleBar.setVersion("3");
		titleBar.setLeftIcon(R.drawable.actionbar_back_btn_selector);
        titleBar.setIbtnbackClickListener(new ActionBarView.onClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setTitle(getResources().getString(R.string.my_settings));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(titleBar);
    }

    private void initList(View root) {
        ListView list = (ListView)root.findViewById(R.id.lv_settings);
        adapter = new SettingsAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemClickListener);
    }

    @SuppressWarnings("ResourceType")
	private void buildMenuItems() {
        // clear() keeps repeated calls from duplicating rows.
        menuItems.clear();
        menuItems.add(getResources().getString(R.string.check_app_update));
        menuItems.add(getResources().getString(R.string.clean_mem));

        // This row is optional, so the rows after it shift by one position. getView matches rows
        // by their text rather than by index.
        if (AdManager.getInstance().awapsAppEnabled) {
            menuItems.add(getResources().getString(R.string.no_points_given));
        }
        menuItems.add(getResources().getString(R.string.user_feedback));
        menuItems.add(getResources().getString(R.string.about_us));
    }

    /**
     * 升级检查，使用Hockey
     */
    protected void checkUpdate(boolean isUserClick) {
    	Logger.info(TAG, "checkUpdate");
    	
    	// A known apkUrl skips the network check and goes straight to the handler.
    	if (!TextUtils.isEmpty(apkUrl)) {
    		handler.sendEmptyMessage(MSG_APK_READY);
    	} else {
    		// The task and its listeners are built only once. UpdateCheckListener2 captures
    		// isUserClick on that first call, so later calls keep the first call's value.
    		if (updateManager == null) {
                updateManager = new CheckUpdateTask(getApplicationContext(), "http://update.gamecenter.example/", null);
                updateManager.setUpdateListener(new UpdateCheckListener2(this, isUserClick));
                updateManager.setNoUpdateListener(new NoUpdateListener(this));
    		}
    		// attach binds the task to this activity before execute starts it.
    		updateManager.attach(this);
    		updateManager.execute();
    	}
    }

    /**
     * 升级确认提示框
     */
    protected void showUpdateDialog() {
    	Logger.debug(TAG, "showUpdateDialog");
    	
    	Dialog dialog = new Dialog(this, R.style.Dialog_has_dim);
    	View root = View.inflate(this, R.layout.update_dialog, null);
    	// Opaque light gray: alpha ff, with each colour channel at f0.
    	root.setBackgroundColor(0xfff0f0f0);
    	DialogClickListener listener = new DialogClickListener(this, dialog);
    	root.findViewById(R.id.btn_cancel).setOnClickListener(listener);
    	root.findViewById(R.id.btn_ok).setOnClickListener(listener);
    	
    	TextView content = (TextView)root.findViewById(R.id.tv_update_info);
    	// Any failure reading the first entry, such as updateInfo being null or its first element
    	// not being a JSONObject, falls back to the update_or_ot text.
    	try {
    		JSONObject obj = (JSONObject)updateInfo.opt(0);
    		content.setText("发现新版本" + obj.optString("shortversion") + "，是否更新？");
    	} catch (Exception e) {
    		content.setText(R.string.update_or_ot);
    	}
    	
    	TextView detailUpdateInfoView = (TextView)root.findViewById(R.id.tv_update_detail_info);
        // The notes field is rendered as HTML. If updateInfo or its first object is missing, the
        // detail view is hidden.
        try {
            detailUpdateInfoView.setText(Html.fromHtml(updateInfo.optJSONObject(0).optString("notes")));
        } catch (Exception e) {
        	detailUpdateInfoView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    	dialog.setContentView(root, CommonUtils.createFullWidthLayoutParams());
    	// The dialog is not cancelable, so back and outside taps do nothing. Only the two buttons
    	// remain, both handled by one DialogClickListener.
    	dialog.setCancelable(false);
    	dialog.show();
	}

    /**
     * 下载APK
     */
    protected void downloadApk() {
		// The service receives the file name (app name plus ".apk"), apkUrl as the source, and the
		// external storage "Download" folder as the target directory.
		Intent intent = new Intent(this, DownloadFileService.class);
		intent.putExtra("fileName", getResources().getString(R.string.app_name) + ".apk");
		intent.putExtra("fileUrl", apkUrl);
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
		intent.putExtra("filePath", filePath);
		startService(intent);
	}

    /**
     * Holds the three row views so getView looks them up once per inflated row.
     */
    static class ViewHolder {
        ImageView icon;
        TextView tip;
        TextView content;
    }

    /**
     * 配置页面初始化
     */
    class SettingsAdapter extends BaseAdapter {
        @Override
        public Object getItem(int i) {
            return this.getItemAt(i);
        }

		@Override
        public int getCount() {
            // A null list reports zero rows.
            return menuItems != null ? menuItems.size() : 0;
        }

        public String getItemAt(int i) {
            return menuItems != null ? menuItems.get(i) : "";
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressWarnings("ResourceType")
		@Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag. New rows inflate the layout and
            // store a fresh holder.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(MySettingsActivity.this, R.layout.my_settings_list_item, null);
                holder.icon = (ImageView)view.findViewById(R.id.iv_settings_icon);
                holder.tip = (TextView)view.findViewById(R.id.tv_settings_item_tip);
                holder.content = (TextView)view.findViewById(R.id.tv_settings_item_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            String item = menuItems.get(i);
            holder.tip.setText(item);
            // Rows are identified by comparing their text with the string resources, so the order
            // of rows in menuItems, and whether the optional row is present, do not matter here.
            if (item.equals(getResources().getString(R.string.check_app_update))) {
                holder.icon.setImageResource(R.drawable.check_update_icon);
                // The new-version marker is looked up on every bind and shown only while apkUrl is
                // non-empty.
                if (!TextUtils.isEmpty(apkUrl)) {
                    view.findViewById(R.id.iv_has_update_icon).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.iv_has_update_icon).setVisibility(View.GONE);
                }
                String appversion = "当前版本" + DeviceUtils.getVersionName(MySettingsActivity.this);
                holder.content.setText(appversion);
            } else if (item.equals(getResources().getString(R.string.clean_mem))) {
                holder.icon.setImageResource(R.drawable.clean_memory_icon);
                holder.content.setText("");
            } else if (item.equals(getResources().getString(R.string.no_points_given))) {
                holder.icon.setImageResource(R.drawable.complain_icon);
            } else if (item.equals(getResources().getString(R.string.about_us))) {
                holder.icon.setImageResource(R.drawable.slidingmenu_about_icon);
            } else if (item.equals(getResources().getString(R.string.user_feedback))) {
                holder.icon.setImageResource(R.drawable.user_feedback);
            }
            return view;
        }
    }

    /**
     * 清理缓存
     */
    protected void cleanCache() {
		Logger.info(TAG, "cleanCache");

		// cacheLimit is 200 for a factor of 1 or less, otherwise the factor times 200, truncated.
		// For example, 3.5 gives 700 and 0.9 gives 200, so the range runs from 200 up to about
		// 4140.
		if (cacheFactor <= 1) {
			cacheLimit = 200;
		} else {
			cacheLimit = (int)(cacheFactor * 200);
		}

				// The dialog is indeterminate and not cancelable. It is passed, together with this
				// activity, to ClearCacheThread, which starts after cacheLimit has been set.
				ProgressDialog progressDig = ProgressDialog.show(this, "清理缓存", "清理中……", true, false);
				new ClearCacheThread(this, progressDig).start();
	}

}
