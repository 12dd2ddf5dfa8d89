/*
 * Holds an app's detail record, including image strings and missions, and caches it across two
 * tables plus the string store. setDetailsInfo takes a JSON object, saves each image string under
 * appId_mission_index, writes each mission through MissionInfo.setMissionInfo, and writes the
 * remaining fields plus the image count into application_info_details. loadAppInfoDetails reverses
 * this when the stored dirtyDetails matches. It then calls loadMissionInfo to read the missions
 * back in orderId order.
 */
package com.dalvorio.datalayer;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvorio.Utils.DalvorioUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoDetails extends BaseInfo{

	public static final String DIRTY_DETAILS = "dirtyDetails";
	public static final String APP_TYPE = "appType";
	public static final String DOWNLOAD_URL = "downloadUrl";
	public static final String APP_INTRO = "appIntro";
	public static final String IMAGES = "images";
	public static final String MISSION = "mission";
	public static final String MISSION_STATE = "missionState";
	
	/**
	 * Compared against the stored row's value; a mismatch makes loadAppInfoDetails fail without
	 * reading anything.
	 */
	public int dirtyDetails;
	public String appType;
	public String downloadUrl;
	public String appIntro;
	/**
	 * Both lists are only appended to, by local loads and JSON updates alike.
	 */
	public ArrayList<String> images;
	public ArrayList<MissionInfo> mission;

	/**
	 * Set by loadMissionInfo: true whenever its query returned a cursor, even one with zero rows.
	 */
	private boolean isMissionLoad = false;

	public AppInfoDetails(int appId, int dirtyDetails)
	{
		super(appId);
		this.dirtyDetails = dirtyDetails;
		mission = new ArrayList<MissionInfo>();
		images = new ArrayList<String>();
	}
	
	public boolean isMissionLoadSuccess()
	{
		return isMissionLoad ;
	}
	
	/**
	 * Returns APPID_NULL if the id flag is unset; LOAD_FAILED for no cursor, no row, a missing
	 * dirtyDetails column or a dirtyDetails mismatch; otherwise LOAD_SUCCESS.
	 */
	public int loadAppInfoDetails()
	{
		int ret = APPID_NULL;
		Cursor cursor = null;
		if (isBaseInfoInit())
		{
			cursor = DBOpenHelper.query(DBOpenHelper.TABLE_APPLICATION_INFO_DETAILS, appId, null);
			if (cursor == null)
			{
				DalvorioUtils.debugLog("cursor null");
				ret = LOAD_FAILED;
			}
			else if (cursor.moveToNext())
			{
				int _dirtyDetails = cursor.getColumnIndex(DIRTY_DETAILS);
				if (_dirtyDetails != -1)
				{
					if(dirtyDetails != cursor.getInt(_dirtyDetails))
					{
						cursor.close();
						ret = LOAD_FAILED;
					}
					else
					{
						int _appType = cursor.getColumnIndex(APP_TYPE);
						if (_appType != -1)
						{
							appType = cursor.getString(_appType);
						}
						int _downloadUrl = cursor.getColumnIndex(DOWNLOAD_URL);
						if (_downloadUrl != -1)
						{
							downloadUrl = cursor.getString(_downloadUrl);
						}
						int _appIntro = cursor.getColumnIndex(APP_INTRO);
						if (_appIntro != -1)
						{
							appIntro = cursor.getString(_appIntro);
						}
						int _images = cursor.getColumnIndex(IMAGES);
						if (_images != -1)
						{
							// The column holds only a count; each string is read from the string
							// store with the key scheme setDetailsInfo writes, e.g. count 2 for
							// app 7 reads 7_mission_0 and 7_mission_1, with empty string for a
							// missing key.
							for(int i = 0 ; i < cursor.getInt(_images) ; i++)
							{
								String img = DalvorioUtils.readStrAsSPs(appId + "_" + MISSION + "_" + i, "");
								images.add(img);
							}
						}

						// Missions come from their own table; the result is not checked here and
						// shows only through isMissionLoadSuccess.
						loadMissionInfo();
						if (cursor != null)
						{
							cursor.close();
						}
						DalvorioUtils.debugLog("cursor success");
						ret = LOAD_SUCCESS;
					}
				}
				else
				{
					cursor.close();
					ret = LOAD_FAILED;
				}
			}
			else
			{
				if (cursor != null)
				{
					cursor.close();
				}
				DalvorioUtils.debugLog("cursor failed");
				ret = LOAD_FAILED;
			}
		}
		return ret;
	}

	public int loadMissionInfo()
	{
		DalvorioUtils.debugLog("AppInfoDetails.loadMissionInfo()");
		// ORDER_ID is passed as orderBy, so missions come back sorted by orderId, which is their
		// index in the JSON array they were saved from.
		Cursor cursor = DBOpenHelper.query(DBOpenHelper.TABLE_MISSION_INFO, appId, MissionInfo.ORDER_ID);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				MissionInfo mi = new MissionInfo(appId);
				int missionId = cursor.getColumnIndex(MissionInfo.MISSION_ID);
				if (missionId != -1)
				{
					mi.missionId = cursor.getInt(missionId);
				}	
				int missionTitle = cursor.getColumnIndex(MissionInfo.MISSION_TITLE);
				if (missionTitle != -1)
				{
					mi.missionTitle = cursor.getString(missionTitle);
				}
				int missionContent = cursor.getColumnIndex(MissionInfo.MISSION_CONTENT);
				if (missionContent != -1)
				{
					mi.missionContent = cursor.getString(missionContent);
				}
				int missionTip = cursor.getColumnIndex(MissionInfo.MISSION_TIP);
				if (missionTip != -1)
				{
					mi.missionTip = cursor.getInt(missionTip);
				}	
				mission.add(mi);
			}
			cursor.close();
			isMissionLoad = true;
			return LOAD_SUCCESS;
		}
		else
		{
			isMissionLoad = false;
			return LOAD_FAILED;
		}
	}
	/**
	 * Only JSON whose listInfoId matches appId is accepted; anything else returns LOAD_FAILED with
	 * no change.
	 */
	public int setDetailsInfo(JSONObject jo)
	{
		DalvorioUtils.debugLog("AppInfoDetails.setDetailsInfo()");
		int ret = LOAD_FAILED;
		if (jo != null)
		{
			if (appId == jo.optInt(AppInfo.APP_ID))
			{
				appType = jo.optString(APP_TYPE);
				downloadUrl = jo.optString(DOWNLOAD_URL);
				appIntro = jo.optString(APP_INTRO);
				JSONArray mission_ = jo.optJSONArray(MISSION);
				if (mission_ != null)
				{
					for (int i = 0; i < mission_.length(); i++)
					{
						JSONObject missionInfo = mission_.optJSONObject(i);
						if (missionInfo != null)
						{
							MissionInfo mi = new MissionInfo(appId);
							// The array index becomes orderId, and setMissionInfo writes the
							// mission row itself, replacing this app's earlier row with the same
							// orderId.
							mi.setMissionInfo(missionInfo, i);
							mission.add(mi);
						}
					}
				}
				JSONArray images_ = jo.optJSONArray(IMAGES);
				if(images_ != null)
				{
					for(int i = 0 ; i < images_.length() ; i++)
					{
						String img = images_.optString(i);
						// Image strings go to the string store keyed appId_mission_index; the
						// table keeps only their count, 0 when the JSON has no images array.
						DalvorioUtils.saveStrAsSPs(appId + "_" + MISSION + "_" + i, img);
						images.add(img);
					}
				}
				ContentValues contentValues = new ContentValues();
				contentValues.put(AppInfo.APP_ID, appId);
				contentValues.put(DIRTY_DETAILS, dirtyDetails);
				contentValues.put(APP_TYPE, appType);
				contentValues.put(DOWNLOAD_URL, downloadUrl);
				contentValues.put(APP_INTRO, appIntro);
				contentValues.put(IMAGES, images_ != null ? images_.length() : 0);
				// Deletes the app's previous details row before inserting, so one row remains per
				// appId.
				DBOpenHelper.replace(DBOpenHelper.TABLE_APPLICATION_INFO_DETAILS, contentValues);
				ret = LOAD_SUCCESS;
			}
		}
		return ret;
	}
}
