package com.ralnevio.v4.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * Loads a paged list. load() asks for page 1 and loadMore() for the page after the last one that
 * came back. The page number takes the place of "_page-N" in the url, or is added as the
 * parameter page=N where the url has none. Replies go to the ResponseListener as they came.
 */
public class DataLoader {

	public interface ResponseListener {
		void onSuccess(int statusCode, Header[] headers, String content);

		void onFailure(Throwable error, String content);
	}

	static final Pattern PAGE = Pattern.compile("_page-\\d+");
	static HttpClientManager client = new HttpClientManager();

	String url;
	int page;
	ResponseListener listener;

	public DataLoader(String url) {
		this.url = url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setResponseListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void load() {
		request(1);
	}

	public void loadMore() {
		request(page + 1);
	}

	void request(int page) {
		client.get(getPageUrl(page), new DataLoaderResponseHandler(this, page));
	}

	String getPageUrl(int page) {
		Matcher matcher = PAGE.matcher(url);
		if (matcher.find()) {
			return url.substring(0, matcher.start()) + "_page-" + page + url.substring(matcher.end());
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "page=" + page;
	}
}
