/*
 * Handles the reply to the video-source switch request: a non-empty body is split on an escaped
 * "|" into the shared array that applyVideoSource reads, while an empty body keeps the previous
 * array.
 */
package com.privetix.android.base;

import android.text.TextUtils;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

final class VideoSourceResponseHandler extends AsyncHttpResponseHandler {

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if (!TextUtils.isEmpty(responseString)) {
			PrivetixApplication.videoSourceSwitchArray = responseString.split("\\|");
			Logger.warning("PrivetixApplication",
					"PrivetixApplication.videoSourceSwitchArray == " + responseString);
		}
	}
}
