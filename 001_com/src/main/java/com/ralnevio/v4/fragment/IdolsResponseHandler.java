/*
 * Applies idol flags from a StarFragment request to owner.starList, then ends that fragment's
 * loading and pull-to-refresh display. The body's data.isIdols object maps star ids to values. An
 * empty body, a missing data or isIdols object, a JSON error or an HTTP failure all go to
 * onLoadFailed, which ends loading the same way without touching the flags.
 */
package com.ralnevio.v4.fragment;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class IdolsResponseHandler extends AsyncHttpResponseHandler {
	final StarFragment owner;

	IdolsResponseHandler(StarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
		try {
			if (TextUtils.isEmpty(response)) {
				onLoadFailed();
			} else {
				JSONObject jsonObject = new JSONObject(response);
				final JSONObject dataJsonObj = jsonObject.optJSONObject("data");
				if (dataJsonObj == null) {
					onLoadFailed();
				} else {
					JSONObject isIdolsJsonObj = dataJsonObj.optJSONObject("isIdols");
					if (isIdolsJsonObj == null) {
						onLoadFailed();
					} else {
						for (int i = 0; i < owner.starList.size(); i++) {
							// Stars whose id is absent or null keep their flag; with isIdols
							// {"7":"1","9":"0"}, star 7 becomes an idol and star 9 does not.
							if (!isIdolsJsonObj.isNull(owner.starList.get(i).getId())) {
								owner.starList.get(i).isIdol = "1".equals(isIdolsJsonObj.optString(owner.starList
										.get(i).getId()));
							}
						}

						owner.setupAdapter();
						owner.showLoading(false);
						owner.refreshLayout.onRefreshComplete();
						owner.state = 4;
						if (owner.adapter != null)
							owner.adapter.notifyDataSetChanged();
						return;
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			onLoadFailed();
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

		onLoadFailed();
	}

	void onLoadFailed() {
		owner.setupAdapter();
		owner.showLoading(false);
		owner.refreshLayout.onRefreshComplete();
		owner.state = 4;
		owner.refreshLayout.onRefreshComplete();
		owner.state = 4;
	}
}
