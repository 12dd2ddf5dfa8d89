/*
 * Task that fetches a JSON array from a URL with a blocking GET and plays the video described by
 * its first element. A non-200 response or an empty array does nothing. HTTP, I/O and JSON errors
 * are logged and printed.
 */
package com.privetix.android.activity;

import android.content.Context;

import com.privetix.android.entity.VideoInfo;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

import java.io.IOException;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;

class VideoInfoFetchTask implements Runnable {
	final MainActivity_RadioTab tab;
	final String url;
	final Context context;

	VideoInfoFetchTask(MainActivity_RadioTab tab, String url, Context context) {
		this.tab = tab;
		this.url = url;
		this.context = context;
	}

	/**
	 * The request blocks the calling thread until the response arrives.
	 */
	public void run() {
		HttpClient httpClient = new HttpClient();

		HttpMethod method = new GetMethod(url);
		try {
			httpClient.executeMethod(method);
			if (method.getStatusCode() == HttpStatus.SC_OK) {
				String json = method.getResponseBodyAsString();
				JSONArray jsonArray = new JSONArray(json);
				if (jsonArray.length() > 0) {
					// Only the first element is used; any later elements are ignored.
					VideoInfo videoInfo = new VideoInfo(jsonArray.getJSONObject(0));
					MediaPlayerLauncher.playVideo(context, videoInfo);
				}
			}
		} catch (HttpException e) {
			Logger.info("MainActivity_RadioTab", "HttpException");
			e.printStackTrace();
		} catch (IOException e) {
			Logger.info("MainActivity_RadioTab", "IOException");
			e.printStackTrace();
		} catch (JSONException e) {
			Logger.info("MainActivity_RadioTab", "JSONException");
			e.printStackTrace();
		} finally {
			// Releasing the connection in finally frees it even when parsing or playback throws.
			method.releaseConnection();
		}
	}

}
