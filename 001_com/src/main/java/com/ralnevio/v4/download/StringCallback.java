/*
 * Callback that receives one string value from its caller.
 */
package com.ralnevio.v4.download;

public interface StringCallback {
	public void accept(String value);
}
