/*
 * Handles the reply to a point request. On server code 0 it parses data.point as an int and passes
 * it to the listener; in other cases it shows a toast on the given context. Codes 27 and 26 have
 * their own toasts, while any other code, a parse error or a RESULT_ERROR status shows the generic
 * retry toast.
 */
package com.ralnevio.v4.common;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class PointResponseHandler implements HttpGetUtil.HttpCallback {

	final UserInfoUtils owner;
	final UserInfoUtils.SendPointListener listener;
	final Context context;

	PointResponseHandler(UserInfoUtils owner, UserInfoUtils.SendPointListener pointListener,
			Context appContext) {
		this.owner = owner;
		this.listener = pointListener;
		this.context = appContext;
	}

	@Override
	public void onResponse(int status, String content) {
		// An OK status with empty content, or any status other than OK and ERROR, shows nothing.
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject json = new JSONObject(content);
					String code = json.getString("code");
					Logger.info(UserInfoUtils.TAG, (new StringBuilder())
							.append("code:").append(code).toString());
					// A non-numeric code throws NumberFormatException and falls through to the
					// catch's retry toast.
					switch (Integer.parseInt(code)) {
					default:
						ToastView.showToast(context, "请求失败，请稍后再试！");
						break;

					case 0:
						Logger.info(UserInfoUtils.TAG, "success!");
						String data = json.getString("data");
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataJSON = new JSONObject(data);
							// A point that is not an integer string also lands in the catch, so
							// the listener is not called.
							int p = Integer.parseInt(dataJSON
									.getString("point"));
							if (null != listener) {
								listener.onResult(p);
							}
						}
						break;

					case 27:
						ToastView.showToast(context, "请先登录");
						break;

					case 26:
						ToastView.showToast(context, "非法请求");
						break;
					}
				} catch (Exception e) {
					ToastView.showToast(context, "请求失败，请稍后再试！");
					e.printStackTrace();
				}
			}
		} else {
			if (status == AppConfig.RESULT_ERROR) {
				ToastView.showToast(context, "请求失败，请稍后再试！");
			}
		}
	}
}
