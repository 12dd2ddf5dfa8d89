package com.privetix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.service.DownloadFileService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 升级提示页面
 * Shows the first version of the "json" list (the update check's answer) with its notes, and
 * downloads the APK at "url" when the user agrees.
 */
public class UpdateActivityHor extends Activity {
	String apkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_dialog);
		apkUrl = getIntent().getStringExtra("url");

		TextView content = (TextView) findViewById(R.id.tv_update_info);
		TextView detail = (TextView) findViewById(R.id.tv_update_detail_info);
		try {
			JSONObject version = new JSONArray(getIntent().getStringExtra("json")).getJSONObject(0);
			content.setText("发现新版本" + version.optString("shortversion") + "，是否更新？");
			detail.setText(Html.fromHtml(version.optString("notes")));
		} catch (Exception e) {
			content.setText(R.string.update_or_ot);
			detail.setVisibility(View.GONE);
		}
		UpdateHorClickListener listener = new UpdateHorClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(listener);
		findViewById(R.id.btn_cancel).setOnClickListener(listener);
	}

	/**
	 * 下载APK
	 */
	void startDownload() {
		Intent intent = new Intent(this, DownloadFileService.class);
		intent.putExtra("fileName", getResources().getString(R.string.app_name) + ".apk");
		intent.putExtra("fileUrl", apkUrl);
		intent.putExtra("filePath", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
		startService(intent);
	}
}
