package com.privetix.third.ad;

/**
 * The Limei ad unit of the current requests.
 */
public class LmView {

	public static String adUnitID;
}
