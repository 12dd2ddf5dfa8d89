/*
 * One mission of an app, built either from a JSON object or from a misson_info row. setMissionInfo
 * copies the JSON fields and takes orderId from the caller's array index. It then writes the row
 * at once, replacing the app's earlier row with that orderId.
 */
package com.dalvorio.datalayer;

import android.content.ContentValues;

import org.json.JSONObject;

	public class MissionInfo extends BaseInfo{
		public static final String ORDER_ID = "orderId";
		public static final String MISSION_ID = "missionId";
		public static final String MISSION_TITLE = "missionTitle";
		public static final String MISSION_CONTENT = "missionContent";
		public static final String MISSION_TIP = "missionTip";
		public static final String MISSION_STATUS = "mission_status";
		
		public int orderId;
		public int missionId;
		public String missionTitle;
		public String missionContent;
		public int missionTip;
		
		public MissionInfo(int appId)
		{
			super(appId);
		}
		
		/**
		 * Missing JSON keys come through optInt and optString as 0 or an empty string, and those
		 * values are stored as they are.
		 */
		public void setMissionInfo(JSONObject jo, int orderId)
		{
			this.orderId = orderId;
			missionId = jo.optInt(MISSION_ID);
			missionTitle = jo.optString(MISSION_TITLE);
			missionContent = jo.optString(MISSION_CONTENT);
			missionTip = jo.optInt(MISSION_TIP);
			
			ContentValues cv = new ContentValues();
			cv.put(AppInfo.APP_ID, appId);
			cv.put(ORDER_ID, orderId);
			cv.put(MISSION_ID, missionId);
			cv.put(MISSION_TITLE, missionTitle);
			cv.put(MISSION_CONTENT, missionContent);
			cv.put(MISSION_TIP, missionTip);
			
			DBOpenHelper.replace(DBOpenHelper.TABLE_MISSION_INFO, cv);
		}
		
	}
