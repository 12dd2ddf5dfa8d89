package com.privetix.third.cocoad;

import org.json.JSONArray;

/**
 * A list of items of one report type (the installed apps, ...), sent together.
 */
public class AppListRequest extends ListRequest {

	private final String type;

	private final Object[] datas;

	public AppListRequest(String type, Object[] datas) {
		this.type = type;
		this.datas = datas;
	}

	@Override
	String getType() {
		return type;
	}

	@Override
	JSONArray getList() {
		JSONArray list = new JSONArray();
		for (Object o : datas) {
			list.put(String.valueOf(o));
		}
		return list;
	}
}
