/*
 * Static wrappers for three more server calls that share ScoreManager2's connectivity check,
 * unencoded query building and status/data JSON shape. getAdDetail returns a parsed AdDetail, and
 * logAction sends an action record and ignores the reply. reportEvent sends an event and, on an ok
 * reply, clears locally stored record keys, including the three addScore failure timestamps
 * written by ScoreManager2.addScore.
 */
package com.privetix.third.escore;

import android.content.Context;

import org.json.JSONObject;

public class ScoreServerApi {

	/**
	 * 获取广告的详细信息
	 */
	public static AdDetail getAdDetail(Context context, int adId) {
		// Stays null when offline, on a null response, on any status but ok, or when parsing
		// throws, so callers must handle null.
		AdDetail detail = null;
		if (DeviceUtils.isNetworkAvailable(context)) {
			StringBuffer urlSb = new StringBuffer();
			urlSb.append("http://sdk.yijifen.com/EScore_Service/visit/ad_detailsE.do");

			StringBuffer paramSb = new StringBuffer();
			paramSb.append("sid").append("=").append(
					DeviceUtils.getSid(context)).append("&").append(
					"uuid").append("=").append(
					DeviceUtils.getUuid(context)).append("&").append(
					"adId").append("=").append(adId);

			// Uses fetchDataFromServer rather than the statistics call the other requests use.
			byte[] resData = HttpUtil.fetchDataFromServer(context,
					urlSb.toString(), paramSb.toString());
			if (resData != null) {
				try {
					JSONObject returnJson = StringJsonUtils.Bytes2Json(resData);
					Logger.logInfo("[SDK]", "detailFromServer returnJson: "
							+ returnJson.toString());

					String status = returnJson
							.getString("status");
					JSONObject content = returnJson
							.getJSONObject("data");
					if (content != null) {
						if (status.equalsIgnoreCase("ok")) {
							// 获取成功
							JSONObject detailObj = content
									.getJSONObject("adDetail");
							if (detailObj != null) {
								detail = AdDetailParser.parse(detailObj);
							}
						}
					}
				} catch (Exception e) {
					Logger.log("[ERR]", "detailFromServer: " + e);
				}
			}
		}
		return detail;
	}

	/**
	 * 客户端操作
	 */
	public static void logAction(Context context, int ac, int id, int pageType,
			int bannerTag, String ids) {
		// 检查网络连通性
		if (DeviceUtils.isNetworkAvailable(context)) {
			// 准备sdk的url
			StringBuffer sb = new StringBuffer();
			sb.append("http://sdk.yijifen.com/EScore_Service/visit/uuid_actionlogE.do");

			StringBuffer paramSb = new StringBuffer();
			// ac goes out as a bare number: DownloadNotifyThread.run sends 5 and StartLogTask
			// sends 0, each with the task id as text in ids.
			paramSb.append("uuid").append("=").append(
					DeviceUtils.getUuid(context)).append("&").append(
					"sid").append("=").append(
					DeviceUtils.getSid(context)).append("&").append(
					"ac").append("=").append(ac)
					.append("&").append("id").append("=")
					.append(String.valueOf(id)).append("&").append(
							"page_type").append("=")
					.append(String.valueOf(pageType)).append("&").append(
							"bannerTag").append("=")
					.append(String.valueOf(bannerTag)).append("&").append(
							"ids").append("=").append(
							String.valueOf(ids)).append("&").append(
							"wifimac").append("=")
					.append(DeviceUtils.getBssid(context));

			// The reply is discarded, so a failed log is neither retried nor reported.
			HttpUtil.fetchStatisticsData(context, sb.toString(), paramSb
					.toString());
		}
	}

	/**
	 * 事件上报
	 */
	public static void reportEvent(Context context, String event, int pageType) {
		// 检查网络连通性
		if (DeviceUtils.isNetworkAvailable(context)) {
			// 准备sdk的url
			StringBuffer sb = new StringBuffer();
			sb.append("http://sdk.yijifen.com/EScore_Service/visit/eventCollect.do");

			// 生成参数
			StringBuffer paramSb = new StringBuffer();
			paramSb.append("uuid").append("=").append(
					DeviceUtils.getUuid(context)).append("&").append(
					"sid").append("=").append(
					DeviceUtils.getSid(context)).append("&").append(
					"ac").append("=").append(event)
					.append("&").append("page_type")
					.append("=").append(pageType).append("&").append(
							"wifimac").append("=")
					.append(DeviceUtils.getBssid(context));

			byte[] resData = HttpUtil.fetchStatisticsData(context, sb
					.toString(), paramSb.toString());
			// A null reply, or any status but ok, leaves every record in place for a later report.
			if (resData != null) {
				try {
					JSONObject returnJson = StringJsonUtils.Bytes2Json(resData);
					String status = returnJson
							.getString("status");

					// An ok status clears fourteen keys: the ten record keys P to Y, the three
					// addScore failure keys, and Z.
					if (status != null
							&& status.equalsIgnoreCase("ok")) {
						// 日志上报成功
						// 清空本地上报记录
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyP);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyQ);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyR);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyS);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyT);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyU);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyV);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyW);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyX);
						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyY);

						DeviceUtils.clearRecord(context,
								AdConfig.addScoreErrorKey);
						DeviceUtils.clearRecord(context,
								AdConfig.addScoreExceptionKey);
						DeviceUtils.clearRecord(context,
								AdConfig.addScoreFailedKey);

						DeviceUtils.clearRecord(context,
								AdConfig.recordKeyZ);
					}
				} catch (Exception e) {
					Logger.log("[ERR]", "errorLogToServer: " + e);
				}
			}
		}
	}
}
