package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.MerchandiseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {"code":0,"data":{"point","deliverName","receiverName","receiverPhone","receiverAddress",
 * "product":{...}}}. Any other reply is a failure; a reply without product passes a null item.
 */
class ItemDetailResponseHandler implements HttpGetUtil.HttpCallback {

	final ItemDetailGetter owner;

	ItemDetailResponseHandler(ItemDetailGetter owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int status, String content) {
		if (owner.listener == null) {
			return;
		}
		if (status != 1 || content == null) {
			owner.listener.onFailure();
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject data = json.optJSONObject("data");
			if (json.optInt("code", -1) != 0 || data == null) {
				owner.listener.onFailure();
				return;
			}
			JSONObject product = data.optJSONObject("product");
			owner.listener.onSuccess(data.optString("point"), data.optString("deliverName"),
					data.optString("receiverName"), data.optString("receiverPhone"),
					data.optString("receiverAddress"),
					product == null ? null : new MerchandiseInfo(product));
		} catch (JSONException e) {
			owner.listener.onFailure();
		}
	}
}
