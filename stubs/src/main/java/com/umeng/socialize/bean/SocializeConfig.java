/*
 * Stand-in for Umeng social's SocializeConfig (com.umeng.socialize.bean.SocializeConfig): no single sign-on
 * handler is registered, so none answers an activity result.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
