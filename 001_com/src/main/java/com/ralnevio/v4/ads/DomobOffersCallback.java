package com.ralnevio.v4.ads;

import android.app.Activity;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.third.offerwall.ErrorInfo;
import com.privetix.third.offerwall.ListParser;
import com.privetix.third.offerwall.OfferwallManager;
import com.privetix.third.offerwall.Response;
import com.privetix.third.offerwall.ResponseCallback;

/** With the offers listed, asks for the user's points. */
class DomobOffersCallback implements ResponseCallback {
	final Activity activity;

	DomobOffersCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) {
		int offers = ListParser.parser_list(response.body).size();
		OfferwallManager.getInstance(activity).checkPoints(new DomobPointsCallback(activity, offers));
	}

	@Override
	public void onError(ErrorInfo error) {
		Toast.makeText(activity, R.string.offer_wall_unavailable, Toast.LENGTH_SHORT).show();
	}
}
