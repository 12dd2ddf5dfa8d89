package com.privetix.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.UserExtraInfo;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the signed-in user's numbers (coins, points, counts) for the "bid" extra after a login
 * from a web page, and keeps them in PrivetixApplication.userExtraInfo.
 */
public class RequestUserExtraInfoService extends IntentService {

	private static final String TAG = "RequestUserExtraInfoService";

	public RequestUserExtraInfoService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = PrivetixApplication.HOME_NUM_DATA_URL + "_bid-" + intent.getStringExtra("bid")
				+ "_appver-a" + DeviceUtils.getAppVersion(this) + ".html";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				in = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				if (in != null) {
					in.close();
				}
				connection.disconnect();
			}
			JSONObject result = new JSONObject(out.toString("UTF-8"));
			// A non-zero code leaves an empty UserExtraInfo, as the login screen does.
			JSONObject data = result.optInt("code") == 0 ? result.optJSONObject("data") : null;
			PrivetixApplication.userExtraInfo = new UserExtraInfo(data == null ? new JSONObject() : data);
		} catch (IOException e) {
			Logger.warning(TAG, "request failed: " + e);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
