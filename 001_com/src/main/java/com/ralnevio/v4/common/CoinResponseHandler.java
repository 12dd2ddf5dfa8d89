/*
 * Turns the coin-balance HTTP reply into a result code for the owner's coinListener. On success it
 * first stores the point value in AppConfig.userExtraInfo. The codes are 0 with the point string,
 * 26 and 27 passed through from the server, -100 for any other server code, -200 when the body
 * cannot be parsed, and -300 when the status is RESULT_ERROR.
 */
package com.ralnevio.v4.common;

import android.text.TextUtils;

import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class CoinResponseHandler implements HttpGetUtil.HttpCallback {

	final UserInfoUtils owner;

	CoinResponseHandler(UserInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int status, String content) {
		Logger.info(UserInfoUtils.TAG, (new StringBuilder())
				.append("getUserCoin-content:").append(content).toString());
		// An OK status with empty content, or a status that is neither OK nor ERROR, reaches no
		// listener.
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					Logger.info(UserInfoUtils.TAG, (new StringBuilder())
							.append("code:").append(code).toString());
					// A non-numeric code throws NumberFormatException, which the catch below
					// reports as -200.
					switch (Integer.parseInt(code)) {
					default:
						if (null != owner.coinListener) {
							owner.coinListener.onResult(-100, null);
						}
						break;

					case 0:
						String data = json.getString("data");
						// When data is empty this case breaks without calling the listener.
						if (!TextUtils.isEmpty(data)) {
							Logger.info(UserInfoUtils.TAG, (new StringBuilder())
									.append("USER_COIN:").append(data)
									.toString());
							JSONObject dataJSON = new JSONObject(data);
							String p = dataJSON.getString("point");

							// Stored before the listener runs, so a listener that reads AppConfig
							// already sees the new value.
							AppConfig.userExtraInfo.point = p;

							if (null != owner.coinListener) {
								owner.coinListener.onResult(0, p);
							}

							return;
						}
						break;

					case 27:
						if (null != owner.coinListener) {
							owner.coinListener.onResult(27, null);
						}
						break;

					case 26:
						if (null != owner.coinListener) {
							owner.coinListener.onResult(26, null);
						}
						break;
					}
				} catch (Exception e) {
					if (null != owner.coinListener) {
						owner.coinListener.onResult(-200, null);
					}
					e.printStackTrace();
				}
			}
		} else {
			if (status == AppConfig.RESULT_ERROR && null != owner.coinListener) {
				owner.coinListener.onResult(-300, null);
			}
		}
	}
}
