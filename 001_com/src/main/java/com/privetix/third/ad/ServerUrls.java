package com.privetix.third.ad;

/**
 * The Limei server list: framework, api, statistics and ad servers, valid until updateTime.
 */
public class ServerUrls {

	final String fw;
	final String api;
	final String stat;
	final String advt;
	final long updateTime;

	public ServerUrls(String fw, String api, String stat, String advt, long updateTime) {
		this.fw = fw;
		this.api = api;
		this.stat = stat;
		this.advt = advt;
		this.updateTime = updateTime;
	}
}
