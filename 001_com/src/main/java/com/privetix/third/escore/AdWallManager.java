/*
 * Loads pages of wall ads from a server into a shared list for the host app. getAdInitInfo stores
 * the page size, page number and a Handler, then runs AdFetchTask on a new thread. When no uuid is
 * stored, YS initialization runs first and WallInitNotifier starts the fetch. Each parsed ad is
 * appended to both bufInfos and wallInfoTag, and result codes go to the Handler. getAdList hands
 * out bufInfos and reports the ids tagged since its previous call.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdWallManager {
	public static AdWallManager instance = null;

	private int pageSize;
	int pageNumber = 1;

	Context context;

	/**
	 * Only onDestroy clears this list, so successive pages accumulate in it.
	 */
	List bufInfos = new LinkedList();// 要显示的内容

	private Thread wallThread;
	Handler mHandler;

	private int pageCount;
	/**
	 * Holds the ads added since the last getAdList call, whose ids that call reports and then
	 * discards.
	 */
	private List wallInfoTag = new LinkedList();

	/**
	 * Creates the instance once and replaces its context on every call, so the latest caller's
	 * context serves requests, toasts and activity starts.
	 */
	public static AdWallManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdWallManager();
		}
		instance.setContext(context);
		return instance;
	}

	/**
	 * Returns bufInfos itself, or null when it is empty. The pending tags are joined into ids such
	 * as "7,9" and logged on a new thread by AdReportTask. The tag list is then cleared, so an ad
	 * is reported only by the first call after it was fetched.
	 */
	public List getAdList() {

		if (bufInfos != null && bufInfos.size() > 0) {

			StringBuffer reportAdId = new StringBuffer();

			for (int i = 0; i < wallInfoTag.size(); i++) {
				if (reportAdId.toString().length() == 0) {
					reportAdId.append(((AdInfo2) wallInfoTag.get(i)).id);
				} else {
					reportAdId.append("," + ((AdInfo2) wallInfoTag.get(i)).id);
				}
			}

			new Thread(new AdReportTask(this, reportAdId)).start();

			wallInfoTag.clear();

			return bufInfos;
		} else {
			return null;
		}

	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	private AdWallManager() {

	}

	private void setContext(Context context) {
		this.context = context;
	}

	// 从服务器拉取一页广告，成功时追加到bufInfos并返回，失败时通过mHandler通知
	final List adListFromServer(Context context, int page, int page_type,
			int image_type) {
		// A page below 1 becomes 1, and with no network the method returns null without notifying.
		// Status "error" with a code starting with "1" posts code 6, and any other code except
		// "5002" posts code 5. Both carry the server message and return null.
		String params = null;

		if (page < 1) {// 如果页数小于1，设置为第1页
			page = 1;
		}

		params = "sid=" + DeviceUtils.getSid(context) + "&uuid="
				+ DeviceUtils.getUuid(context) + "&pageNo=" + page
				+ "&pageSize=" + pageSize
				+ "&page_type=" + page_type + "&image_type=" + image_type;

		if (!DeviceUtils.isNetworkAvailable(context)) {
			return null;
		} else {
			byte[] mBytes = HttpUtil
					.fetchDataFromServer(context,
							"http://sdk.scorewall.example/EScore_Service/visit/page_adlistE.do",
							params);

			if (mBytes == null) {
				return null;
			}

			JSONObject returnJson = null;
			try {
				returnJson = StringJsonUtils.Bytes2Json(mBytes);

				Logger.logInfo("[SDK]", "adListFromServer returnJson: "
						+ returnJson.toString());

				String returnString = null;

				returnString = returnJson.getString("status");

				JSONObject errorInfoJson = returnJson.getJSONObject("data");

				if (errorInfoJson != null) {
					// 解析返回的广告列表
					if (returnString.equalsIgnoreCase("ok")) {
						if (page_type == 0 || page_type == 1 || page_type == 2) {
							// 得到分页信息
							JSONObject wallPage = errorInfoJson
									.getJSONObject("wallPage");
							pageCount = wallPage.getInt("pageCount");
							JSONArray adInfos = errorInfoJson
									.getJSONArray("adList");
							if (adInfos != null && adInfos.length() > 0) {
								for (int i = 0; i < adInfos.length(); i++) { // 把所有的数据都存入列表
									AdInfo2 info = json2WallInfo(
											adInfos.getJSONObject(i), page_type);
									if (info != null) {

										// An installed package forces state 3, which downloadAd
										// treats as downloadable just like state 0.
										if (PackageUtils.isPackageInstalled(
												context, info.packageName)) {
											info.state = 3;
										}

										// Only ads still at state 0 take the state remembered in
										// the download cache, keyed by the ad id as text.
										if (info.state == 0) {
											// 试试缓存
											AdHolder iCache = (AdHolder) DownloadCache.adCache
													.get(String
															.valueOf(info.id));
											if (iCache != null) {
												info.state = iCache.info.state;
											}
										}
										bufInfos.add(info);
										wallInfoTag.add(info);
									}
								}

								return bufInfos;
							}

						}
					} else if (returnString.equalsIgnoreCase("error")) {
						String code = errorInfoJson.getString("code");
						String message = errorInfoJson.getString("message");
						// 解析出错返回错误信息
						if (page_type == 0 || page_type == 1 || page_type == 2) {
							// Only the first character is tested; an empty code makes substring
							// throw, which ends in the default-message path below.
							if (code != null
									&& code.substring(0, 1).equals("1")) {
								if (context != null) {
									Message msg = Message
											.obtain();
									msg.what = 6;
									Bundle bundle = new Bundle();
									bundle.putString("message", message);
									msg.setData(bundle);
									mHandler.sendMessage(msg);
								}
								return null;
							} else if (code == null || !code.equals("5002")) {
								if (context != null) {
									Message msg = Message
											.obtain();
									msg.what = 5;
									Bundle bundle = new Bundle();
									bundle.putString("message", message);
									msg.setData(bundle);
									mHandler.sendMessage(msg);
								}
								return null;
							}

						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached after "ok" with an empty adList, an unknown status, code "5002" or any
			// exception; it posts code 5 with the default message.
			if (page_type == 0 || page_type == 1 || page_type == 2) {
				if (context != null) {
					Message msg = Message
							.obtain();
					msg.what = 5;
					Bundle bundle = new Bundle();
					bundle.putString("message",
							Messages.defaultErrorMessage);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}

			}

			return null;
		}
	}

	// 发起异步请求，获得广告
	final void getData() {

		wallThread = new Thread(new AdFetchTask(this));
		wallThread.start();
	}

	/**
	 * 获得推荐墙广告
	 */
	public void getAdInitInfo(int wallSize, int pageNo, Handler mHandler) {

		// These values go on the static instance and must be set before getData, because the
		// request uses pageSize and results are posted to this handler. When offline, the method
		// shows a toast, saves a timestamp and fetches nothing.
		instance.pageSize = wallSize;
		instance.pageNumber = pageNo;
		instance.mHandler = mHandler;

		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			DeviceUtils.saveTimestamp(context, E.timestampKey);
			return;
		} else {
			// Without a stored uuid, the fetch waits for YS initialization. WallInitNotifier calls
			// getData on success, and a throw during the call only shows a toast.
			if (DeviceUtils.getUuid(context) == null
					|| DeviceUtils.getUuid(context).equals("")) {
				try {
					YS.getInstance(context,
							new WallInitNotifier(this))
							.initInstance("", "", "", "");
				} catch (Exception e) {
					Toast.makeText(context, "获取推荐墙数据失败！",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				getData();
			}

		}

	}

	/**
	 * Every listed key, including those inside general, is required. A missing or mistyped key is
	 * logged and yields null, and the caller then skips that ad.
	 */
	private AdInfo2 json2WallInfo(JSONObject record, int adTab) {
		try {
			AdInfo2 info = new AdInfo2();

			info.id = record.getInt("id");// ------------要报告的id

			info.ownerId = record.getInt("adv_id");

			info.resourceSize = record.getInt("resourceSize");
			info.title = record.getString("title");
			info.resourceUrl = record.getString("resourceUrl");
			info.fileName = record.getString("fileName");
			info.packageName = record.getString("packageName");
			info.page_type = record.getInt("page_type");

			info.interval = record.getInt("interval");

			info.adimage_url = record.getString("adimage_url");
			info.adimage_width = record.getInt("adimage_width");
			info.adimage_height = record.getInt("adimage_height");
			info.ad_url = record.getString("ad_url");
			info.ad_type = record.getInt("ad_type");

			JSONObject json_general = record.getJSONObject("general");

			info.generalInfo = new AdGeneralInfo();

			info.generalInfo.wall_icon_Url = json_general
					.getString("wall_icon_Url");
			info.generalInfo.wall_left_first = json_general
					.getString("wall_left_first");
			info.generalInfo.wall_left_second = json_general
					.getString("wall_left_second");
			info.generalInfo.wall_left_third = json_general
					.getString("wall_left_third");
			info.generalInfo.wall_right = json_general
					.getString("wall_right");
			info.generalInfo.wall_desc = json_general.getString("wall_desc");

			return info;
		} catch (Exception e) {
			Logger.log("[ERR]", "json2WallInfo: " + e);
			return null;
		}
	}

	/**
	 * For ad_type 0, state 2 is reset to 0 and its cache entry dropped so the ad downloads again.
	 * States 0 and 3 then download through an AdDownloader created with the stored handler. Other
	 * ad types go into the static E.adInfo before AdWebActivity starts.
	 */
	public void downloadAd(AdInfo2 info) {

		if (info.ad_type == 0) {
			if (info.state == 2) {
				info.state = 0;
				DownloadCache.adCache.remove(String.valueOf(info.id));
			}

			if (info.state == 0
					|| info.state == 3) {
				// do download
				AdDownloader downloader = AdDownloader.create(context,
						mHandler);

				downloader.download(context, info);
			}
		} else {
			E.adInfo = info;
			Intent intent = new Intent();
			intent.setClass(context, AdWebActivity.class);
			context.startActivity(intent);

		}

	}

	public void gotoDetail(AdInfo2 info) {
		Intent intent = new Intent(context, DTActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Resets paging to page 1, interrupts a running fetch thread and empties the ad buffer, so a
	 * later getAdList returns null until the next fetch.
	 */
	public void onDestroy() {
		pageNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}

		if (bufInfos != null && bufInfos.size() > 0) {
			bufInfos.clear();
		}
	}

}
