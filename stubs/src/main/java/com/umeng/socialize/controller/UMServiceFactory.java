/*
 * Stand-in for Umeng social's UMServiceFactory (com.umeng.socialize.controller.UMServiceFactory): makes the
 * share service.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	private UMServiceFactory() {
	}

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
