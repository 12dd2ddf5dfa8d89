package com.privetix.third.cocoad;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListResponse {

	private boolean result;
	
	private int err;
	
	private int version;
	private AdData[] ads;
	
	public AdListResponse(){
		
	}
	
	
	/**
	 * Empty input leaves the defaults: result false, err 0, ads null. ads stays null when adlist
	 * is missing or empty, never a zero-length array.
	 */
	public void parse(String json){
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObj = new JSONObject(json);
				result = jsonObj.optBoolean("result",false);
				err = jsonObj.optInt("err",-1);
				// A missing ver reads as 1, a missing err as -1.
				version = jsonObj.optInt("ver",1);
				JSONArray jsonArr = jsonObj.optJSONArray("adlist");
				if(jsonArr!=null && jsonArr.length()>0){
					int len = jsonArr.length();
					ads = new AdData[len];
					for (int i = 0; i < len; i++) {
						ads[i] = new AdData(jsonArr.getJSONObject(i));
					} 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public boolean getResult(){
		return result;
	}
	
	public AdData[] getAds(){
		return ads;
	}
	
}
