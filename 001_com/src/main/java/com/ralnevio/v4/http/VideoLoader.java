package com.ralnevio.v4.http;

import android.content.Context;

import com.ralnevio.v4.net.DataLoader;

/**
 * A DataLoader for urls that end before the page. With staticPage the page is added as
 * "_page-N.html", otherwise as the parameter page=N.
 */
public class VideoLoader extends DataLoader {

	boolean staticPage;
	String baseUrl;

	public VideoLoader(Context context, String url) {
		super(url);
		baseUrl = url;
	}

	public void load(boolean staticPage) {
		setStaticPage(staticPage);
		load();
	}

	public void load(String url) {
		baseUrl = url;
		setStaticPage(staticPage);
		load();
	}

	public void loadMore(boolean staticPage) {
		setStaticPage(staticPage);
		loadMore();
	}

	void setStaticPage(boolean staticPage) {
		this.staticPage = staticPage;
		setUrl(staticPage ? baseUrl + "_page-1.html" : baseUrl);
	}
}
