/*
 * Singleton that loads two paged deep-task lists from the server, a task list and a detail list,
 * and keeps their parsed entries in memory. Callers set page size, page number and a Handler
 * through getDeepAdInfo or getDeepTaskAdInfo. Each of these either starts a worker thread at once
 * or, when no uuid is stored, first runs SDK initialization. The server call is adListFromServer,
 * which appends parsed entries to deepList or deepTaskList and reports failures to the stored
 * Handler as messages. Both fetch kinds share one worker thread field, the page size and the last
 * Handler set by either entry point.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeepAdManager {
	/**
	 * Created lazily by getInstance without synchronization; nothing shown here resets it.
	 */
	static DeepAdManager instance = null;
	/**
	 * Replaced on every getInstance call, so the most recent caller's context is used for toasts,
	 * network checks and starting activities.
	 */
	Context context;
	int pageNumber = 1;
	int pageDeepNumber = 1;
	/**
	 * Last Handler passed to either public fetch method; every result and error message is sent
	 * here.
	 */
	Handler mHandler;
	/**
	 * Holds only the most recently started fetch thread, whichever kind it was.
	 */
	private Thread wallThread;
	/**
	 * Sent as pageSize in every request and shared by both list kinds.
	 */
	private int pageSize;
	/**
	 * Taken from the server's wallPage object and kept apart from deepPageCount, which detail
	 * requests fill.
	 */
	private int pageCount;
	private int deepPageCount;
	// 深度任务广告列表
	List deepList = new ArrayList();
	// 深度任务详细列表
	List deepTaskList = new ArrayList();

	/**
	 * 私有构造方法
	 */
	private DeepAdManager() {
	}

	/**
	 * 获取深度任务管理器实例
	 * 
	 * @param context
	 *            context
	 * @return DeepAdManager单例实例
	 */
	public static DeepAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new DeepAdManager();
		}
		// The context is overwritten even when the instance already exists.
		instance.context = context;
		return instance;
	}

	final void getDeepData() {
		// A fresh thread each call; the earlier reference is dropped without stopping that thread.
		wallThread = new Thread(new DeepDataTask(this));
		wallThread.start();
	}

	/**
	 * Blocking request for one page. reuestType 0 asks the ad-list endpoint and fills deepList and
	 * pageCount; any other value asks the notice endpoint and fills deepTaskList and
	 * deepPageCount. Returns the accumulated list on success. Every failure path returns null
	 * after posting message 11, 12, 14 or 15 with a text under the key message.
	 */
	final List adListFromServer(Context context, int _pageNumber, int page_type, int image_type,
			int reuestType) {

		// Page numbers below 1 are raised to 1, so 0 or -3 both request page 1.
		if (_pageNumber < 1) {
			_pageNumber = 1;
		}
		if (pageDeepNumber < 1) {
			pageDeepNumber = 1;
		}
		List response = null;
		String id = DeviceUtils.getSid(context);
		String uuid = DeviceUtils.getUuid(context);
		// Example: page 2, pageSize 10, page_type 0, image_type 1 gives
		// ...&pageNo=2&pageSize=10&page_type=0&image_type=1&noticeType= with an empty noticeType
		// value.
		String params = "sid=" + id + "&uuid=" + uuid + "&pageNo=" + _pageNumber + "&pageSize="
				+ pageSize + "&page_type=" + page_type + "&image_type=" + image_type
				+ "&noticeType=";
		if (DeviceUtils.isNetworkAvailable(context)) {
			String url;
			if (reuestType == 0) {
				url = "http://sdk.escore.example/EScore_Service/visit/page_adlistE.do";
			} else {
				url = "http://sdk.escore.example/EScore_Service/visit/notice.do";
			}
			// A null result means no body came back and is reported as message 12 or 15 below.
			byte[] responseData = HttpUtil.fetchDataFromServerDp(context, url, params);
			if (responseData != null) {
				try {
					JSONObject rootJson = StringJsonUtils.Bytes2Json(responseData);
					// A missing status, data or wallPage key throws a JSONException, which lands
					// in the catch and is reported as a failed request.
					String status = rootJson.getString("status");
					JSONObject dataJO = rootJson.getJSONObject("data");
					if (dataJO != null) {
						if (status.equalsIgnoreCase("ok")) {
							// 获得积分墙列表信息
							JSONObject wallPageJO = dataJO.getJSONObject("wallPage");
							if (reuestType == 0) {
								pageCount = wallPageJO.getInt("pageCount");
							} else {
								deepPageCount = wallPageJO.getInt("pageCount");
							}
							// 广告数据列表
							JSONArray adListJA;
							if (reuestType == 0) {
								adListJA = dataJO.getJSONArray("adList");
							} else {
								adListJA = dataJO.getJSONArray("recodeList");
							}
							// Entries are appended rather than replacing earlier pages, so the
							// lists keep growing until destroyDeep or destroyDeepTask clears them.
							if (adListJA != null && adListJA.length() > 0) {
								for (int i = 0; i < adListJA.length(); i++) {
									JSONObject temp = adListJA.getJSONObject(i);
									String score_msg = temp.getString("score_msg");
									// 先过滤掉积分为空的任务
									if (score_msg == null || score_msg.equals("null")
											|| "".equals(score_msg)) {
										// The skip also covers the literal text null and happens
										// before any parsing.
										continue;
									}
									AdTask wallInfo = json2WallInfo(temp, reuestType);
									// An entry missing any required field parses to null and is
									// dropped; the other entries on the page still load.
									if (wallInfo == null) {
										continue;
									}

									if (wallInfo != null) {
										// An installed package forces state 3, whatever the server
										// sent.
										if (PackageUtils.isPackageInstalled(context,
												wallInfo.packageName)) {
											wallInfo.state = 3;
										}
										if (wallInfo.state == 0) {// 如果在下载中或暂停则从下载缓存中获取状态
											// For state 0, a download thread cached under the ad
											// id supplies its task's current state instead.
											DownloadNotifyThread dnThread = (DownloadNotifyThread) EscoreSdk.adCache
													.get(String.valueOf(wallInfo.id));
											if (dnThread != null) {
												wallInfo.state = dnThread.task.state;
											}
										}
									}
									if (reuestType == 0) {
										deepList.add(wallInfo);
									} else {
										deepTaskList.add(wallInfo);
									}

								}
							}
							// The live field is returned, not a copy, so callers see later pages
							// appended to the same list.
							if (reuestType == 0) {
								return deepList;
							}

							return deepTaskList;

						} else if (status.equalsIgnoreCase("error")) {
							String errorcode = dataJO.getString("code");
							String splash_type_msg;
							splash_type_msg = dataJO.getString("message");
							// Codes starting with 1 post the server text as 11 or 14. Other codes
							// except 5002 do the same in the next branch. Example: 1003 and 4001
							// both show the server text; 5002 matches neither and falls through to
							// the generic failure message. An empty code throws at substring and
							// ends in the catch.
							if (errorcode != null && errorcode.substring(0, 1).equals("1")) {
								if (context != null) {
									Message msg = Message.obtain();
									if (reuestType == 0) {
										msg.what = 11;
									} else {
										msg.what = 14;
									}
									Bundle b = new Bundle();
									b.putString("message", splash_type_msg);
									msg.setData(b);
									mHandler.sendMessage(msg);
									return null;
								}
							} else if ((errorcode == null || !errorcode.equals("5002")) && context != null) {
								Message msg = Message.obtain();
								if (reuestType == 0) {
									msg.what = 11;
								} else {
									msg.what = 14;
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
				// Reached after an exception, a status other than ok or error, code 5002, or an
				// error while context is null; posts Messages.requestFailed as 11 or 14.
				if (context != null) {
					Message msg = Message.obtain();
					if (reuestType == 0) {
						msg.what = 11;
					} else {
						msg.what = 14;
					}
					Bundle b = new Bundle();
					b.putString("message", Messages.requestFailed);
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			} else {
				// No response body: message 12 or 15 with a fixed text.
				if (context != null) {
					Message msg = Message.obtain();
					if (reuestType == 0) {
						msg.what = 12;
					} else {
						msg.what = 15;
					}
					Bundle b = new Bundle();
					b.putString("message", "\u8bf7\u6c42\u6570\u636e\u4e3a\u7a7a");
					msg.setData(b);
					mHandler.sendMessage(msg);
				}
			}
		} else {
			// No network: no request is made, and message 12 or 15 carries a different fixed text.
			if (context != null) {
				Message msg = Message.obtain();
				if (reuestType == 0) {
					msg.what = 12;
				} else {
					msg.what = 15;
				}
				Bundle b = new Bundle();
				b.putString("message", "\u60a8\u8fd8\u6ca1\u6709\u8054\u7f51");
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}
		// Only failure paths get here, and response is never assigned, so this is always null.
		return response;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getDeepPageCount() {
		return deepPageCount;
	}

	/**
	 * Returns null rather than an empty list when nothing is loaded, so callers must check for
	 * null.
	 */
	public List getDeepList() {
		if (deepList == null || deepList.size() <= 0) {
			return null;
		}
		return deepList;
	}

	public List getDeepTaskList() {
		// Same null-for-empty rule as getDeepList.
		if (deepTaskList == null || deepTaskList.size() <= 0) {
			return null;
		}
		return deepTaskList;
	}

	public void downloadAd(AdTask wallInfo) {
		// ad_type 0 goes through the downloader; any other type is stored in AdConfig.clickedAd
		// and opened in AdWebActivity.
		if (wallInfo.ad_type == 0) {
			// State 2 is reset to 0 and its cached download entry dropped, so the check below
			// starts a new download.
			if (wallInfo.state == 2) {
				wallInfo.state = 0;

				EscoreSdk.adCache.remove(String.valueOf(wallInfo.id));
			}
			// After that reset, any state other than 0 or 3 starts nothing.
			if (wallInfo.state == 0 || wallInfo.state == 3) {

				AdDownloader.getInstance(context, mHandler).download(context, wallInfo);
			}

		} else {
			AdConfig.clickedAd = wallInfo;
			Intent intent = new Intent();
			intent.setClass(context, AdWebActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 获取深度任务广告列表
	 */
	public void getDeepAdInfo(int pageSize_, int pageNumber_, Handler mHandler_) {
		// Written before the network check, so even an offline call changes page size, page number
		// and handler for later fetches.
		instance.pageSize = pageSize_;
		instance.pageNumber = pageNumber_;
		instance.mHandler = mHandler_;
		// Offline: shows a toast and stores a timestamp under AdConfig.statKey instead of
		// fetching.
		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();

			// 把时间戳储存一下
			DeviceUtils.saveTimestamp(context, AdConfig.statKey);
		} else {
			// Without a stored uuid the SDK is initialized first with DeepInitCallback and no
			// fetch thread starts here; an exception thrown by initialization only shows a toast.
			if (DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")) {
				try {
					// 获取数据前先进行初始化
					YS.getInstance(context, new DeepInitCallback(this)).initInstance("", "",
							"", "");

				} catch (Exception e) {
					Toast.makeText(context, "\u83b7\u53d6\u79ef\u5206\u5899\u6570\u636e\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			} else {
				getDeepData();
			}
		}
	}

	/**
	 * 获取深度任务详细页面
	 */
	public void getDeepTaskAdInfo(int pageSize_, int pageDeepNumber_, Handler mHandler_) {
		// Same flow as getDeepAdInfo, but it sets pageDeepNumber and uses the detail-task callback
		// and thread.
		instance.pageSize = pageSize_;
		instance.pageDeepNumber = pageDeepNumber_;
		instance.mHandler = mHandler_;
		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();

			// 把时间戳储存一下
			DeviceUtils.saveTimestamp(context, AdConfig.statKey);
		} else {
			if (DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")) {
				try {
					// 获取数据前先进行初始化
					YS.getInstance(context, new DeepTaskInitCallback(this)).initInstance("",
							"", "", "");

				} catch (Exception e) {
					Toast.makeText(context, "\u83b7\u53d6\u6df1\u5ea6\u4efb\u52a1\u6570\u636e\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			} else {
				getDeepTaskData();
			}
		}
	}

	final void getDeepTaskData() {
		wallThread = new Thread(new DeepTaskDataTask(this));
		wallThread.start();
	}

	public void destroyDeep() {
		// Resets the list page to 1 and clears deepList. The interrupt only flags the current
		// worker, which may be a detail fetch because both kinds share wallThread.
		pageNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}
		if (deepList != null && deepList.size() > 0) {
			deepList.clear();
		}
	}

	public void destroyDeepTask() {
		// Detail-list counterpart of destroyDeep; deepList and pageNumber are left as they are.
		pageDeepNumber = 1;
		if (wallThread != null && wallThread.isAlive()) {
			wallThread.interrupt();
		}
		if (deepTaskList != null && deepTaskList.size() > 0) {
			deepTaskList.clear();
		}
	}

	/**
	 * 深度任务pv打点
	 */
	public void sendPvLog() {
		// Nothing is logged when no deep-list entries are loaded.
		if (deepList == null || deepList.size() <= 0) {
			return;
		}
		StringBuffer temp = new StringBuffer();
		// Joins every loaded id with commas; ids 7, 9 and 12 give 7,9,12. The whole accumulated
		// list is sent on each call.
		for (int i = 0; i < deepList.size(); i++) {
			if (temp.toString().length() == 0) {
				temp.append(((AdTask) deepList.get(i)).id);
			} else {
				temp.append("," + ((AdTask) deepList.get(i)).id);
			}
		}
		// The logging request runs on its own thread, which wallThread does not track, so the
		// destroy methods do not interrupt it.
		new Thread(new DeepPvLogTask(this, temp)).start();

	}

	/**
	 * 解析深度任务json为ad对象
	 * 
	 * @param json
	 *            广告json
	 * @return ad对象，解析失败时为null
	 */
	private AdTask json2WallInfo(JSONObject json, int reuestType) {
		AdTask wallInfo = null;
		try {
			// Any missing key or wrong type throws inside this try, so a partly filled object is
			// never returned; the result is null instead.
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
			wallInfo.generalInfo.unit = generalJO.getString("scoreUnit");
			// 解析其余字段
			wallInfo.id = json.getInt("id");
			wallInfo.ownerId = json.getInt("adv_id");
			wallInfo.resourceSize = json.getInt("resourceSize");
			wallInfo.title = json.getString("title");
			wallInfo.resourceUrl = json.getString("resourceUrl");
			wallInfo.fileName = json.getString("fileName");
			wallInfo.packageName = json.getString("packageName");
			wallInfo.page_type = json.getInt("page_type");
			wallInfo.isDownload = json.getInt("isDownload");
			wallInfo.interval = json.getInt("interval");
			wallInfo.adimage_url = json.getString("adimage_url");
			wallInfo.adimage_width = json.getInt("adimage_width");
			wallInfo.adimage_height = json.getInt("adimage_height");
			wallInfo.ad_url = json.getString("ad_url");
			wallInfo.ad_type = json.getInt("ad_type");
			wallInfo.score_msg = json.getString("score_msg");
			// Only list requests read is_deep_task; detail requests instead read is_finish and
			// can_do for each task below.
			if (reuestType == 0) {
				wallInfo.is_deep_task = json.getInt("is_deep_task");
			}

			// isDp is set to 1 for every entry parsed here.
			wallInfo.isDp = 1;
			JSONObject jobJO = json.getJSONObject("job");

			// job_id from the job object is stored as strategyId.
			wallInfo.strategyId = jobJO.getLong("job_id");
			// 任务部分解析
			JSONArray taskJA = jobJO.getJSONArray("tasks");
			// Each element of job.tasks becomes one DeepTaskInfo, appended to tasksInfo in server
			// order.
			for (int i = 0; i < taskJA.length(); i++) {
				DeepTaskInfo deepTaskInfo = new DeepTaskInfo();
				JSONObject temp = taskJA.getJSONObject(i);
				deepTaskInfo.id = temp.getInt("id");
				deepTaskInfo.signDay = temp.getInt("sign_day");
				deepTaskInfo.signDelay = temp.getInt("sign_delay");
				if (reuestType == 1) {
					deepTaskInfo.isFinish = temp.getInt("is_finish");
					deepTaskInfo.canDo = temp.getInt("can_do");
				}
				deepTaskInfo.taskDesc = temp.getString("task_description");
				deepTaskInfo.taskScore = temp.getInt("task_score");
				deepTaskInfo.step = temp.getInt("step");
				wallInfo.tasksInfo.add(deepTaskInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
			wallInfo = null;
		}
		return wallInfo;
	}

}
