package com.privetix.third.cocoad;

/**
 * Loads a javascript: address into the ad's page.
 */
public interface JsBridge {

	void loadPage(String url);
}
