/*
 * Handles the login reply for one account and password. A JSON body with code 0 saves cookies,
 * builds currentUserInfo from "user", computes vipLevel, requests extra user info, marks the wall
 * configured, stores the credentials and requests no-ad rights. Any other code, a parse error or a
 * request failure is only logged as a failed login.
 */
package com.privetix.android.base;

import android.text.TextUtils;

import com.privetix.android.entity.UserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.NoAdManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler {

    final PrivetixApplication app;
    final String account;
    final String password;

    LoginResponseHandler(PrivetixApplication app, String account, String password) {
        this.app = app;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        // A null or empty body is ignored without any log entry.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                // A missing or JSON-null code maps to -1 and so counts as a failure; a non-numeric
                // code makes getInt throw and ends in the catch.
                int resultCode = obj.isNull("code") ? -1 : obj.getInt("code");
                if (resultCode == 0) {
                    // login success.
                    app.saveCookies(app, "privetix.com");
                    // user profile.
                    PrivetixApplication.currentUserInfo = new UserInfo(obj.getJSONObject("user"));
                    // vipLevel is computed before the extra-info request because its value is
                    // passed along with nickname and bid.
                    PrivetixApplication.vipLevel = app.getVipLevel(app);
                    app.requestUserExtraInfo(app,
                            PrivetixApplication.currentUserInfo.nickname,
                            PrivetixApplication.currentUserInfo.bid,
                            PrivetixApplication.vipLevel);
                    PrivetixApplication.setWallConfigured(true);
                    PrivetixApplication.isUnusedFlagAo = false;
                    // save login account.
                    app.recordAccountToSharePre(app, account, password);
                    NoAdManager.getInstance().requestNoAdRight(app, null);
                } else if (resultCode == 25) {
                    Logger.warning("PrivetixApplication", "login failed");
                } else {
                    // login failed.
                    Logger.warning("PrivetixApplication", "login failed");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.warning("PrivetixApplication", "login failed");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.warning("PrivetixApplication", "login failed");
    }
}
