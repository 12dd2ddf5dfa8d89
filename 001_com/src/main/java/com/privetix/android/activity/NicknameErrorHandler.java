/*
 * Reads the server's JSON reply to a nickname request. For codes 6014 or 6011 it marks the
 * nickname field of RegisterActivity as an error and shows the server's own message under it.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NicknameErrorHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;

    NicknameErrorHandler(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                int errorCode = jsonObject.optInt("code", 0);
                // optString gives an empty string when msg is absent, so in that case the error
                // label shows empty text.
                String msg = jsonObject.optString("msg");
                if (errorCode == 6014 || errorCode == 6011) {
                    this.activity.nicknameInput.setBackgroundResource(R.drawable.register_error_edittext_shape);
                    this.activity.nicknameError.setText(msg);
                    this.activity.nicknameError.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A body that is not JSON only logs here, and the nickname field keeps its current
                // state.
                e.printStackTrace();
            }
        }
    }
}
