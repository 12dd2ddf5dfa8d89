package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.MerchandiseInfo;

/**
 * Fetches one mall item with the user's coin balance and the receiver of the last order.
 */
public class ItemDetailGetter {

	public interface ItemDetailListener {
		void onSuccess(String balance, String deliverName, String receiverName,
				String receiverPhone, String receiverAddress, MerchandiseInfo merchandiseInfo);

		void onFailure();
	}

	static final String DETAIL_URL = "http://m.store.example/mall/apps/product_action-detail_id-";

	final String id;
	ItemDetailListener listener;

	public ItemDetailGetter(String id) {
		this.id = id;
	}

	public ItemDetailGetter setListener(ItemDetailListener listener) {
		this.listener = listener;
		return this;
	}

	public void request() {
		String bid = AppConfig.userInfo == null ? "" : AppConfig.userInfo.bid;
		HttpGetUtil.getInstance().getWithCallback(DETAIL_URL + id + "_bid-" + bid + ".html",
				new ItemDetailResponseHandler(this));
	}
}
