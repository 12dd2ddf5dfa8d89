package com.ralnevio.v4.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.privetix.android.entity.ExchangeItem;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the prize list from the "data" array of an accepted response (code 0).
 */
class PrizeListResponseHandler extends AsyncHttpResponseHandler {
	final PrizeFragment fragment;

	PrizeListResponseHandler(PrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		if (response == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			JSONArray data = json.optJSONArray("data");
			if (json.optInt("code", -1) == 0 && data != null) {
				ArrayList<ExchangeItem> prizes = new ArrayList<ExchangeItem>();
				for (int i = 0; i < data.length(); i++) {
					prizes.add(new ExchangeItem(data.getJSONObject(i)));
				}
				fragment.items.clear();
				fragment.items.addAll(prizes);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
