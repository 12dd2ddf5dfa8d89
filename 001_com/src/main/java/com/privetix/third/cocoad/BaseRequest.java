package com.privetix.third.cocoad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * A report request: address, method, headers, body, and the ids of the stored reports it carries.
 */
public abstract class BaseRequest {

	private final List<Long> ids = new ArrayList<Long>();

	public abstract String getUrl();

	public String getMethod() {
		return "GET";
	}

	public HashMap getParams() {
		return new HashMap();
	}

	public HttpEntity getEntity() {
		return null;
	}

	public void addIds(Long[] more) {
		ids.addAll(Arrays.asList(more));
	}

	public Long[] toIdArray() {
		return ids.toArray(new Long[ids.size()]);
	}
}
