package com.ralnevio.v4.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privetix.android.R;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.net.DataLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * Tab type 6: the web page at the tab's URL. The page is fetched through the app's client, so it
 * comes with the user's cookies, and shown in a web view; links open in the same view. When the
 * first fetch fails, the web view loads the URL itself. Pull down fetches the page again. state:
 * 3 = first load, 1 = refresh, 4 = idle.
 */
public class MineTabFragment extends TrackedFragment {

	PullToRefreshWebView refreshView;
	WebView webView;
	ProgressDialog loadingView;
	public int state;
	String url;
	DataLoader loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabInfo tabInfo = getArguments().getParcelable("tabInfo");
		pageName = tabInfo.name;
		url = tabInfo.url;
		loader = new DataLoader(url);
		loader.setResponseListener(new WebLoadListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mine_tab, container, false);
		refreshView = (PullToRefreshWebView) rootView.findViewById(R.id.ptr_webview_mine);
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new MineRefreshListener(this));
		webView = refreshView.getRefreshableView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		loadingView = new ProgressDialog(getActivity());
		loadingView.setMessage(getString(R.string.loading));

		state = 3;
		loadingView.show();
		loader.load();
		return rootView;
	}

	/**
	 * Shows the fetched page, whose relative links resolve against the tab's URL, and ends a pull.
	 */
	void showContent(String html) {
		webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
		refreshView.onRefreshComplete();
	}

	/**
	 * Lets the web view load the tab's URL itself.
	 */
	void loadData() {
		webView.loadUrl(url);
	}

	void setLoading(boolean loading) {
		if (loading) {
			loadingView.show();
		} else {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		loadingView.dismiss();
	}
}
