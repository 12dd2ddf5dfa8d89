/*
 * Parses a notification reply. For server code 0 with non-empty data, it passes the exchange,
 * sendGood and message strings to the listener as a HashMap. All other codes, non-OK statuses,
 * empty bodies and parse errors end without calling the listener.
 */
package com.ralnevio.v4.common;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class NotifyResponseHandler implements HttpGetUtil.HttpCallback {
	
	final UserInfoUtils listenerOwner;
	final UserInfoUtils.NotifyListener listener;

	NotifyResponseHandler(
			UserInfoUtils owner, UserInfoUtils.NotifyListener notifyListener) {
		this.listenerOwner = owner;
		this.listener = notifyListener;
	}

	@Override
	public void onResponse(int status, String content) {

		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					Logger.info(UserInfoUtils.TAG, (new StringBuilder())
							.append("code:").append(code).toString());
					// A non-numeric code throws NumberFormatException, which is caught below and
					// only printed.
					switch (Integer.parseInt(code)) {
					default:
						break;

					case 0:
						Logger.info(UserInfoUtils.TAG, "success!");
						String data = json.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataJSON = new JSONObject(data);

							HashMap<String, String> map = new HashMap<String, String>();
							// getString throws if any of the three keys is missing, so the
							// listener receives all three values or nothing.
							map.put("exchange",
									dataJSON.getString("exchange"));
							map.put("sendGood",
									dataJSON.getString("sendGood"));
							map.put("message",
									dataJSON.getString("message"));

							if (null != listener) {
								listener.onNotify(map);
							}
						}
						break;


					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
