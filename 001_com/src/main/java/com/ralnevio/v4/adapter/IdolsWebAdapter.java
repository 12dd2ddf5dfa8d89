package com.ralnevio.v4.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;

import com.origamilabs.library.views.StaggeredGridView;

/**
 * One grid cell, as wide and as high as the screen, holding the idol page's WebView. Links open
 * in the same WebView; back walks its history and closes the screen at the first page.
 */
public class IdolsWebAdapter extends BaseAdapter {

	Activity activity;
	private String url;
	private WebView webView;

	public IdolsWebAdapter(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return url;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (webView == null) {
			webView = new WebView(activity);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(
					activity.getResources().getDisplayMetrics().heightPixels);
			lp.span = ((StaggeredGridView) parent).getColumnCount();
			webView.setLayoutParams(lp);
			webView.loadUrl(url);
		}
		return webView;
	}

	public void reload() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}
}
