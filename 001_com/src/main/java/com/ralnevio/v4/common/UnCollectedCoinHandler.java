/*
 * Turns the uncollected-coin reply into a result code for the owner's moneyListener and records
 * the amount in AppConfig.uncollectedCoins. The codes are 0 with the amount as a decimal string,
 * 26 and 27 passed through, -100 for other server codes, -200 for empty data or any parse error,
 * and -300 for a RESULT_ERROR status.
 */
package com.ralnevio.v4.common;

import android.text.TextUtils;

import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class UnCollectedCoinHandler implements HttpGetUtil.HttpCallback {

	final UserInfoUtils owner;

	UnCollectedCoinHandler(UserInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int status, String content) {
		Logger.info(UserInfoUtils.TAG, (new StringBuilder()).append("status:")
				.append(status).append(",content:").append(content)
				.toString());
		// An OK status with empty content, or a status other than OK and ERROR, calls no listener.
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					Logger.info(UserInfoUtils.TAG, (new StringBuilder())
							.append("code:").append(code).toString());
					// A non-numeric code throws NumberFormatException, which the catch reports as
					// -200.
					switch (Integer.parseInt(code)) {
					default:
						if (null != owner.moneyListener) {
							owner.moneyListener.onResult(-100, null);
						}
						break;

					case 0:
						String data = json.getString("data");
						Logger.info(UserInfoUtils.TAG, (new StringBuilder())
								.append("UnCollectedCoin:").append(data)
								.toString());
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataJSON = new JSONObject(data);
							String uncollectedPoint = dataJSON
									.getString("point");

							// An unparsable point becomes 0, so "abc" reaches the listener as "0"
							// and not as an error.
							int uncollectedCoin = 0;
							try {
								uncollectedCoin = Integer
										.valueOf(uncollectedPoint);
							} catch (Exception e) {
							}
							// userExtraInfo.uncollectedPoint is updated only when
							// AppConfig.isDebugMode() is true, while uncollectedCoins below is set
							// in every case.
							if (AppConfig.isDebugMode()) {
								AppConfig.userExtraInfo.uncollectedPoint = "" + uncollectedCoin;
							}

							AppConfig.uncollectedCoins = uncollectedCoin;

							if (null != owner.moneyListener) {
								owner.moneyListener.onResult(0,
										"" + uncollectedCoin);
							}

							return;
						}
						if (null != owner.moneyListener) {
							owner.moneyListener.onResult(-200, null);
						}
						break;

					case 27:
						if (null != owner.moneyListener) {
							owner.moneyListener.onResult(27, null);
						}
						break;

					case 26:
						if (null != owner.moneyListener) {
							owner.moneyListener.onResult(26, null);
						}
						break;
					}
				} catch (Exception e) {
					if (null != owner.moneyListener) {
						owner.moneyListener.onResult(-200, null);
					}
					e.printStackTrace();
				}
			}
		} else {
			if (status == AppConfig.RESULT_ERROR && null != owner.moneyListener) {
				owner.moneyListener.onResult(-300, null);
			}
		}
	}
}
