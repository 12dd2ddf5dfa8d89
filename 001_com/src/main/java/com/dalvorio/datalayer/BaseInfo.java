/*
 * Base for the cached records: carries the app id that keys every table row and defines the result
 * codes that the load and set methods return.
 */
package com.dalvorio.datalayer;

import java.io.Serializable;

public class BaseInfo implements Serializable {

	public static final String PASS_CONFIRM = "DalvorioAppInfo";

	public static final int APPID_NULL = 0;
	public static final int LOAD_SUCCESS = 1;
	public static final int LOAD_FAILED = 2;
	
	protected int appId;
	
	private boolean isAppIdSet = false;
	
	protected BaseInfo(int appId)
	{
		this.appId = appId;
		isAppIdSet = true;
	}
	
	protected boolean isBaseInfoInit()
	{
		return isAppIdSet;
	}
	
	public int getAppId()
	{
		return appId;
	}
}
