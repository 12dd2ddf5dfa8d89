/*
 * Shows a rules screen. onCreate sets up the action bar and views, then requests a fixed help page
 * whose response goes to RuleRequestCallback. The scroll view serves as the content view and is
 * toggled against the loading container, and the reload button restarts the request from the
 * loading state. toHalfWidth converts full-width characters to their ASCII forms.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.base.MvpBaseSherlockActivity;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;

public class RuleActivity extends MvpBaseSherlockActivity implements
		View.OnClickListener {

	TextView contentText;
	ScrollView scrollView;
	View loadingLayout;
	RelativeLayout loadingInfoLayout;
	RelativeLayout loadingErrorLayout;
	private View contentView;
	private Button reloadButton;
	protected String TAG = "RuleActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		initActionBar();
		initViews();
		loadData();
	}

	private void loadData() {
		HttpGetUtil.getInstance().getWithCallback("http://m.gamehub.example/apps/help_action-rule.html",
				new RuleRequestCallback(this));
	}

	/**
	 * 把全角字符串转为半角字符串
	 */
	public static String toHalfWidth(String src) {
		// Works on a char array copy, so the input string is unchanged; a null src throws
		// NullPointerException.
		char[] c = src.toCharArray();
		// Each char is mapped in place. For example, the full-width digit one, 65297, becomes 49,
		// the ASCII '1'; chars that match neither case stay as they are.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {// 全角空格为12288，半角空格为32
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	private void initViews() {
		contentText = (TextView) findViewById(R.id.tv_rule);
		scrollView = (ScrollView) findViewById(R.id.sv_rule);
		contentView = scrollView;
		loadingLayout = findViewById(R.id.loading_layout);
		loadingInfoLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_info);
		loadingErrorLayout = (RelativeLayout) findViewById(R.id.rl_data_loading_error);
		reloadButton = (Button) findViewById(R.id.btn_data_reload);
		reloadButton.setOnClickListener(this);
	}

	private void initActionBar() {
		actionBarView.setTitle("规则");
		actionBarView.setRuleVisibility(false);
	}

	final void setContentVisible(boolean visible) {
		if (visible) {
			contentView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Forces the loading container to show and the scroll view to hide, then picks the error panel
	 * or the loading-info panel.
	 */
	protected void showLoadError(boolean error) {
		setContentVisible(false);
		if (error) {
			loadingErrorLayout.setVisibility(View.VISIBLE);
			loadingInfoLayout.setVisibility(View.GONE);
		} else {
			loadingErrorLayout.setVisibility(View.GONE);
			loadingInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View button) {
		if (button.getId() == R.id.btn_data_reload) {
			// Reload also clears AppConfig.allGamesData before it shows the loading state and
			// requests the page again.
			AppConfig.allGamesData = "";
			setContentVisible(false);
			showLoadError(false);
			loadData();
		}

	}

}
