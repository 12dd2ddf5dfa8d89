/*
 * Stores the extra-user-info reply in PrivetixApplication.userExtraInfo and then marks the wall
 * configured. A request failure is only logged and leaves the previous value.
 */
package com.privetix.android.base;

import com.privetix.android.entity.UserExtraInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserExtraInfoHandler extends AsyncHttpResponseHandler {

    final PrivetixApplication app;

    UserExtraInfoHandler(PrivetixApplication app) {
        this.app = app;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Logger.info("PrivetixApplication", content);
        try {
            // A malformed body throws JSONException here, so neither userExtraInfo nor the wall
            // flag changes.
            JSONObject obj = new JSONObject(content);
            // optInt reads a missing or non-numeric code as 0, so such a body takes the success
            // path with whatever optJSONObject("data") returns, which may be null.
            if (obj.optInt("code") == 0) {
                PrivetixApplication.userExtraInfo = new UserExtraInfo(obj.optJSONObject("data"));
            } else {
                // fall back to empty extra info.
                PrivetixApplication.userExtraInfo = new UserExtraInfo(new JSONObject());
            }
            PrivetixApplication.setWallConfigured(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.warning("PrivetixApplication", "requestUserExtraInfo failed");
    }
}
