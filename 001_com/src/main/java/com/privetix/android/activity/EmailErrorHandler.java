/*
 * Reads the server's JSON reply to a registration email request. When its code is 6002, it marks
 * the email field of RegisterActivity as an error and shows the matching message under it.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class EmailErrorHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;

    EmailErrorHandler(RegisterActivity a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A missing or non-numeric code reads as 0, which matches no branch, so the form
                // stays as it is.
                int errorCode = jsonObject.optInt("code", 0);
                if (errorCode == 6002) { // 邮箱已被注册
                    this.activity.emailInput.setBackgroundResource(R.drawable.register_error_edittext_shape);
                    this.activity.emailError.setText(this.activity.getString(R.string.register_activity_email_already_register));
                    this.activity.emailError.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A body that is not a JSON object ends here with only a logged stack trace, and
                // the form is left unchanged.
                e.printStackTrace();
            }
        }
    }

}
