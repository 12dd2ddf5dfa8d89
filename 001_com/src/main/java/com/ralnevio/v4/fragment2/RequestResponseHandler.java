/*
 * Handles one page of store items. It records the category and appId current when the request was
 * built, drops the reply if either has changed, stores a non-empty page through addPageData, and
 * then rebuilds the shown list and refreshes the grid.
 */
package com.ralnevio.v4.fragment2;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

class RequestResponseHandler extends AsyncHttpResponseHandler {
	final StoreFragment outer;
	/** The tab and game that the page was asked for. */
	final String category, appId;

	RequestResponseHandler(StoreFragment outer) {
		this.outer = outer;
		this.category = outer.category;
		this.appId = outer.appId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		Logger.info(outer.TAG, "request onSuccess content == " + content);
		// a page of a tab or game that is no longer shown is dropped; its page is asked for again there
		if (!category.equals(outer.category) || !appId.equals(outer.appId)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			Logger.debug(outer.TAG, "request onSuccess json == " + json);

			JSONArray data = json.optJSONArray("data");
			if (data.length() > 0) {
				outer.addPageData(data);
			} else {
				if (!"0".equals(outer.appId)) {
					outer.merchandiseList.clear();
				} else if ("all".equals(outer.category)) {
					outer.allEnd = true;
				} else if ("hot".equals(outer.category)) {
					outer.hotEnd = true;
				}
			}
			// Runs for every accepted reply, empty or not, so the shown list is always recomputed
			// from the stored pages.
			outer.rebuildMerchandiseList();
			outer.refreshGrid();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(outer.TAG, "request onSuccess Exception e == "
					+ e.toString());
		}

	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		Logger.warning(outer.TAG, "request onFailure content == " + arg1);
	}
}
