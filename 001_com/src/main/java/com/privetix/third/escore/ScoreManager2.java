/*
 * Sends three point requests to the server (query, spend, earn) and reports each outcome to its
 * own optional Notifier, tagged kind 1, 2 or 3. Each method checks connectivity and builds a
 * key=value query string without URL encoding. It then calls HttpUtil and expects JSON with a
 * "status" string and a "data" object whose fields depend on that status. The notifiers are held
 * by the single instance and must be set before a request for its result to be delivered.
 */
package com.privetix.third.escore;

import android.content.Context;

import org.json.JSONObject;

public class ScoreManager2 {
	public static ScoreManager2 instance = null;

	private Notifier addNotifier = null;
	private Notifier getNotifier = null;
	private Notifier consumeNotifier = null;

	private ScoreManager2() {
	}

	/**
	 * Creates the instance on first use; later calls return the same object.
	 */
	public static ScoreManager2 getInstance() {
		if (instance == null) {
			instance = new ScoreManager2();
		}
		return instance;
	}

	/**
	 * 从服务端获取积分
	 */
	public void getScore(Context context) {
		// 检查网络连通性
		if (!DeviceUtils.isNetworkAvailable(context)) {
			// 网络不可用，通知失败
			networkFailed(getNotifier, 1);
		} else {
			// 准备sdk的url
			StringBuffer sb = new StringBuffer();
			sb.append("http://sdk.yijifen.com/EScore_Service/visit/uuid_getScoreE.do");

			// 生成参数
			StringBuffer paramSb = new StringBuffer();
			paramSb.append("uuid").append("=").append(
					DeviceUtils.getUuid(context));

			// A null result is reported as a kind 1 network failure, the same as being offline.
			byte[] resData = HttpUtil.fetchStatisticsData(context, sb
					.toString(), paramSb.toString());
			if (resData != null) {
				try {
					JSONObject returnJson = StringJsonUtils.Bytes2Json(resData);
					Logger.logInfo("[SDK]", "getScoreFromServer returnJson: "
							+ returnJson.toString());
					String status = returnJson
							.getString("status");
					JSONObject content = returnJson
							.getJSONObject("data");
					// org.json throws when "status" or "data" is missing, so such replies land in
					// the catch and are reported as a network failure.
					if (content != null) {
						if (status.equalsIgnoreCase("ok")) {
							// 获取成功
							int score = content
									.getInt("score");
							String unit = content
									.getString("unit");
							if (getNotifier != null) {
								getNotifier.updateScoreSuccess(
										1, score, 0, unit);
							}
						} else if (status.equalsIgnoreCase("error")) {
							int err = content
									.getInt("code");
							String errMsg = content
									.getString("message");
							// An error with a blank message is dropped without notifying.
							if (errMsg != null && !errMsg.trim().equals("")) {
								if (getNotifier != null) {
									getNotifier.updateScoreFailed(
											1, err, errMsg);
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.logError("[ERR]", "getScoreFromServer: ", e.fillInStackTrace());
					networkFailed(getNotifier, 1);
				}
			} else {
				networkFailed(getNotifier, 1);
			}
		}
	}

	/**
	 * 向服务端提交积分消费
	 */
	public void consumeScore(Context context, int consumeScore) {
		// 检查网络连通性
		if (!DeviceUtils.isNetworkAvailable(context)) {
			// 网络不可用，通知失败
			networkFailed(consumeNotifier, 2);
		} else {
			// 准备sdk的url
			StringBuffer sb = new StringBuffer();
			sb.append("http://sdk.yijifen.com/EScore_Service/visit/uuid_consumeScoreE.do");

			// 生成参数
			StringBuffer paramSb = new StringBuffer();
			// Example query: uuid=U&sid=S&consumeScore=50, with values appended as they are.
			paramSb.append("uuid").append("=").append(
					DeviceUtils.getUuid(context)).append("&").append(
					"sid").append("=").append(
					DeviceUtils.getSid(context)).append("&").append(
					"consumeScore").append("=").append(
					consumeScore);

			byte[] resData = HttpUtil.fetchStatisticsData(context, sb
					.toString(), paramSb.toString());
			if (resData != null) {
				try {
					JSONObject returnJson = StringJsonUtils.Bytes2Json(resData);
					Logger.logInfo("[SDK]",
							"consumeScoreFromServer returnJson: "
									+ returnJson.toString());
					String status = returnJson
							.getString("status");
					JSONObject content = returnJson
							.getJSONObject("data");
					if (content != null) {
						// On success the notifier gets the "score" field and then the
						// "updateScore" field as its two numbers.
						if (status.equalsIgnoreCase("ok")) {
							// 消费成功
							int consumeSc = content
									.getInt("score");
							int used = content
									.getInt("updateScore");
							String unit = content
									.getString("unit");

							if (consumeNotifier != null) {
								consumeNotifier.updateScoreSuccess(
										2, consumeSc,
										used, unit);
							}
						} else if (status.equalsIgnoreCase("error")) {
							int err = content
									.getInt("code");
							String errMsg = content
									.getString("message");
							if (errMsg != null && !errMsg.trim().equals("")) {
								if (consumeNotifier != null) {
									consumeNotifier.updateScoreFailed(
											2, err,
											errMsg);
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.log("[ERR]", "consumeScoreFromServer: "
							+ e);
					networkFailed(consumeNotifier, 2);
				}
			} else {
				networkFailed(consumeNotifier, 2);
			}
		}
	}

	/**
	 * 向服务端提交增加积分
	 */
	public void addScore(Context context, AdTask task) {
		// 检查网络连通性
		if (!DeviceUtils.isNetworkAvailable(context)) {
			// 网络不可用，通知失败
			networkFailed(addNotifier, 3);
		} else {
			// 准备sdk的url
			String url = "http://sdk.yijifen.com/EScore_Service/visit/uuid_addScoreE.do";

			// Besides device ids, the query carries the task's id, page type, banner tag, step,
			// isDp and strategy ids, AdConfig.coopInfo, and the access point's BSSID.
			StringBuffer paramSb = new StringBuffer();
			paramSb.append("uuid").append("=").append(
					DeviceUtils.getUuid(context)).append("&").append(
					"sid").append("=").append(
					DeviceUtils.getSid(context)).append("&").append(
					"id").append("=").append(task.id)
					.append("&").append("pageType")
					.append("=").append(task.page_type) // pageType参数
					.append("&").append("bannerTag")
					.append("=").append(task.bannerTag)
					// bannerTag参数
					.append("&").append("coop_info")
					.append("=").append(AdConfig.coopInfo)
					// coopInfo参数
					.append("&").append("wifimac")
					.append("=").append(DeviceUtils.getBssid(context))
					// MAC地址
					.append("&").append("step").append(
							"=").append(task.step).append("&").append(
							"isDp").append("=").append(
							task.isDp).append("&").append(
							"strategyId").append("=")
					.append(task.strategyId).append("&").append(
							"strategyDetailId").append(
							"=").append(task.strategyDetailId);

			byte[] resData = null;
			// A positive isDp selects fetchStatisticsFromServer and is passed on as a string; zero
			// or negative uses the call the other requests use.
			if (task.isDp <= 0) {
				resData = HttpUtil.fetchStatisticsData(context, url, paramSb
						.toString());
			} else {
				resData = HttpUtil.fetchStatisticsFromServer(context, url,
						paramSb.toString(), String.valueOf(task.isDp));
			}

			// Unlike the other two requests, an empty response here notifies nobody; only a
			// timestamp is stored under addScoreFailedKey.
			if (resData == null) {
				// 增加积分失败
				DeviceUtils.saveTimestamp(context, AdConfig.addScoreFailedKey);
			} else {
				try {
					JSONObject returnJson = StringJsonUtils.Bytes2Json(resData);
					Logger.logInfo("[SDK]", "addScoreFromServer returnJson: "
							+ returnJson.toString());
					String status = returnJson
							.getString("status");
					JSONObject content = returnJson
							.getJSONObject("data");
					if (content != null) {
						if (status.equalsIgnoreCase("ok")) {
							// 增加积分成功
							int score = content
									.getInt("score");
							int taskScore = content
									.getInt("updateScore");
							String unit = content
									.getString("unit");

							if (addNotifier != null) {
								addNotifier.updateScoreSuccess(
										3, score, taskScore,
										unit);
							}
						} else if (status.equalsIgnoreCase("error")) {
							int err = content
									.getInt("code");
							String errMsg = content
									.getString("message");
							if (errMsg != null && !errMsg.trim().equals("")) {
								if (addNotifier != null) {
									addNotifier.updateScoreFailed(
											3, err, errMsg);
								}
							}
							// Each failure path stores a timestamp under its own key (failed,
							// error, exception), and all three are cleared by
							// ScoreServerApi.reportEvent after an ok reply.
							DeviceUtils.saveTimestamp(context,
									AdConfig.addScoreErrorKey);
						}
					}
				} catch (Exception e) {
					DeviceUtils.saveTimestamp(context,
							AdConfig.addScoreExceptionKey);
					if (addNotifier != null) {
						// Only page type 0 gets a callback on a parse failure, with code 2000 and
						// a fixed message.
						if (task.page_type == 0) {
							addNotifier.updateScoreFailed(3,
									2000,
									"\u91cd\u590d\u6fc0\u6d3b");
						}
					}
				}
			}
		}
	}

	public void setAddNotifier(Notifier notifier) {
		addNotifier = notifier;
	}

	public void setGetNotifier(Notifier notifier) {
		getNotifier = notifier;
	}

	public void setConsumeNotifier(Notifier notifier) {
		consumeNotifier = notifier;
	}

	/** Tells the notifier, if any, that the request of this kind failed for want of a network. */
	private static void networkFailed(Notifier notifier, int kind) {
		if (notifier != null) {
			notifier.updateScoreFailed(kind,
					404, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528, \u8bf7\u68c0\u67e5\u7f51\u7edc!");
		}
	}
}
