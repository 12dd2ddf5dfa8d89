/*
 * Holds one app's summary record and keeps it in step between a JSON source and a local SQLite
 * cache. setAppInfo copies fields from a JSON object, stores the icon string through
 * DalvorioUtils.saveStrAsSPs and writes the rest as one application_info row. loadLocalAppInfo
 * reads that row back only when its stored dirtyItem matches the one given to the constructor.
 * Detail data lives in a separate AppInfoDetails, which loadLocalDetailsInfo creates and
 * setDetailsInfo later fills.
 */
package com.dalvorio.datalayer;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalvorio.Utils.DalvorioUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo extends BaseInfo
{
	/**
	 * Each key names both the JSON field and the table column, so setAppInfo and loadLocalAppInfo
	 * share one spelling; APP_ID maps to listInfoId, the column DBOpenHelper filters every query
	 * on.
	 */
	public static final String APP_ID = "listInfoId";
	public static final String APP_VERSION = "appVersion";
	public static final String DIRTY_ITEM = "dirtyItem";
	public static final String ICON = "icon";
	public static final String NAME = "name";
	public static final String SIZE = "size";
	public static final String CONTENT = "content";
	public static final String TIP = "tip";
	public static final String DETAILS = "details";
	public static final String MARK = "mark";
	public static final String ADD = "addStr";
	public static final String TAG = "tag";

	public String appVersion;
	public int dirtyItem;
	public String icon;
	public String name;
	public long size;
	public String content;
	public int tip;
	public String details;
	public int mark;
	public String add;
	public int tag;
	
	/**
	 * Filled only by setMsList, never written to the database and never cleared, so repeated calls
	 * append to it.
	 */
	public List<MissionStatus> msList;
	public AppInfoDetails appInfoDetails;
	
	/**
	 * Reflects the most recent loadLocalDetailsInfo or setDetailsInfo call: true only if that call
	 * returned LOAD_SUCCESS.
	 */
	private boolean isDetailsLoad = false;
	
	public class MissionStatus{
		public int id;
		public int status;
	}
	
	public AppInfo(int appId, String appVersion, int dirtyItem)
	{
		super(appId);
		this.appVersion = appVersion;
		this.dirtyItem = dirtyItem;
		msList = new ArrayList<MissionStatus>();
	}
	
	public boolean isDetailsLoadSuccess()
	{
		return isDetailsLoad ;
	}
	
	/**
	 * Returns APPID_NULL, LOAD_FAILED or LOAD_SUCCESS; fields are overwritten only on success, and
	 * only from columns the cursor actually has.
	 */
	public int loadLocalAppInfo()
	{
		DalvorioUtils.debugLog("AppInfo.loadLocalAppInfo()");
		int ret = LOAD_FAILED;
		Cursor cursor = null;
		if (!isBaseInfoInit())
		{
			ret = APPID_NULL;
		}
		else
		{
			cursor = DBOpenHelper.query(DBOpenHelper.TABLE_APPLICATION_INFO, appId, null);
			if (cursor != null)
			{
				if (cursor.moveToNext())
				{
					int dirtyItem_ = cursor.getColumnIndex(DIRTY_ITEM);
					// A stored row counts only if its dirtyItem equals the constructor's value;
					// e.g. a row saved with dirtyItem 3 read by an object built with 4 closes the
					// cursor and returns LOAD_FAILED, leaving every field untouched.
					if (dirtyItem_ != -1 && dirtyItem == cursor.getInt(dirtyItem_))
					{
						int _appId = cursor.getColumnIndex(APP_ID);
						if (_appId != -1)
						{
							appId = cursor.getInt(_appId);
						}
						int _appVersion = cursor.getColumnIndex(APP_VERSION);
						if (_appVersion != -1)
						{
							appVersion = cursor.getString(_appVersion);
						}
						int _name = cursor.getColumnIndex(NAME);
						if (_name != -1)
						{
							name = cursor.getString(_name);
						}
						int _size = cursor.getColumnIndex(SIZE);
						if (_size != -1)
						{
							size = cursor.getInt(_size);
						}
						int _content = cursor.getColumnIndex(CONTENT);
						if (_content != -1)
						{
							content = cursor.getString(_content);
						}
						int _tip = cursor.getColumnIndex(TIP);
						if (_tip != -1)
						{
							tip = cursor.getInt(_tip);
						}
						int _details = cursor.getColumnIndex(DETAILS);
						if (_details != -1)
						{
							details = cursor.getString(_details);
						}
						int _mark = cursor.getColumnIndex(MARK);
						if (_mark != -1)
						{
							mark = cursor.getInt(_mark);
						}
						int _add = cursor.getColumnIndex(ADD);
						if (_add != -1)
						{
							add = cursor.getString(_add);
						}
						int _tag = cursor.getColumnIndex(TAG);
						if(_tag != -1)
						{
							tag = cursor.getInt(_tag);
						}
						// The icon is not a table column; it is read from the string store under
						// key appId_icon, e.g. 7_icon for app 7, and is empty when nothing was
						// saved.
						icon = DalvorioUtils.readStrAsSPs(appId + "_" + ICON, "");
						if (cursor != null)
						{
							cursor.close();
						}
						ret = LOAD_SUCCESS;
					}
					else
					{
						cursor.close();
					}
				}
				else
				{
					if (cursor != null)
					{
						cursor.close();
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Replaces any earlier details object, so a later setDetailsInfo works on this new one.
	 */
	public int loadLocalDetailsInfo(int dirtyDetails)
	{
		appInfoDetails = new AppInfoDetails(appId, dirtyDetails);
		int ret = appInfoDetails.loadAppInfoDetails();
		isDetailsLoad = (ret == LOAD_SUCCESS);
		return ret;
	}
	
	/**
	 * Appends one MissionStatus per object element; non-object elements are skipped, and a missing
	 * mission_id or is_success reads as 0.
	 */
	public void setMsList(JSONArray ja){
		if(ja == null)
			return;
		
		JSONObject jo;
		MissionStatus ms;
		for(int i = 0 ; i < ja.length() ; i++)
		{
			jo = ja.optJSONObject(i);
			if(jo != null)
			{
				ms = new MissionStatus();
				ms.id = jo.optInt("mission_id");
				ms.status = jo.optInt("is_success");
				
				msList.add(ms);
			}		
		}
	}
	
	/**
	 * JSON whose listInfoId differs from appId is rejected with LOAD_FAILED and nothing changes.
	 */
	public int setAppInfo(JSONObject jo)
	{
		int ret = LOAD_FAILED;
		if (jo != null)
		{
			DalvorioUtils.debugLog("AppInfo.setAppInfo()");
			if (appId == jo.optInt(APP_ID))
			{
				icon = jo.optString(ICON);
				name = jo.optString(NAME);
				size = jo.optInt(SIZE);
				content = jo.optString(CONTENT);
				tip = jo.optInt(TIP);
				details = jo.optString(DETAILS);
				mark = jo.optInt(MARK);
				add = jo.optString(ADD);
				tag = jo.optInt(TAG);
				// The icon goes to the string store and the rest to the table; appVersion and
				// dirtyItem come from the constructor, so a later loadLocalAppInfo with the same
				// dirtyItem accepts this row.
				DalvorioUtils.saveStrAsSPs(appId + "_" + ICON, icon);
				ContentValues cv = new ContentValues();
				cv.put(APP_ID, appId);
				cv.put(APP_VERSION, appVersion);
				cv.put(DIRTY_ITEM, dirtyItem);
				cv.put(NAME, name);
				cv.put(SIZE, size);
				cv.put(CONTENT, content);
				cv.put(TIP, tip);
				cv.put(DETAILS, details);
				cv.put(MARK, mark);
				cv.put(ADD, add);
				cv.put(TAG, tag);
				// replace deletes this app's previous row before inserting, keeping one row per
				// appId.
				DBOpenHelper.replace(DBOpenHelper.TABLE_APPLICATION_INFO, cv);
				ret = LOAD_SUCCESS;
			}
		}
		return ret;
	}

	/**
	 * appInfoDetails is created only in loadLocalDetailsInfo, so that call must come before this
	 * one.
	 */
	public int setDetailsInfo(JSONObject jo) {
		
		int ret = appInfoDetails.setDetailsInfo(jo);
		isDetailsLoad = (ret == LOAD_SUCCESS);
		return ret;
	}
	
}
