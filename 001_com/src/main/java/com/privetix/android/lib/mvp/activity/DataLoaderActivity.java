package com.privetix.android.lib.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

/**
 * Loads the first pages of the mall (the recommend page into AppConfig.recommendPageData, the
 * recommended games into recommendGamesData, all games into allGamesData) and opens MvpActivity when all
 * three have come; a failed one shows the reload button. Each request's status is 0 while it
 * runs, 1 when it succeeded and -1 when it failed.
 */
public class DataLoaderActivity extends MvpBaseSherlockActivity implements View.OnClickListener {
	final String logTag = "DataLoaderActivity";
	static final String REC_PAGE_URL = "http://m.portal.example/apps/index_ver-a1.0.0.html";
	static final String MON_PAGE1_URL = "http://m.game-center.example/games/apps/app_action-recommend_page-1.html";
	static final String MON_PAGE2_URL = "http://m.game-center.example/games/apps/app_action-all_page-1_rows-12.html";
	int recPageStatus;
	int monPage1Status;
	int monPage2Status;
	private View loadingInfoLayout;
	private View errorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		actionBarView.setOnBackClickListener(new FinishActivityCallback(this));
		findViewById(R.id.sv_rule).setVisibility(View.GONE);
		loadingInfoLayout = findViewById(R.id.rl_data_loading_info);
		errorLayout = findViewById(R.id.rl_data_loading_error);
		findViewById(R.id.btn_data_reload).setOnClickListener(this);
		load();
	}

	private void load() {
		loadingInfoLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		recPageStatus = 0;
		monPage1Status = 0;
		monPage2Status = 0;
		HttpGetUtil.getInstance().getWithCallback(REC_PAGE_URL, new RecPageDataCallback(this));
		HttpGetUtil.getInstance().getWithCallback(MON_PAGE1_URL, new MonPage1DataCallback(this));
		HttpGetUtil.getInstance().getWithCallback(MON_PAGE2_URL, new MonPage2DataCallback(this));
	}

	void onDataLoaded() {
		if (recPageStatus == 1 && monPage1Status == 1 && monPage2Status == 1 && !isFinishing()) {
			Logger.info(logTag, "all pages loaded");
			startActivity(new Intent(this, MvpActivity.class));
			finish();
		}
	}

	void onDataFailed() {
		loadingInfoLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		load();
	}
}
