package com.privetix.third.cocoad;

/**
 * Tells whether downloads may use the mobile network (the SDK allows it).
 */
public class AppInfoProvider {

	public boolean isMobileAllowed() {
		return true;
	}
}
