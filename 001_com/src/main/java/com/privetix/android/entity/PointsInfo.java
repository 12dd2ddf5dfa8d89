/*
 * Parses a points record from JSON and reports how many days remain before its expire timestamp.
 */
package com.privetix.android.entity;

import org.json.JSONObject;

public class PointsInfo {

	public String id;
	public String name;
	public String points;
	public String expire; // about expire time
	
	public PointsInfo(JSONObject obj) {
		try {
			this.id = obj.isNull("id") ? " " : obj.getString("id");
			this.name = obj.isNull("name") ? " " : obj.getString("name");
			this.points = obj.isNull("points") ? "0" : obj.getString("points");
			this.expire = obj.isNull("expire") ? "0" : obj.getString("expire");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getRemainingDays(){
		String result = "0";
		try {
			long cur  =System.currentTimeMillis();
			// Appending "000" turns seconds into milliseconds; 36 hours left rounds 1.5 days up to
			// "2", while a past or unparsable expire leaves "0".
			long exp = Long.valueOf(expire+"000");
			long delta = exp - cur;
			
			if(delta > 0 ){
				result = Math.round(delta / (24 * 3600 * 1000f))+"";
			}
		} catch (Exception e) {}
		return result;
	}

}
