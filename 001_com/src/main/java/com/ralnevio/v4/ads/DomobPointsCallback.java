package com.ralnevio.v4.ads;

import android.app.Activity;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.third.offerwall.ConsumeResult;
import com.privetix.third.offerwall.ErrorInfo;
import com.privetix.third.offerwall.Response;
import com.privetix.third.offerwall.ResponseCallback;

/** Tells the user how many offers the wall has and the points the user has. */
class DomobPointsCallback implements ResponseCallback {
	final Activity activity;
	final int offers;

	DomobPointsCallback(Activity activity, int offers) {
		this.activity = activity;
		this.offers = offers;
	}

	@Override
	public void onResponse(Response response) {
		ConsumeResult points = ConsumeResult.parser(response.body);
		if (points == null) {
			onError(new ErrorInfo("", "no points"));
			return;
		}
		Toast.makeText(activity, activity.getString(R.string.domob_offers, offers, points.point), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(ErrorInfo error) {
		Toast.makeText(activity, R.string.offer_wall_unavailable, Toast.LENGTH_SHORT).show();
	}
}
