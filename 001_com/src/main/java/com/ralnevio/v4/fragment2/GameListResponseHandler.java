/*
 * Receives the one game-list request made in StoreFragment.onCreate, parses the body as JSON and
 * passes a non-empty "data" array to addGames; parse errors are printed and games stays as it was.
 */
package com.ralnevio.v4.fragment2;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

class GameListResponseHandler extends AsyncHttpResponseHandler {
	final StoreFragment outer;

	GameListResponseHandler(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		try {
			JSONObject json = new JSONObject(content);
			Logger.warning(outer.TAG, "game json == " + json);

			JSONArray data = json.optJSONArray("data");
			if (data.length() > 0) {
				outer.addGames(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}
}
