/*
 * Stand-in for Umeng push's IUmengRegisterCallback: told the device token once registration succeeds
 * (PushAgent.enable).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
