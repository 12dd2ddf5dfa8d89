/*
 * Holds tab and chouti lists in one lazily created shared instance and refills them from a server
 * JSON object. parseData clears both lists and rebuilds tabs from "tab". It then fills choutiList
 * with the "chouti" entries of type "0", "2" or "3", followed by every "download" entry. As a
 * result, chouti items always come before download items.
 */
package com.ralnevio.v4.ad;

import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.TabInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {

	final String TAG = "BaseDataManager";
	
	public static DataManager instance = null;
	
	public ArrayList<TabInfo> tabs;
	public ArrayList<ChoutiInfo> choutiList;
	
	public DataManager(){
		tabs = new ArrayList<TabInfo>();
		choutiList = new ArrayList<ChoutiInfo>();
	}
	
	public static DataManager getInstance(){
		if(instance == null){
			instance = new DataManager();
		}
		return instance;
	}
	
	//解析json
	public void parseData(JSONObject json) {
		// A null object returns before clearing, so the previous lists stay intact. A non-null
		// object that lacks these arrays empties them.
		if(json == null)
			return;
		
		choutiList.clear();
		tabs.clear();
		
		JSONArray array = json.optJSONArray("tab");
		Logger.info(TAG, "tabs == " + array);
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				if(object != null){
					TabInfo obj = new TabInfo(object);
					tabs.add(obj);
				}
			}
		}
		
		array = json.optJSONArray("chouti");
		Logger.info(TAG, "choutis == " + array);
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				if(object != null){
					ChoutiInfo obj = new ChoutiInfo(object);
					if("0".equals(obj.type) || "2".equals(obj.type) || "3".equals(obj.type)){
							choutiList.add(obj);
					}
				}
			}
		}
		
		array = json.optJSONArray("download");
		Logger.info(TAG, "download == " + array);
		if(array != null){
			for(int i = 0; i < array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				if(object != null){
					ChoutiInfo obj = new ChoutiInfo(object);
						choutiList.add(obj);
				}
			}
		}
	}

}
