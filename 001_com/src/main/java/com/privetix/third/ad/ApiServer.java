package com.privetix.third.ad;

/**
 * The Limei servers' addresses: the score query and reduction of the api server.
 */
public class ApiServer {

	/** The api server, set by ApiServerPicker.setUrl. */
	public static String otherRequestUrl = "http://api.lmmob.example/";

	public static void init() {
	}

	public static String getScoreUrl() {
		return otherRequestUrl + "score/get";
	}

	public static String getReduceScoreUrl() {
		return otherRequestUrl + "score/reduce";
	}
}
