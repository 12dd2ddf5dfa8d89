/*
 * Handles the reply to a registration request. A JSON code of 0 hands the email and password back
 * to the caller as result 103 and closes RegisterActivity, while every other code only shows a
 * toast. Empty bodies, unparsable bodies and transport failures show nothing to the user.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;
    /**
     * Kept from the request so that a successful reply can return them in the result intent.
     */
    final String email;
    final String password;

    RegisterResponseHandler(RegisterActivity a, String email, String password) {
        this.activity = a;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A missing code defaults to -1, which falls into the general failure toast.
                int registerResult = jsonObject.optInt("code", -1);
                if (0 == registerResult) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.register_activity_register_success), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The extras use the exact keys email and passWord, so any reader of result
                    // 103 must use the same spelling.
                    intent.putExtra("email", this.email);
                    intent.putExtra("passWord", this.password);
                    this.activity.setResult(103, intent);
                    this.activity.finish();
                } else if (6002 == registerResult) { // 账号被占用
                    Toast.makeText(this.activity, this.activity.getString(R.string.register_activity_account_already_used), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, this.activity.getString(R.string.register_activity_register_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Only the base handling runs on failure; no toast or field change follows.
        super.onFailure(error, content);
    }
}
