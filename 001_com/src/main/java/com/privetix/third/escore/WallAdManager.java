/*
 * Singleton behind the score wall that loads paged ad lists and sign-in lists from one server
 * endpoint, parses them into AdTask objects and keeps them in memory. getAdInitInfo and
 * getAdSignInfo store the page size, page number and Handler. They then either start a worker
 * thread or, when no uuid is stored, run SDK initialization first. The server call is
 * adListFromServer, which appends to bufInfos or signInfos and posts failures to the Handler.
 * getAdList hands out the accumulated ad list and reports the ids loaded since its last call. Both
 * list kinds share the worker thread field, the page size and the Handler.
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

public class WallAdManager {
	/**
	 * Created lazily without synchronization; AdListTask reads pageNumber through this static
	 * field.
	 */
	public static WallAdManager instance = null;
	/**
	 * Overwritten on every getInstance call, so the latest caller's context is the one used.
	 */
	Context context;
	int pageNumber = 1;

	/**
	 * Page number for sign-in requests, set by getAdSignInfo and reset to 1 by onDestroySign.
	 */
	int signPageNumber = 1;
	Handler mHandler;
	/**
	 * All ad-list entries loaded so far across pages; only onDestroy clears it.
	 */
	List bufInfos = new LinkedList();
	/**
	 * Holds only the most recently started worker, ad list or sign-in.
	 */
	private Thread wallThread;
	private int pageSize;
	private int pageCount;
	private int signPageCount;
	/**
	 * 本次新加载的广告，getAdList时提交其id
	 */
	private List wallInfoTag = new LinkedList();
	/**
	 * Sign-in entries loaded so far across pages; only onDestroySign clears it.
	 */
	List signInfos = new LinkedList();

	/**
	 * 私有构造方法
	 */
	private WallAdManager() {
	}

	/**
	 * 获取积分墙管理器实例
	 * 
	 * @param context
	 *            context
	 * @return WallAdManager单例实例
	 */
	public static WallAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new WallAdManager();
		}
		instance.setContext(context);
		return instance;
	}

	/**
	 * 获取积分墙ad list
	 * 
	 * @param filterEmptyMsg
	 *            是否过滤积分为空的任务
	 */
	final void getScoreData(boolean filterEmptyMsg) {
		// Each call starts a new thread and replaces the tracked reference without stopping the
		// earlier thread.
		wallThread = new Thread(new AdListTask(this, filterEmptyMsg));
		wallThread.start();
	}

	/**
	 * 获取积分墙签到数据
	 * 
	 */
	final void getScoreSignData() {
		// Sign-in counterpart of getScoreData, running SignDataTask.
		wallThread = new Thread(new SignDataTask(this));
		wallThread.start();
	}

	/**
	 * 从服务器端拉取积分墙广告数据
	 * 
	 */

	final List adListFromServer(Context context, int _pageNumber, int page_type, int image_type,
			String isSign, boolean filterEmptyMsg) {
		// Values below 1 become 1, so page 0 requests page 1.
		if (_pageNumber < 1) {
			_pageNumber = 1;
		}
		if (signPageNumber < 1) {
			signPageNumber = 1;
		}
		List response = null;
		String id = DeviceUtils.getSid(context);
		String uuid = DeviceUtils.getUuid(context);
		// isSign "0" selects the ad list; any other string selects the sign-in list. Example: page
		// 1, pageSize 20, isSign "0" ends the query with
		// &pageNo=1&pageSize=20&page_type=...&image_type=...&isSign=0.
		String params = "sid=" + id + "&uuid=" + uuid + "&pageNo=" + _pageNumber + "&pageSize="
				+ pageSize + "&page_type=" + page_type + "&image_type=" + image_type
				+ "&isSign=" + isSign;
		if (DeviceUtils.isNetworkAvailable(context)) {
			// Blocking call on the worker thread; null means no body and is reported as 6 or 16
			// below.
			byte[] responseData = HttpUtil.fetchDataFromServer(context,
					"http://sdk.escore.example/EScore_Service/visit/page_adlistE.do", params);
			if (responseData != null) {
				try {
					JSONObject rootJson = StringJsonUtils.Bytes2Json(responseData);
					String status = rootJson.getString("status");
					JSONObject dataJO = rootJson.getJSONObject("data");
					if (dataJO != null) {
						if (status.equalsIgnoreCase("ok")) {
							// 获得积分墙列表信息
							JSONObject wallPageJO = dataJO.getJSONObject("wallPage");
							if (isSign.equals("0")) {
								pageCount = wallPageJO.getInt("pageCount");

							} else {
								signPageCount = wallPageJO.getInt("pageCount");
							}
							// 获得签到标志
							JSONObject signJO = dataJO.getJSONObject("sign");
							// The sign status is copied to AdConfig on every successful response,
							// for either list kind.
							AdConfig.signStatus = signJO.getInt("sign_status");
							// 广告数据列表
							JSONArray adListJA = dataJO.getJSONArray("adList");
							if (adListJA != null) {
								for (int i = 0; i < adListJA.length(); i++) {
									JSONObject temp = adListJA.getJSONObject(i);
									// Read with getString, so an entry without score_msg throws
									// and ends the page in the catch; entries already appended
									// stay.
									String score_msg = temp.getString("score_msg");
									// 积分为空的任务只在不过滤时保留
									if (score_msg != null && !score_msg.equals("null")
											&& !"".equals(score_msg) || !filterEmptyMsg) {
										// Reached when score_msg has text or filtering is off,
										// because && binds before ||. Example: an empty score_msg
										// is kept with filterEmptyMsg false and skipped with true,
										// while a non-empty one is kept either way.
										AdTask wallInfo = json2WallInfo(temp, page_type);
										if (wallInfo != null) {
											// An installed package forces state 3.
											if (PackageUtils.isPackageInstalled(context,
													wallInfo.packageName)) {
												wallInfo.state = 3;
											}
											// For state 0, a cached download thread under the ad
											// id supplies its task's current state.
											if (wallInfo.state == 0) {// 如果在下载中或暂停则从下载缓存中获取状态
												DownloadNotifyThread dnThread = (DownloadNotifyThread) EscoreSdk.adCache
														.get(String.valueOf(wallInfo.id));
												if (dnThread != null) {
													wallInfo.state = dnThread.task.state;
												}
											}
										}
										// Entries that failed to parse are skipped.
										if (wallInfo == null) {
											continue;
										}
										// Ad-list entries also go to wallInfoTag so the next
										// getAdList reports their ids.
										if (isSign.equals("0")) {
											wallInfoTag.add(wallInfo);
											bufInfos.add(wallInfo);
										} else {
											signInfos.add(wallInfo);
										}
									}
								}
								// Returns the live accumulated list, not only this page.
								if (isSign.equals("0")) {
									return bufInfos;
								} else {
									return signInfos;
								}

							}
						} else if (status.equalsIgnoreCase("error")) {
							String errorcode = dataJO.getString("code");
							String splash_type_msg;
							splash_type_msg = dataJO.getString("message");
							// A code starting with 1 posts the server text as 6 or 16. Any other
							// code except 5002 posts it as 5 or 17. Example: 1001 gives 6 and 3002
							// gives 5. Code 5002 falls through and also gives 5, but with
							// Messages.requestFailed. An empty code throws at substring and ends
							// in the catch.
							if (errorcode != null && errorcode.substring(0, 1).equals("1")) {
								if (context != null) {
									Message msg = Message.obtain();
									if (isSign.equals("0")) {
										msg.what = 6;
									} else {
										msg.what = 16;
									}
									Bundle b = new Bundle();
									b.putString("message", splash_type_msg);
									msg.setData(b);
									mHandler.sendMessage(msg);
									return null;
								}
							} else if ((errorcode == null || !errorcode.equals("5002")) && context != null) {
								Message msg = Message.obtain();
								if (isSign.equals("0")) {
									msg.what = 5;
								} else {
									msg.what = 17;
								}
								Bundle b = new Bundle();
								b.putString("message", splash_type_msg);
								msg.setData(b);
								mHandler.sendMessage(msg);
								return null;
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
				// Reached after an exception, an unhandled status, code 5002 or an error while
				// context is null; posts Messages.requestFailed as 5 or 17.
				if (context != null) {
					Message msg = Message.obtain();
					if (isSign.equals("0")) {
						msg.what = 5;
					} else {
						msg.what = 17;
					}
					Bundle b = new Bundle();
					b.putString("message", Messages.requestFailed);
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			} else {
				// Empty response: 6 or 16 with a fixed text.
				if (context != null) {
					Message msg = Message.obtain();
					if (isSign.equals("0")) {
						msg.what = 6;
					} else {
						msg.what = 16;
					}
					Bundle b = new Bundle();
					b.putString("message", "\u8bf7\u6c42\u6570\u636e\u4e3a\u7a7a");
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		} else {
			// Offline: no request is made, and 6 or 16 carries another fixed text.
			if (context != null) {
				Message msg = Message.obtain();
				if (isSign.equals("0")) {
					msg.what = 6;
				} else {
					msg.what = 16;
				}
				Bundle b = new Bundle();
				b.putString("message", "\u60a8\u8fd8\u6ca1\u6709\u8054\u7f51");
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}
		// Only failure paths reach here, and response is never assigned, so this is always null.
		return response;
	}

	/**
	 * set context
	 * 
	 * @param context
	 */
	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取context
	 * 
	 * @return Context
	 */
	final Context getContext() {
		return this.context;
	}

	/**
	 * 下载广告
	 * 
	 * @param wallInfo
	 *            广告信息
	 */
	public void downloadAd(AdTask wallInfo) {
		if (wallInfo.ad_type == 0) {
			// State 2 is reset to 0 and its cache entry removed, so the next check starts a new
			// download; other states besides 0 and 3 start nothing.
			if (wallInfo.state == 2) {
				wallInfo.state = 0;
				EscoreSdk.adCache.remove(String.valueOf(wallInfo.id));
			}
			if (wallInfo.state == 0 || wallInfo.state == 3) {
				AdDownloader.getInstance(context, mHandler).download(context, wallInfo);
			}

		} else {
			// Non-download ads are handed to AdWebActivity through the static AdConfig.clickedAd
			// rather than the intent.
			AdConfig.clickedAd = wallInfo;
			Intent intent = new Intent();
			intent.setClass(context, AdWebActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开详细页面
	 * 
	 * @param wallInfo
	 *            任务信息
	 */
	public void gotoDetail(AdTask wallInfo) {
		Intent intent = new Intent(context, DTActivity.class);
		intent.putExtra("wallInfo", wallInfo);
		context.startActivity(intent);

	}

	/**
	 * 获取全部积分墙列表
	 */
	public void getAdInitInfo(int pageSize_, int pageNumber_, Handler mHandler_,
			boolean filterEmptyMsg) {
		// Written before the network check, so even an offline call updates page size, page number
		// and handler.
		instance.pageSize = pageSize_;
		instance.pageNumber = pageNumber_;
		instance.mHandler = mHandler_;
		// Offline: a toast plus a stored timestamp, and no fetch.
		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();

			// 把时间戳储存一下
			DeviceUtils.saveTimestamp(context, AdConfig.statKey);
		} else {
			// Without a stored uuid, WallInitCallback receives this manager and the filter flag,
			// and no fetch thread starts here; an initialization exception only shows a toast.
			if (DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")) {
				try {
					// 获取积分墙数据而进行初始化
					YS.getInstance(context, new WallInitCallback(this, filterEmptyMsg))
							.initInstance("", "", "", "");

				} catch (Exception e) {
					Toast.makeText(context, "\u83b7\u53d6\u79ef\u5206\u5899\u6570\u636e\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			} else {
				getScoreData(filterEmptyMsg);
			}
		}
	}

	/**
	 * 获取更多积分墙列表
	 * 
	 * @return 积分墙列表
	 */
	public List getAdList() {
		// Returns null when nothing new was loaded since the last call, even if bufInfos still has
		// entries. Example: a page loads ids 3 and 5; the first call reports 3,5 and returns both,
		// and a second call before the next load returns null.
		if (bufInfos == null || wallInfoTag.size() <= 0) {
			return null;
		} else {
			StringBuffer temp = new StringBuffer();
			for (int i = 0; i < wallInfoTag.size(); i++) {
				if (temp.toString().length() == 0) {
					temp.append(((AdTask) wallInfoTag.get(i)).id);
				} else {
					temp.append("," + ((AdTask) wallInfoTag.get(i)).id);
				}
			}
			// Reporting runs on its own untracked thread; the tag list is cleared right after, so
			// each id is reported once.
			new Thread(new WallStatTask(this, temp)).start();
			wallInfoTag.clear();
		}
		return bufInfos;
	}

	public void onDestroy() {
		// Resets only ad-list state; signPageNumber and signInfos stay until onDestroySign. The
		// interrupt only flags the shared thread, which may be a sign-in fetch.
		pageNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}
		if (bufInfos != null && bufInfos.size() > 0) {
			bufInfos.clear();
		}
		if (wallInfoTag != null && wallInfoTag.size() > 0) {
			wallInfoTag.clear();
		}
	}

	/**
	 * 获取参与签到的广告数据
	 */
	public void getAdSignInfo(int pageSize_, int pageNumber_, Handler mHandler_) {
		// Sign-in counterpart of getAdInitInfo; the page number is stored in signPageNumber and
		// SignInitCallback is used for initialization.
		instance.pageSize = pageSize_;
		instance.signPageNumber = pageNumber_;
		instance.mHandler = mHandler_;
		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();

			// 把时间戳储存一下
			DeviceUtils.saveTimestamp(context, AdConfig.statKey);
		} else {
			if (DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")) {
				try {
					// 获取签到数据而进行初始化
					YS.getInstance(context, new SignInitCallback(this)).initInstance("", "",
							"", "");
				} catch (Exception e) {
					Toast.makeText(context, "\u83b7\u53d6\u7b7e\u5230\u6570\u636e\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			} else {
				getScoreSignData();
			}
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 获取参与签到的广告列表
	 * 
	 * @return 参与签到的广告列表
	 */
	public List getSignAdList() {
		// Returns null rather than an empty list when nothing is loaded.
		if (signInfos == null || signInfos.size() <= 0) {
			return null;
		}

		return signInfos;
	}

	public int getSignPageCount() {
		return signPageCount;
	}

	public void onDestroySign() {
		// Clears sign-in state only; the ad list and its page number are kept.
		signPageNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}
		if (signInfos != null && signInfos.size() > 0) {
			signInfos.clear();
		}

	}

	/**
	 * 解析积分墙json为ad对象
	 * 
	 * @param json
	 *            广告json
	 * @return 积分墙ad对象，解析失败时为null
	 */
	private AdTask json2WallInfo(JSONObject json, int page_type) {
		AdTask wallInfo = null;
		try {
			// Any missing key or wrong type throws, and the catch logs it and returns null, so
			// callers never get a half-filled object.
			wallInfo = new AdTask();
			// 解析general.
			JSONObject generalJO = json.getJSONObject("general");
			wallInfo.generalInfo = new AdGeneralInfo();
			wallInfo.generalInfo.wall_icon_Url = generalJO.getString("wall_icon_Url");
			wallInfo.generalInfo.wall_left_first = generalJO.getString("wall_left_first");
			wallInfo.generalInfo.wall_left_second = generalJO.getString("wall_left_second");
			wallInfo.generalInfo.wall_left_third = generalJO.getString("wall_left_third");
			wallInfo.generalInfo.wall_right = generalJO.getString("wall_right");
			wallInfo.generalInfo.wall_desc = generalJO.getString("wall_desc");
			// 解析其余字段
			wallInfo.id = json.getInt("id");
			wallInfo.ownerId = json.getInt("adv_id");
			wallInfo.resourceSize = json.getInt("resourceSize");
			wallInfo.title = json.getString("title");
			wallInfo.resourceUrl = json.getString("resourceUrl");
			wallInfo.fileName = json.getString("fileName");
			wallInfo.packageName = json.getString("packageName");
			wallInfo.isDownload = json.getInt("isDownload");
			// When wall_right is a Java null or the text null, page_type is forced to 6 and the
			// JSON page_type is not read. Example: wall_right "null" gives 6, while any other text
			// takes the server's page_type.
			if (wallInfo.generalInfo.wall_right == null
					|| wallInfo.generalInfo.wall_right.equals("null")) {
				wallInfo.page_type = 6;
			} else {
				wallInfo.page_type = json.getInt("page_type");
			}

			wallInfo.interval = json.getInt("interval");
			wallInfo.adimage_url = json.getString("adimage_url");
			wallInfo.adimage_width = json.getInt("adimage_width");
			wallInfo.adimage_height = json.getInt("adimage_height");
			wallInfo.ad_url = json.getString("ad_url");
			wallInfo.ad_type = json.getInt("ad_type");
			wallInfo.score_msg = json.getString("score_msg");
		} catch (Exception e) {
			Logger.log("[ERR]", "json2WallInfo: " + e);
			wallInfo = null;
		}
		return wallInfo;
	}

}
