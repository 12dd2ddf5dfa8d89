package com.privetix.android.activity;

import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server answers {"code", "msg"}; code 0 takes the complaint, and the screen closes. Any other
 * answer shows its msg and keeps the text for another try.
 */
class ComplainResponseCallback extends AsyncHttpResponseHandler {
	final ComplainActivity2 activity;

	ComplainResponseCallback(ComplainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.info("ComplainActivity2", content);
		activity.progressBar.setVisibility(View.GONE);
		activity.submitting = false;
		try {
			JSONObject result = new JSONObject(content);
			Toast.makeText(activity, result.optString("msg"), Toast.LENGTH_LONG).show();
			if (result.optInt("code", -1) == 0) {
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, R.string.complain_fail, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.progressBar.setVisibility(View.GONE);
		activity.submitting = false;
		Toast.makeText(activity, R.string.complain_fail, Toast.LENGTH_LONG).show();
	}
}
