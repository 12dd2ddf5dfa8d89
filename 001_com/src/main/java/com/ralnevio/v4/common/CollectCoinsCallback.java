/*
 * Handles the reply to DialogManager.collectCoins: for a successful status with a JSON body it
 * reads the code, and code 0 passes the awarded points from data.point to the caller's listener.
 * The other listed codes and failures show a toast, unlisted codes are ignored, and an empty body
 * does nothing.
 */
package com.ralnevio.v4.common;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;
import com.ralnevio.v4.ad.Logger;

class CollectCoinsCallback implements HttpGetUtil.HttpCallback{
	final DialogManager.OnCollectListener listener;
	final DialogManager dialogManager;
	final Context context;
	
	CollectCoinsCallback(DialogManager dialogManager, DialogManager.OnCollectListener listener, Context context){
		this.dialogManager = dialogManager;
		this.listener = listener;
		this.context = context;
	}
	
    /* (non-Javadoc)
     * @see com.ralnevio.v4.common.HttpGetUtil.HttpCallback#onResponse(int, java.lang.String)
     */
    @Override
    public void onResponse(int status, String content) {
	    Logger.info(dialogManager.TAG, "collectCoins---status:" + status + ",content:" + content);
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(content)) {
				try {
					JSONObject rootObject = new JSONObject(content);
					// The code arrives as a string and is parsed as an int below; a missing key or
					// a non-numeric value throws and lands in the catch, which shows a toast.
					String code = rootObject.getString("code");
					Logger.info(dialogManager.TAG,
							"code:" + code);

					switch (Integer.parseInt(code)) {
					case 0:
						Logger.info(dialogManager.TAG, "success!");
						String data = rootObject.getString("data");
						// data is itself a JSON string, so {"point":"50"} leads to
						// onCollected(50); an empty data string skips the listener.
						if (!TextUtils.isEmpty(data)) {
							JSONObject dataObj = new JSONObject(data);
							int score = Integer.parseInt(dataObj
									.getString("point"));
							if (listener != null)
								listener.onCollected(score);
						}
						break;
					case 25000:
						ToastView.showToast(
								context,
								"");
						break;
					case 25001:
						ToastView.showToast(
								context,
								"任务过期或未开始");
						break;
					case 25002:
						ToastView.showToast(
								context,
								"任务不属于该游戏");
						break;
					case 25003:
						ToastView.showToast(
								context,
								"");
						break;
					case 26:
						ToastView.showToast(
								context,
								"");
						break;
					case 27:
						ToastView.showToast(
								context,
								"");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					ToastView.showToast(
							context,
							"");
					e.printStackTrace();
				}
			}
		} else if (status == AppConfig.RESULT_ERROR) {
			ToastView.showToast(
					context,
					"");
		}
    }
}
