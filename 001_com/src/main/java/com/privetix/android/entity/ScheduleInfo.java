package com.privetix.android.entity;

import com.ralnevio.v4.ad.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleInfo {
	public String startTime;
	public String endTime;
	public String name;

	public ScheduleInfo(JSONObject obj) {
		try {
			this.startTime = obj.isNull("start") ? "" : obj.getString("start");
			this.endTime = obj.isNull("end") ? "" : obj.getString("end");
			this.name = obj.isNull("name") ? "" : obj.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String toString(){
		// A missing start or end key leaves "", which is not parsed here. The null check
		// covers a parse that threw earlier.
		if(name!=null&&endTime!=null&&startTime!=null&&!endTime.isEmpty()&&!startTime.isEmpty()){
			return name+"："+TimeFormatter.formatTimestamp(Long.valueOf(startTime),"HH:mm")+" ~ "+TimeFormatter.formatTimestamp(Long.valueOf(endTime),"HH:mm");
		}
		return super.toString();
	}

}
