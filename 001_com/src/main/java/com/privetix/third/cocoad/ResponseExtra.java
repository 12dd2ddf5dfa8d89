package com.privetix.third.cocoad;

/**
 * A report server's answer: result, err and ver.
 */
public class ResponseExtra {

	public boolean result;

	public int err;

	public int ver;
}
