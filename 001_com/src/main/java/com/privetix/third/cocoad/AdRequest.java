package com.privetix.third.cocoad;

/**
 * One report sent as its address.
 */
public class AdRequest extends BaseRequest {

	private final String url;

	public AdRequest(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}
}
