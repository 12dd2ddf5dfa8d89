package com.privetix.third.cocoad;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable together with its items, and each item holds a reference back here. Serializing one
 * item therefore carries the whole response.
 */
public class AdDataResponse implements Serializable{

	private boolean result;
	
	private int err;
	
	private int version;
	
	private String size;
	
	private String domain;
	
	private AdDataItem[] datas;
	
	public AdDataResponse(){
		
	}
	
	
	/**
	 * Empty input leaves every field at its Java default. A missing size reads as "320x50" and a
	 * missing domain as "".
	 */
	public void parse(String json){
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObj = new JSONObject(json);
				result = jsonObj.optBoolean("result",false);
				err = jsonObj.optInt("err",-1);
				version = jsonObj.optInt("ver",1);
				size = jsonObj.optString("size","320x50");
				domain= jsonObj.optString("domain","");
				JSONArray jsonArr = jsonObj.optJSONArray("datas");
				if(jsonArr!=null && jsonArr.length()>0){
					int len = jsonArr.length();
					datas = new AdDataItem[len];
					for (int i = 0; i < len; i++) {
						// Each item keeps a back reference to this response.
						datas[i] = new AdDataItem(this,jsonArr.getJSONObject(i));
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
	public int getErr() {
		return err;
	}
	
	public String getSize() {
		return size;
	}
	
	public String getDomain() {
		return domain;
	}
	
	/** The answer names no orientation: the pop-up follows the screen's. */
	public int getOrientation() {
		return 0;
	}

	public AdDataItem[] getDatas(){
		return datas;
	}
	
}
