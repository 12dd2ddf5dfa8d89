/*
 * Keeps the ad lists, flags and third-party share rates that drive every ad placement in the app,
 * and picks and shows ads from them. A server JSON object goes into parse, which fills the lists
 * and the share rates held by five controller singletons, then calls updateHasFlags so the has*
 * booleans match the lists. getAd chooses one ad per placement code through pickAd, then applies
 * the frequency rule in shouldShow using counters and timestamps kept in the application's
 * SharedPreferences. The banner, popup and text-dialog methods show ads and wire the click
 * listeners. A close counter and an enable flag, shared by the banner methods and the close
 * button, stop banners after repeated closes.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.CreditsTaskActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.AdLinkInfo;
import com.privetix.android.entity.AppConfig;
import com.privetix.android.entity.AwapsInfo;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.YoumiIndexPopupAD;
import com.privetix.android.entity.YoumiInitAD;
import com.privetix.android.entity.YoumiPlayPauseAD;
import com.ralnevio.v4.ads.AdSwitch;
import com.ralnevio.v4.ads.CocoAdController;
import com.ralnevio.v4.ads.EscoreController;
import com.ralnevio.v4.ads.LimeiOfferWall;
import com.ralnevio.v4.ads.WanpuManager;
import com.ralnevio.v4.ads.YoumiControl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance holds all ad state, so parse results stay visible to every screen that
 * later asks for an ad.
 */
public class AdManager {
	public ArrayList<CommonADInfo> initAds = new ArrayList<CommonADInfo>();// 闪屏广告
	/**
	 * Each has* flag is set only by updateHasFlags, so after a list is changed by hand the flag
	 * keeps its old value until parse runs again.
	 */
	public boolean hasInitAds = false;
	public ArrayList<CommonADInfo> indexAds = new ArrayList<CommonADInfo>();// 首页弹窗广告
	public boolean hasIndexAds = false;
	public ArrayList<CommonADInfo> playPageAds = new ArrayList<CommonADInfo>();// 视频页广告
	public boolean hasPlayPageAds = false;
	public ArrayList<CommonADInfo> playStartAds = new ArrayList<CommonADInfo>();// 播放前广告
	public boolean hasPlayStartAds = false;
	public ArrayList<CommonADInfo> playPauseAds = new ArrayList<CommonADInfo>();// 播放暂停广告
	public boolean hasPlayPauseAds = false;
	public ArrayList<CommonADInfo> jifenAds = new ArrayList<CommonADInfo>();// 积分墙广告
	public boolean hasJifenAds = false;
	public ArrayList<CommonADInfo> popAds = new ArrayList<CommonADInfo>();// 站外弹窗广告
	public boolean hasPopAds = false;
	public ArrayList<CommonADInfo> focusAds = new ArrayList<CommonADInfo>();// 首页海报
	public boolean hasFocusAds = false;
	public ArrayList<CommonADInfo> listBannerAds = new ArrayList<CommonADInfo>();// 列表项广告
	public boolean hasListBannerAds = false;
	public ArrayList<CommonADInfo> quitAds = new ArrayList<CommonADInfo>();// 退出广告
	public boolean hasQuitAds = false;
	public ArrayList<CommonADInfo> searchKeywords = new ArrayList<CommonADInfo>();// 搜索榜
	public boolean hasSearchKeywords = false;
	public YoumiPlayPauseAD youmiPlayPauseAd = null;// 有米播放暂停广告
	public boolean hasYoumiPlayPauseAd = false;
	public YoumiIndexPopupAD youmiIndexPopupAd = null;// 有米首页弹窗广告
	public boolean hasYoumiIndexPopupAd = false;
	public YoumiInitAD youmiInitAd = null;// 有米启动广告
	public boolean hasYoumiInitAd = false;
	public ArrayList<CommonADInfo> searchAds = new ArrayList<CommonADInfo>();// 搜索页广告

	public boolean hasSearchAds = false;

	public boolean awapsAdEnabled = false;// 互联网广告开关
	public AwapsInfo awapsAppInfo = null;
	public AwapsInfo awapsAdInfo = null;

	/**
	 * Created on the first getInstance call and then reused, so every caller reads and writes the
	 * same lists, flags and counters.
	 */
	private static AdManager instance = null;
	public AppConfig adConfig = new AppConfig();

	final String tag = "AdManager";

	final double bannerFallbackRatio = 0.1;

	static public AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}

		return instance;
	}

	private AdManager() {

	}

	/**
	 * Incremented by the banner close button; once it passes 2, that is after the third close,
	 * showBanner returns at once and showAdLayout hides the layout.
	 */
	public int closeCount = 0;
	/**
	 * parseUnionAds sets this from the status of the "AwapsAPP" entry, but parse then overwrites
	 * it with adConfig.wallOpen, so the config value is the one that remains.
	 */
	public boolean awapsAppEnabled = false;

	/**
	 * 获取一条广告
	 * 
	 * @param type
	 *            广告位类型
	 * @return 广告，无可显示广告时为 null
	 */
	public CommonADInfo getAd(int type) {

		CommonADInfo adInfo = null;

		// Only the six listed codes map to a list; any other code leaves adInfo null, but the
		// check counter below is still incremented under that code's key.
		switch (type) {
		case 12345:
			adInfo = pickAd(initAds);
			break;
		case 12346:
			adInfo = pickAd(playStartAds);
			break;
		case 12347:
			adInfo = pickAd(playPauseAds);
			break;
		case 12348:
			adInfo = pickAd(searchAds);
			break;
		case 12350:
			adInfo = pickAd(indexAds);
			break;
		case 12351:
			adInfo = pickAd(quitAds);
			break;
		default:
			break;
		}

		// The preference keys are the decimal code plus a suffix, for example code 12345 reads
		// "12345CHECK_TIMES" and "12345LAST_SHOW_TIME".
		if (adInfo != null && !shouldShow(type + "CHECK_TIMES", type
				+ "LAST_SHOW_TIME", adInfo)) {
			adInfo = null;
		}

		// The show time is stored only when an ad is actually returned, so time-based throttling
		// counts from the last real showing.
		if (adInfo != null) {
			saveLastShowTime(type + "LAST_SHOW_TIME");
		}

		// Runs on every call, after shouldShow, so the count-mode check sees how many earlier
		// calls were made for this code, whether or not they returned an ad.
		incrementCheckTimes(type + "CHECK_TIMES");

		return adInfo;
	}

	/**
	 * 选取优先级最高的广告
	 */
	public CommonADInfo pickAd(ArrayList<CommonADInfo> list) {
		CommonADInfo item = null;

		// A null or empty list falls through every branch and returns null.
		if (list == null) {

		} else if (1 == list.size()) {
			item = list.get(0);
		} else if (list.size() > 0) {

			item = list.get(0);

			// Priorities are strings parsed as integers; the scan keeps the first entry with the
			// highest value, and a non-numeric priority here throws to the caller because this
			// loop is outside the try.
			for (int i = 1; i < list.size(); i++) {
				CommonADInfo tmpObject = list.get(i);
				if (Integer.valueOf(tmpObject.priority) > Integer
						.valueOf(item.priority)) {
					item = tmpObject;
				}
			}

			// If any entry fails to parse in the tie scan, the exception is swallowed and the
			// first highest-priority entry found above is returned.
			try {
				// 同样优先级存在，随机选一个
				ArrayList<CommonADInfo> tmpList = new ArrayList<CommonADInfo>();
				for (CommonADInfo obj : list) {
					if (Integer.valueOf(obj.priority).equals(Integer
							.valueOf(item.priority))) {
						tmpList.add(obj);
					}
				}

				// Picks uniformly among all entries that share the top priority, for example
				// priorities 1, 3, 3 give each of the two 3s a one-in-two chance.
				item = tmpList.get((int) (Math.random() * tmpList.size()));
			} catch (Exception e) {

			}

		}

		return item;
	}

	/**
	 * 判断当前时刻是否应显示广告
	 */
	public boolean shouldShow(String adTimesKey, String lastTimeKey,
			CommonADInfo object) {
		boolean result = true;

		PrivetixApplication app = PrivetixApplication.getInstance();
		SharedPreferences sp = PrivetixApplication.getInstance().getSharedPreferences(app.getPackageName(),
				Context.MODE_PRIVATE);

		// Both frequency and frequencyType are parsed from strings; a type other than 1 or 2
		// leaves result true, so the ad is always allowed.
		int frequency = Integer.valueOf(object.frequency);
		int frequencyFlag = Integer.valueOf(object.frequencyType);

		if (1 == frequencyFlag) { // 次数
			int cnt = sp.getInt(adTimesKey, 0);
			Logger.info("cntcnt", "cnt == " + cnt);
			// Count mode allows a showing only when the stored count is a multiple of frequency,
			// for example frequency 3 allows calls with count 0, 3, 6 and blocks 1, 2, 4, 5.
			if (cnt % frequency != 0) {
				result = false;
			}
		} else if (2 == frequencyFlag) { // 时间
			long lastTime = sp.getLong(lastTimeKey, 0);
			// Time mode blocks until more than frequency days have passed, for example frequency 2
			// needs over 172,800,000 ms; a missing timestamp reads as 0, so the first check
			// passes.
			if (System.currentTimeMillis() - lastTime <= 60L * 60 * 24 * 1000
					* frequency) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 保存广告展示时间
	 */
	public void saveLastShowTime(String lastTimeKey) {
		PrivetixApplication app = PrivetixApplication.getInstance();
		SharedPreferences sp = app.getSharedPreferences(app.getPackageName(),
				Context.MODE_PRIVATE);

		// commit writes synchronously, so the next getAd sees the new time even if it follows at
		// once.
		sp.edit().putLong(lastTimeKey, System.currentTimeMillis()).commit();
	}

	/**
	 * 当前走位次数
	 */
	void incrementCheckTimes(String adTimesKey) {

		PrivetixApplication app = PrivetixApplication.getInstance();
		SharedPreferences sp = app.getSharedPreferences(app.getPackageName(),
				Context.MODE_PRIVATE);

		int adTimes = sp.getInt(adTimesKey, 0);

		adTimes++;

		sp.edit().putInt(adTimesKey, adTimes).commit();
	}

	/**
	 * 更新hasXXXAds
	 */
	public void updateHasFlags() {
		hasInitAds = initAds.size() > 0;
		hasIndexAds = indexAds.size() > 0;
		hasPlayPageAds = playPageAds.size() > 0;
		hasPlayStartAds = playStartAds.size() > 0;
		hasPlayPauseAds = playPauseAds.size() > 0;
		hasSearchAds = searchAds.size() > 0;

		hasJifenAds = jifenAds.size() > 0;
		hasPopAds = popAds.size() > 0;
		hasFocusAds = focusAds.size() > 0;

		hasListBannerAds = listBannerAds.size() > 0;
		hasQuitAds = quitAds.size() > 0;
		hasSearchKeywords = searchKeywords.size() > 0;

		// Each try turns a null ad object into false, because reading status from null throws and
		// the catch clears the flag.
		try {
			hasYoumiInitAd = "1".equals(youmiInitAd.status);
		} catch (Exception e) {
			hasYoumiInitAd = false;
		}
		try {
			hasYoumiPlayPauseAd = "1".equals(youmiPlayPauseAd.status);
		} catch (Exception e) {
			hasYoumiPlayPauseAd = false;
		}
		try {
			// The popup flag is read from a different field than the other two, so a status of "1"
			// alone does not enable it.
			hasYoumiIndexPopupAd = "1".equals(youmiIndexPopupAd.xifenAndroid);
			Logger.info("youmiyoumiyoumi",
					"hasYoumiIndexPopupAD == " + hasYoumiIndexPopupAd);
		} catch (Exception e) {
			hasYoumiIndexPopupAd = false;
		}
	}

	/**
	 * 解析广告JSON
	 * 
	 * @param obj
	 */
	public void parse(JSONObject obj) {
		try {
			Logger.info("AdManager", "obj == " + obj);

			// Sections are parsed in this order and each is skipped when absent, so the state from
			// an earlier parse stays in place for any missing section.
			JSONObject unionAdJSON = obj.optJSONObject("unionad");
			Log.d("AdManager", "unionad == " + unionAdJSON);
			if (unionAdJSON != null) {
				parseUnionAds(unionAdJSON);
			}

			JSONObject configJSON = obj.optJSONObject("config");
			if (configJSON != null) {
				// A fresh AppConfig replaces the old one only when "config" is present; otherwise
				// the previous config, or the default built at construction, is kept.
				adConfig = new AppConfig(configJSON);
			}

			JSONObject adNewJSON = obj.optJSONObject("adnew");
			Logger.debug("AdManager", "adnew == " + adNewJSON);
			if (adNewJSON != null) {
				parseAdLists(adNewJSON);
			}

			JSONObject unionAdnewJSON = obj.optJSONObject("unionadnew");
			Logger.debug("AdManager", "unionadnew == " + unionAdnewJSON);
			if (unionAdnewJSON != null) {
				parseThirdRates(unionAdnewJSON);
			}

			// updateHasFlags must run last, after every list has been refilled, or the flags would
			// describe the old lists.
			awapsAppEnabled = adConfig.wallOpen;
			updateHasFlags();

		} catch (Exception e) {
			// Any exception stops the remaining steps, so the lists parsed before it stay updated
			// while later sections and the flags keep their old values.
			e.printStackTrace();
		}
	}

	/**
	 * 解析广告各方占比
	 */
	private void parseThirdRates(JSONObject unionAdnewJSON) {
		try {
			Logger.info(tag, "unionadnew == " + unionAdnewJSON);
			JSONArray arr = null;
			if (unionAdnewJSON != null) {
				// Only the array under key "2" is read; each entry names a network in "third" and
				// gives its share in "rate", and unknown names are ignored.
				arr = unionAdnewJSON.optJSONArray("2");
			}

			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject json = arr.optJSONObject(i);
					if (json != null) {
						int rate = json.optInt("rate");
						String third = json.optString("third");

						if ("youmi".equals(third)) {
							YoumiControl.getInstance().rate = rate;
						} else if ("yijifen".equals(third)) {
							EscoreController.getInstance().rate = rate;
						} else if ("limei".equals(third)) {
							LimeiOfferWall.getInstance().rate = rate;
						} else if ("waps".equals(third)) {
							WanpuManager.getInstance().rate = rate;
						} else if ("cocounion".equals(third)) {
							CocoAdController.getInstance().rate = rate;
						}
					}
				}
			} else {
				// When the array is missing, every share is reset to 0, so showRandomAd then shows
				// nothing.
				CocoAdController.getInstance().rate = 0;
				WanpuManager.getInstance().rate = 0;
				YoumiControl.getInstance().rate = 0;
				LimeiOfferWall.getInstance().rate = 0;
				EscoreController.getInstance().rate = 0;
			}

		} catch (Exception e) {
			// A parse error also zeroes all five shares, even those already set from earlier
			// entries in the array.
			CocoAdController.getInstance().rate = 0;
			WanpuManager.getInstance().rate = 0;
			YoumiControl.getInstance().rate = 0;
			LimeiOfferWall.getInstance().rate = 0;
			EscoreController.getInstance().rate = 0;
			e.printStackTrace();
		}
	}

	void writeRateLog(String cla) {
		try {
			File f = new File("/mnt/sdcard/rateData.txt");
			if (!f.exists()) {
				f.createNewFile();
			}

			FileOutputStream fout = new FileOutputStream(f, true);
			fout.write((cla + "###").getBytes());
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showRandomAd(Activity act) {
		// i falls in 0 to 99 and is tested against running sums of the shares, for example shares
		// 30, 20, 10, 0, 40 send 0–29 to the first, 30–49 to the second, 50–59 to the third and
		// 60–99 to the fifth; if the shares add up to less than 100, the values above the sum show
		// nothing.
		int i = (int) (Math.random() * 100);

		// 有米
		if (i < YoumiControl.getInstance().rate) {
			YoumiControl.getInstance().showPopAd(act);
		}
		// 易积分
		else if (i < YoumiControl.getInstance().rate
				+ EscoreController.getInstance().rate) {
			EscoreController.getInstance().showPopAd(act);
		}
		// 力美
		else if (i < YoumiControl.getInstance().rate
				+ EscoreController.getInstance().rate
				+ LimeiOfferWall.getInstance().rate) {
			LimeiOfferWall.getInstance().refreshWall(act);
		}
		// 玩铺
		else if (i < YoumiControl.getInstance().rate
				+ EscoreController.getInstance().rate
				+ LimeiOfferWall.getInstance().rate
				+ WanpuManager.getInstance().rate) {
			WanpuManager.getInstance().showPopAd2(act);
		}
		// coco
		else if (i < YoumiControl.getInstance().rate
				+ EscoreController.getInstance().rate
				+ LimeiOfferWall.getInstance().rate
				+ WanpuManager.getInstance().rate
				+ CocoAdController.getInstance().rate) {
			CocoAdController.getInstance().showPopAd(act);
		}
	}
	/**
	 * 解析联盟广告
	 * 
	 * @param obj
	 */
	private void parseUnionAds(JSONObject obj) {

		Logger.info("AdManager", "getUnionAds");

		// isNull is true both for a missing key and for JSON null, so only a present, non-null
		// object replaces the stored info.
		if (!obj.isNull("AwapsAPP")) {
			JSONObject json = obj.optJSONObject("AwapsAPP");
			if (json != null) {
				awapsAppInfo = new AwapsInfo(json);
				// A status other than "1", or a null status, turns the flag off, because equals is
				// called on the literal.
				awapsAppEnabled = "1".equals(awapsAppInfo.getStatus());
			}
		}

		if (!obj.isNull("AwapsAD")) {
			JSONObject json = obj.optJSONObject("AwapsAD");
			if (json != null) {
				awapsAdInfo = new AwapsInfo(json);
				awapsAdEnabled = "1".equals(awapsAdInfo.getStatus());
			}
		}

		if (!obj.isNull("youmiPlayPauseAD")) {
			JSONObject json = obj.optJSONObject("youmiPlayPauseAD");
			if (json != null) {
				youmiPlayPauseAd = new YoumiPlayPauseAD(json);
			}
		}
		Logger.warning("youmiyoumiyoumi", "unionad == " + obj);

		if (!obj.isNull("youmiIndexPopupAD")) {
			JSONObject json = obj.optJSONObject("youmiIndexPopupAD");
			if (json != null) {
				youmiIndexPopupAd = new YoumiIndexPopupAD(json);
			}
		}

		if (!obj.isNull("youmiInitAD")) {
			JSONObject json = obj.optJSONObject("youmiInitAD");
			if (json != null) {
				youmiInitAd = new YoumiInitAD(json);
			}
		}
	}

	/**
	 * 解析各广告位的广告列表
	 * 
	 * @param obj
	 */
	private void parseAdLists(JSONObject obj) {

		Logger.info("AdManager", "getPixoraAds");

		// The first seven lists are cleared only when their key is present, so an omitted key
		// keeps the previous ads; entries marked excluded are dropped.
		if (!obj.isNull("initad")) {
			initAds.clear();

			JSONArray array = obj.optJSONArray("initad");
			Logger.error("AdManager", "initads == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						initAds.add(adInfo);
					}
				}
			}
		}

		if (!obj.isNull("adplaypage")) {
			playPageAds.clear();

			JSONArray array = obj.optJSONArray("adplaypage");
			Logger.debug("AdManager", "adplaypages == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						playPageAds.add(adInfo);
					}
				}
			}
		}
		if (!obj.isNull("adplaystart")) {
			playStartAds.clear();

			JSONArray array = obj.optJSONArray("adplaystart");
			Logger.debug("AdManager", "adplaystarts == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				Logger.warning("AdManager", "adplaystarts tmptmptmp == " + o);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						playStartAds.add(adInfo);
					}
				}
			}
		}
		if (!obj.isNull("adplaypause")) {
			playPauseAds.clear();

			JSONArray array = obj.optJSONArray("adplaypause");
			Logger.debug("AdManager", "adplaypauses == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						playPauseAds.add(adInfo);
					}
				}
			}
		}
		if (!obj.isNull("adsearch")) {
			searchAds.clear();

			JSONArray array = obj.optJSONArray("adsearch");
			Logger.debug("AdManager", "adsearchs == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						searchAds.add(adInfo);
					}
				}
			}
		}
		if (!obj.isNull("adindex")) {
			indexAds.clear();

			JSONArray array = obj.optJSONArray("adindex");
			Logger.debug("AdManager", "adindexs == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						indexAds.add(adInfo);
					}
				}
			}
		}
		if (!obj.isNull("adjifen")) {
			jifenAds.clear();

			JSONArray array = obj.optJSONArray("adjifen");
			Logger.debug("AdManager", "adjifens == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						jifenAds.add(adInfo);
					}
				}
			}
		}
		if (!obj.isNull("zhanwaipop")) {
			popAds.clear();

			JSONArray array = obj.optJSONArray("zhanwaipop");
			Logger.debug("AdManager", "zhanwaipops == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						popAds.add(adInfo);
					}
				}
			}
		}

		// Unlike the lists above, the last four lists are always cleared, so an omitted key leaves
		// them empty.
		listBannerAds.clear();
		JSONArray array = obj.optJSONArray("listbanner");
		if (array != null) {
			Logger.debug("AdManager", "listbanner == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						listBannerAds.add(adInfo);
					}
				}
			}

			if (listBannerAds.size() > 0) {
				// The banner list is the only list stored pre-sorted, using AdPriorityComparator
				// with this manager passed in.
				Collections.sort(listBannerAds, new AdPriorityComparator(this));
			}
		}

		quitAds.clear();
		JSONArray didileArray = obj.optJSONArray("adquit");
		if (didileArray != null) {
			Logger.debug("AdManager", "adquit == " + didileArray);
			for (int i = 0; i < didileArray.length(); i++) {
				JSONObject o = didileArray.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						quitAds.add(adInfo);
					}
				}
			}
		}

		searchKeywords.clear();
		array = obj.optJSONArray("searchkw");
		if (array != null) {
			Logger.debug("AdManager", "searchkw == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						searchKeywords.add(adInfo);
					}
				}
			}
		}

		focusAds.clear();
		array = obj.optJSONArray("adfocus");
		if (array != null) {
			Logger.debug("AdManager", "adf == " + array);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null) {
					CommonADInfo adInfo = new CommonADInfo(o);
					if (!adInfo.excluded) {
						focusAds.add(adInfo);
					}
				}
			}
		}
	}

	/**
	 * 显示横幅广告
	 * 
	 * @param layout
	 */
	public void showBanner(Context act, LinearLayout layout) {

		// Banners stop after the third close and whenever awapsAdEnabled is false; the close
		// button clears that flag, and only a later parse with an "AwapsAD" status of "1" sets it
		// again.
		if (layout == null || closeCount > 2 || !awapsAdEnabled) {
			return;
		}

		// Roughly nine in ten calls go to the WanpuManager banner; the rest go to the fallback.
		if (Math.random() > 0.1) {
			WanpuManager.getInstance().showBannerAd2(act, layout);
		} else {
			showBannerFallback(act, layout);
		}
	}

	/**
	 * 备用横幅广告，当前为空实现
	 */
	private void showBannerFallback(Context act, LinearLayout layout) {
	}

	private void openAdLink(Context act, AdLinkInfo adLinkInfo) {
		String link = adLinkInfo.getLink();
		// A null or empty link opens nothing; otherwise an ACTION_VIEW intent with the parsed URI
		// is started.
		if (link != null && !"".equals(link)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			act.startActivity(intent);
		}
	}

	/*************************************** 首页弹窗 ***********************************/
	/**
	 * 启动首页广告
	 */
	public void showIndexAd(Activity act) {
		try {
			// Exceptions from building or showing the dialog are caught here so an ad failure does
			// not reach the calling activity.
			if (act != null && !act.isFinishing()) {
				showIndexPopup(act);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示首页推广
	 */
	private void showIndexPopup(Activity act) {

		if (act == null || act.isFinishing()) {
			return;
		}

		int len = indexAds.size();
		if (len > 0) {
			CommonADInfo adInfo = null;

			if (len > 1) {
				// The index popup picks uniformly at random from indexAds, ignoring priority and
				// the frequency rules used by getAd.
				int index = (int) (len * Math.random());
				adInfo = indexAds.get(index);
			} else if (1 == indexAds.size()) {
				adInfo = indexAds.get(0);
			}
			if (adInfo != null) {
				// Ads without an image URL use the text dialog, and all others use the image
				// popup.
				if (TextUtils.isEmpty(adInfo.getImageUrl())) {
					showTextDialog(act, adInfo);
				} else {
					showPopDialog(act, adInfo);
				}
			}
		}
	}

	private void showPopDialog(final Activity act, final CommonADInfo ad) {

		if (act == null || act.isFinishing()) {
			return;
		}

		// 获取屏幕尺寸
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		// Refreshes the application's shared screen size fields from this activity's display as a
		// side effect.
		PrivetixApplication.screenHeight = dm.heightPixels;
		PrivetixApplication.screenWidth = dm.widthPixels;

		// The popup is a square four fifths of the screen width, for example 1080 px gives 864 by
		// 864.
		final int wrapWidth = PrivetixApplication.screenWidth * 4 / 5;

		// 窗口
		final Dialog dialog = new Dialog(act, R.style.Dialog_has_dim);

		View popView = View.inflate(act, R.layout.privetix_pop_ad, null);
		ImageView iv_pop_content = (ImageView) popView
				.findViewById(R.id.iv_pop_ad_content);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_pop_content.getLayoutParams();
		params.width = wrapWidth;
		params.height = wrapWidth;
		iv_pop_content.setLayoutParams(params);

		ViewGroup.LayoutParams popParams = new ViewGroup.LayoutParams(wrapWidth, wrapWidth);
		popView.setLayoutParams(popParams);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ad.getImageUrl(),
				iv_pop_content, PrivetixApplication.photoOptions);
		// With clickType "0" the image has no click handler and only a touch listener; any other
		// value makes a click on the image run PopClickListener.
		if ("0".equals(ad.clickType)) {
			iv_pop_content.setOnClickListener(null);
			iv_pop_content.setOnTouchListener(new PopTouchListener(this));
		} else {
			iv_pop_content.setOnClickListener(new PopClickListener(this, act, ad,
					dialog));
		}
		// close listener
		ImageButton ibtn_close_pop_ad = (ImageButton) popView
				.findViewById(R.id.ibtn_close_pop_ad);
		ibtn_close_pop_ad.setOnClickListener(new PopCloseListener(this, dialog));
		dialog.setContentView(popView, new ViewGroup.LayoutParams(wrapWidth, wrapWidth));
		// Not cancelable, so the back key and outside touches do not dismiss it.
		dialog.setCancelable(false);
		if (act != null) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void showTextDialog(Activity act, CommonADInfo adInfo) {
		if (act == null || act.isFinishing()) {
			return;
		}

		final Dialog dialog = new Dialog(act, R.style.Dialog_has_dim);

		View popView = View.inflate(act, R.layout.popup_ad_text, null);
		popView.setBackgroundResource(R.drawable.dialog_bk);
		TextView tv = (TextView) popView
				.findViewById(R.id.tv_system_tip_content);
		// A null text leaves whatever text the layout itself supplies.
		if (adInfo.text != null) {
			tv.setText(adInfo.text);
		}
		// One listener instance serves both buttons and holds the dialog, activity and ad it
		// needs.
		TextDialogListener textDialogListener = new TextDialogListener(this, dialog,
				act, adInfo);

		popView.findViewById(R.id.btn_cancel).setOnClickListener(
				textDialogListener);
		popView.findViewById(R.id.btn_ok)
				.setOnClickListener(textDialogListener);
		dialog.setContentView(popView, CommonUtils.createFullWidthLayoutParams());
		dialog.setCancelable(false);
		dialog.show();
	}

	@SuppressWarnings("unused")
	private void hideBanner(Context act) {
	}

	public void showAdLayout(Context act, LinearLayout adLayout) {
		// Hides the layout after the third close; otherwise marks it visible even when showBanner
		// returned without adding a banner.
		if (closeCount > 2) {
			adLayout.setVisibility(View.GONE);
		} else {
			showBanner(act, adLayout);
			adLayout.setVisibility(View.VISIBLE);
		}
	}

	public void showSearchBanner(Context act, LinearLayout adLayout,
			boolean ad_flag) {
		if (awapsAdEnabled) {
			showAdLayout(act, adLayout);
		}
	}

	/**
	 * 进入积分墙
	 */
	public void openCreditsTask(Context ctx) {
		ctx.startActivity(new Intent(ctx, CreditsTaskActivity.class));
	}

	public static boolean adEnabled = true;

	class AdClickListener implements View.OnClickListener {

		View layout = null;
		AdLinkInfo info = null;
		Context context = null;

		/**
		 * The one-argument constructor leaves context and info null, so it suits only the close
		 * button; a content click through it would pass a null info to openAdLink.
		 */
		public AdClickListener(Context context, AdLinkInfo info,
				LinearLayout v) {
			this.context = context;
			this.layout = v;
			this.info = info;
		}

		public AdClickListener(LinearLayout v) {
			this.layout = v;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_ad_content:
				openAdLink(context, info);
				break;
			case R.id.ibtn_close_ad:
				// Closing hides this layout and disables banners everywhere, because
				// awapsAdEnabled and closeCount live on the shared manager.
				layout.setVisibility(View.GONE);
				awapsAdEnabled = false;
				closeCount++;
				break;
			default:
				break;
			}
		}
	}

	/*
	 * 点击广告后上报点击事件
	 */
	public void reportAdClick(Context act, CommonADInfo ad,
			String ad_position) {
		try {
			// The analytics event is sent only while AdSwitch.enabled is true; nulls become the
			// text "null" through string concatenation.
			if (AdSwitch.enabled) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ad_position", "" + ad_position);// 上报广告位置
				map.put("ad_clickType", "" + ad.clickType); // 上报点击广告类型
				map.put("ad_link", "" + ad.link); // 上报点击属性
				map.put("divice_id", DeviceUtils.getDeviceId(act)); 
				map.put("version", DeviceUtils.getVersionName(act)+"."+DeviceUtils.getVersionCode(act));
				com.umeng.analytics.MobclickAgent.onEvent(act, "AD_CLICKED_TIMES", map);
			}
			// The click action runs whether or not reporting is switched on, but if building or
			// sending the event throws, the catch skips it.
			new ItemAction(ad).execute(act);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
