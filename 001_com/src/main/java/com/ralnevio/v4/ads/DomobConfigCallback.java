package com.ralnevio.v4.ads;

import android.app.Activity;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.third.offerwall.ErrorInfo;
import com.privetix.third.offerwall.OfferwallManager;
import com.privetix.third.offerwall.Response;
import com.privetix.third.offerwall.ResponseCallback;

/** With the wall configuration loaded, asks for the offers. */
class DomobConfigCallback implements ResponseCallback {
	final Activity activity;

	DomobConfigCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		OfferwallManager.getInstance(activity).loadOffers(0, new DomobOffersCallback(activity));
	}

	@Override
	public void onError(ErrorInfo error) {
		Toast.makeText(activity, R.string.offer_wall_unavailable, Toast.LENGTH_SHORT).show();
	}
}
