package com.privetix.third.cocoad;

/**
 * Report types of the client.
 */
public class ParamValues {

	public static final int CLIENT_PARAM = 6;
}
