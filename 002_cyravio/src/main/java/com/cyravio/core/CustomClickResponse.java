package com.cyravio.core;

/**
 * Lets the app act on a click on its ad layout before the SDK goes on; it calls
 * holder.executeNext() to go on.
 */
public interface CustomClickResponse {

	void clickResponse(DiyAdInfo diyAdInfo, IHolder holder);
}
