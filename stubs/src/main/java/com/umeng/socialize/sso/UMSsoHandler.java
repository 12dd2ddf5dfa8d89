/*
 * Stand-in for Umeng social's UMSsoHandler (com.umeng.socialize.sso.UMSsoHandler): a platform's single
 * sign-on, which takes back the activity result of its authorization.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
