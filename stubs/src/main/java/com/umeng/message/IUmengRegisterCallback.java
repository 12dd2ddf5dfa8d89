/*
 * Stand-in for Umeng push's IUmengRegisterCallback: told the device token once registration succeeds
 * (with no push service, it never does).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
