/*
 * Handles the game detail HTTP response. It parses the JSON envelope, fills the activity's game
 * info and its two task lists, and displays them. On a failed request or bad data it posts state
 * 200 to the activity's state handler, which shows the load error view.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.common.ToastView;

import java.net.URLDecoder;

import org.json.JSONObject;

class DetailDataCallback implements HttpGetUtil.HttpCallback {
	final GameDetailActivity activity;

	DetailDataCallback(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String data) {
		// Only RESULT_OK and RESULT_ERROR are handled; any other result code leaves the screen as
		// it is.
		if (code == AppConfig.RESULT_OK) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String status = jsonObject.getString("code");
				// Status "0" means success, and "-1" carries a URL-encoded message that is shown
				// as a toast before the activity closes; any other status does nothing.
				if ("0".equals(status)) {
					data = jsonObject.getString("data");
					JSONObject object = null;
					if (data != null) {

						object = new JSONObject(data);
					}
					activity.gameInfo = activity.parseGameInfo(object);
					if (activity.gameInfo == null) {
						activity.stateHandler.sendEmptyMessage(200);
					} else {
						activity.normalTasks = activity
								.parseTasks(object, "taskNormal");
						activity.sortTasks(activity.normalTasks);
						activity.advanceTasks = activity.parseTasks(
								object, "taskAdvance");
						activity.sortTasks(activity.advanceTasks);
						activity.showGameDetail();
					}

				} else if ("-1".equals(status)) {
					String msg = jsonObject.getString("msg");
					String decodeMsg = URLDecoder.decode(msg);
					ToastView.showToast(activity, decodeMsg);
					activity.finish();
				}

			} catch (Exception e) {
				// Any JSON parse failure, including a missing key, falls back to the load error
				// state.
				activity.stateHandler.sendEmptyMessage(200);
				e.printStackTrace();
			}
		} else if (code == AppConfig.RESULT_ERROR) {
			activity.stateHandler.sendEmptyMessage(200);

		}
	}
};
