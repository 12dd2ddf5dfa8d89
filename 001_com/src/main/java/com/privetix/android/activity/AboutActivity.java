package com.privetix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.ralnevio.v4.ad.Logger;

public class AboutActivity extends BaseSherlockActivity implements OnClickListener {
	private static final String TAG = "AboutActivity";
	private TextView companyNetAddressView, versionView;
	private ImageButton backButton, refreshButton, searchButton;
	TextView copyrightLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackEnabled = false;
		pageName = getResources().getString(R.string.activity_name_about);
		// Inflating with a null parent drops the layout's own root layout_* attributes, so the
		// container gets default params from addView.
		RelativeLayout infoContainer = (RelativeLayout) View.inflate(this, R.layout.activity_about, null);
		bindViews(infoContainer);
		// The container is looked up on the activity, so it must already be in the content view
		// after super.onCreate; otherwise the cast gives null and the calls below throw.
		RelativeLayout rootViewContainer = (RelativeLayout) findViewById(R.id.root_activity_view_container);
		rootViewContainer.setBackgroundResource(R.drawable.activity_about_bg);
		rootViewContainer.addView(infoContainer);
		
		copyrightLink = new TextView(this);
		copyrightLink.setText(R.string.company_net_address);
		copyrightLink.setTextSize(15);
		copyrightLink.setTextColor(0xFF008AE1);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// For these two verbs RelativeLayout only checks that the second argument is non-zero, so
		// passing the container id switches the rule on.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.root_activity_view_container);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.root_activity_view_container);
		lp.bottomMargin = 2;
		copyrightLink.setLayoutParams(lp);
		copyrightLink.setOnClickListener(this);
		
		rootViewContainer.addView(copyrightLink);
		
		initActionBar();
		// Must run after bindViews, which assigns versionView.
		showVersion();
	}

	private void showVersion() {
		// If the package lookup fails, getVersionName returns null and the label ends with the
		// text "null".
		versionView.setText("版本：" + getVersionName());
	}

	private String getVersionName() {
		String version = null;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void bindViews(RelativeLayout infoContainer) {
		this.companyNetAddressView = (TextView) infoContainer.findViewById(R.id.tv_company_net_address);
		this.versionView = (TextView) infoContainer.findViewById(R.id.tv_version_code);
		this.companyNetAddressView.setOnClickListener(this);
		this.companyNetAddressView.setVisibility(View.GONE);
	}

	private void initActionBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_customview_channel, null);
		this.backButton = (ImageButton) view.findViewById(R.id.ibtn_back);
		this.refreshButton = (ImageButton) view.findViewById(R.id.ibtn_refresh);
		this.searchButton = (ImageButton) view.findViewById(R.id.ibtn_search);

		backButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);

		this.refreshButton.setVisibility(View.INVISIBLE);
		this.searchButton.setVisibility(View.INVISIBLE);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.activity_about_title));
		ActionBar actionbar = getSupportActionBar();
		// 采用自定义的view作为标题栏,就需要设置这个标志
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears every other display flag, so the
		// stock title and home icon are hidden and only this view shows.
		actionbar.setCustomView(view);
	}

	@Override
	public void onClick(View view) {
		// Clicks are told apart by comparing identity with the stored view references.
		if (view == this.backButton) {
			finish();
		} else if (view == this.companyNetAddressView||view==copyrightLink) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getString(R.string.copyrightURL)));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
	}

}
