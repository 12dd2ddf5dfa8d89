package com.privetix.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;
import com.privetix.android.entity.StarInfo;
import com.ralnevio.v4.adapter.WebViewAdapter;

/**
 * Shows the page of the star given in the "StarInfo" extra as the one row of a list. A loading
 * view covers it while the page loads, an error view with a retry button when loading fails. BACK
 * goes back in the page's history first.
 */
public class StarWebViewActivity2 extends BaseSherlockActivity implements View.OnClickListener {

	private ListView listView;
	private RelativeLayout loadingLayout;
	private RelativeLayout errorLayout;
	private Button retryButton;
	WebViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addViewToContainer(getLayoutInflater().inflate(R.layout.activity_star_webview2, null));
		listView = (ListView) findViewById(R.id.lv_star_page);
		loadingLayout = (RelativeLayout) findViewById(R.id.network_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.network_load_error);
		retryButton = (Button) errorLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);

		StarInfo starInfo = getIntent().getParcelableExtra("StarInfo");
		setTitle(starInfo.getName());
		pageName = "StarWebViewActivity2_" + starInfo.getName();
		adapter = new WebViewAdapter(this, starInfo);
		listView.setAdapter(adapter);
	}

	public void showLoadError(WebView view) {
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	public void setLoading(WebView view, boolean loading) {
		loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (loading) {
			errorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == retryButton) {
			errorLayout.setVisibility(View.GONE);
			adapter.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			adapter.handleBack(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
