package com.ralnevio.v4.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.privetix.android.R;
import com.privetix.android.activity.CreditsTaskActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.TrackedFragment;
import com.privetix.android.entity.ExchangeItem;
import com.ralnevio.v4.adapter.CreditsExchangeAdapter;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.http.HttpUtils;

/**
 * The prizes that credits buy, two to a row; a tap on one starts its exchange.
 */
public class PrizeFragment extends TrackedFragment {

	final VideoStore<ExchangeItem> items = new VideoStore<ExchangeItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_prize, container, false);
		GridView prizeGrid = (GridView) rootView.findViewById(R.id.gv_prize);
		prizeGrid.setAdapter(new CreditsExchangeAdapter((CreditsTaskActivity) getActivity(), items));
		// The list is fetched once; a rebuilt view shows the prizes already loaded.
		if (items.isEmpty()) {
			HttpUtils.get("http://m.shop.example/mobile/apps/jifen.php?action=getItems&appId="
					+ PrivetixApplication.APP_ID + "&appType=android", null, new PrizeListResponseHandler(this));
		}
		return rootView;
	}
}
