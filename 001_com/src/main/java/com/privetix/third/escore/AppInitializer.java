package com.privetix.third.escore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AppInitializer {
	private static AppInitializer instance = null;
	
	private AppInitializer() {
	}
	
	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}
	
	public void uploadDailyStats(Context context){
		if(DeviceUtils.isNetworkAvailable(context)){
			SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			
			String date = new SimpleDateFormat("yy-MM-dd").format(new Date(System.currentTimeMillis()));
			String last = prefs.getString("YJF_DATE", "");
			if(! last.equals(date)) {
				prefs.edit().putString("YJF_DATE", date).commit();
			} else {
				return;
			}

			String report = "{";
			
			String record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_1);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_1 + "\":[" + record.substring(0, record.length() - 1) + "],";
			
			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_2);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_2 + "\":[" + record.substring(0, record.length() - 1) + "],";
			
			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_3);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_3 + "\":[" + record.substring(0, record.length() - 1) + "],";
			
			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_4);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_4 + "\":[" + record.substring(0, record.length() - 1) + "],";
			
			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_5);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_5 + "\":[" + record.substring(0, record.length() - 1) + "],";
			
			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_6);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_6 + "\":[" + record.substring(0, record.length() - 1) + "],";
			
			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_7);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_7 + "\":[" + record.substring(0, record.length() - 1) + "],";

			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_8);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_8 + "\":[" + record.substring(0, record.length() - 1) + "],";

			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_9);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_9 + "\":[" + record.substring(0, record.length() - 1) + "],";

			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_10);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_10 + "\":[" + record.substring(0, record.length() - 1) + "],";

			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_11);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_11 + "\":[" + record.substring(0, record.length() - 1) + "],";

			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_12);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_12 + "\":[" + record.substring(0, record.length() - 1) + "],";

			record = DeviceUtils.getSavedRecord(context, AdConfig.KEY_RECORD_13);
			if(record != null && !record.equals("")) report += "\"" + AdConfig.KEY_RECORD_13 + "\":[" + record.substring(0, record.length() - 1) + "],";

			
			report = report.substring(0, report.length() - 1);
			if(report.length() > 1) report += "}";
			
			ScoreServerApi.reportEvent(context, report, 0);
		}
	}

	public void uploadSoftList(Context aptContext, List pediaStatisticsList, String softListFromServer) {
		if(DeviceUtils.isNetworkAvailable(aptContext)){
			byte result[] = HttpUtil.fetchStatisticsData(aptContext, "http://sdk.escore.example/EScore_Service/common/uuid_softlistE.do", "uuid=" + DeviceUtils.getUuid(aptContext) + "&softList=" + softListFromServer);

			if (result != null) {
				String returnStatus = "";
				try {
					JSONObject json = StringJsonUtils.Bytes2Json(result);	// Convert bytes to JSON.
					returnStatus = json.getString("status");
					if (returnStatus.equalsIgnoreCase("ok")) {
						AppDbHelper db = new AppDbHelper(aptContext);
						AppDbHelper.database = db.getWritableDatabase();
						for(int index = 0; index < pediaStatisticsList.size(); index++){
							AppInfo2 app = (AppInfo2) pediaStatisticsList.get(index);
							AppDbHelper.insert(db, app.packageName, app.appName);
						}
						AppDbHelper.database.close();
						AppDbHelper.database = null;
						db.close();
					}
				}catch (Exception e) {
					Logger.log("[ERR]", "softListFromServer: " + e);
				}

			}
		}
	}

	private Notifier notifier = null;
	private Context context;
	public void setNotifier(Notifier notifier) {
		this.notifier = notifier;
	}

	/**
	 * Asks the init server for the device's uuid and the walls' settings; the notifier hears the
	 * result. One init at a time, so that each notifier hears its own.
	 */
	public synchronized boolean initialize(Context context, Notifier notifier) {
		this.context = context;
		setNotifier(notifier);
		return initialize(context);
	}

	/** Starts the session: the day's records are reported once a day. */
	public void start() {
		AdConfig.started = true;
		uploadDailyStats(context);
	}

	public void close() {
		notifier = null;
	}

	/**
	 * Whether the active network is the cmwap access point, whose requests go through its proxy
	 * 10.0.0.172 (false before initialize has given the context).
	 */
	public boolean isCmwapNetwork() {
		ConnectivityManager manager = context == null ? null
				: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && "cmwap".equalsIgnoreCase(network.getExtraInfo());
	}
	public boolean initialize(Context context) {
		boolean returnType = false;
		if(!DeviceUtils.isNetworkAvailable(context)){
			DeviceUtils.clearRecord(context, AdConfig.KEY_RECORD_2);
		}else{
			SharedPreferences prefs = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
			String today = new SimpleDateFormat("yy-MM-dd").format(new Date(System.currentTimeMillis()));
			String last = prefs.getString("YJF_DATA", "");
			String uuid = prefs.getString("uuid", "");
			if(!uuid.equals("")){
				if(! last.equals(today)) prefs.edit().putString("YJF_DATA", today).commit();
				else {
					if (notifier != null) {
						notifier.updateScoreSuccess(0, 0, 0, null);
					}
					return true;
				}
			}else{
				prefs.edit().putString("YJF_DATA", today).commit();
			}
			StringBuilder paramBuilder = new StringBuilder();
			paramBuilder.append(DeviceUtils.getDeviceInfo(context));
			paramBuilder.append("&sid=").append(DeviceUtils.getSid(context));
			paramBuilder.append("&mac=").append(DeviceUtils.getMacAddress2(context));
			paramBuilder.append("&coop_info=");
			paramBuilder.append("&wifimac=").append(DeviceUtils.getBssid(context));

			String params = paramBuilder.toString();
			byte result[] = HttpUtil.fetchDataFromServer(context, "http://sdk.escore.example/EScore_Service/visit/sdk_InitializeE.do", params);
			if(result == null) DeviceUtils.clearRecord(context, AdConfig.KEY_RECORD_4);
			else{
				String returnStatus = "";
				JSONObject json;
				try {
					json = StringJsonUtils.Bytes2Json(result);	// Convert bytes to JSON.
					returnStatus = json.getString("status");
					JSONObject content = json.getJSONObject("data");
					if(content != null){
						if(returnStatus.equalsIgnoreCase("ok")){
							String token = content.getString("uuid");
							String sid = content.getString("sid");
							String score_url = content.getString("scorewall");
							String reco_url = content.getString("recommendwall");
							String score_show = content.getString("scorewall_show");
							String reco_show = content.getString("recommendwall_show");
							String plaque_show = content.getString("plaque_show");

							prefs.edit().putString("scoreUrl", score_url).commit();
							prefs.edit().putString("recoUrl", reco_url).commit();
							prefs.edit().putString("scoreShow", score_show).commit();
							prefs.edit().putString("recoShow", reco_show).commit();
							prefs.edit().putString("plaqueShow", plaque_show).commit();
							if(DeviceUtils.getUuid(context) == null || DeviceUtils.getUuid(context).equals("")){
								prefs.edit().putString("uuid", token).commit();
								prefs.edit().putString("sid", sid).commit();
							}					
							if (notifier != null) {
								notifier.updateScoreSuccess(0, 0, 0, null);
							}
							returnType = true;
						}
					}else{
						DeviceUtils.clearRecord(context, AdConfig.KEY_RECORD_5);
					}
				} catch (Exception e) {
					DeviceUtils.clearRecord(context, AdConfig.KEY_RECORD_3);
					Logger.logError("[ERR]", "initializeFromServer: ", e.fillInStackTrace());
				}
			}
		}
		return returnType;
	}

}
