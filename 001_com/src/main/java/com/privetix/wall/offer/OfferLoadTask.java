/*
 * AsyncTask that fetches the offer list for a placement in the background. On the main thread it
 * dismisses any progress dialog, then either publishes the list to OActivity, notifies the
 * listener, opens OActivity and counts the showing, or reports failure. The ZOffer's loading flag
 * is set when fetching starts and cleared only at the end of showOffers, so it stays true for the
 * whole load.
 */
package com.privetix.wall.offer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class OfferLoadTask extends AsyncTask {
	final ZOffer offer;
	private final Context context;
	private final String placement;

	OfferLoadTask(ZOffer offer, Context context, String placement) {
		super();
		this.offer = offer;
		this.context = context;
		this.placement = placement;
	}

	protected List loadOffers(Void params[]) {
		// The flag is set on the background thread, while its reset in showOffers runs on the main
		// thread.
		offer.loading = true;
		return OfferUtils.fetchOffers(context, placement);
	}

	protected void showOffers(List list) {
		super.onPostExecute(list);
		if (offer.progressDialog != null && offer.progressDialog.isShowing()) {
			offer.progressDialog.dismiss();
			offer.progressDialog = null;
		}
		// A null or empty result is treated as a failure.
		if (list != null && list.size() > 0) {
			Log.i("Zkmm Offer SDK 2.1",
					"Initialization finished successfully.");
			OActivity.offers = list;
			if (offer.listener != null) {
				offer.listener.onReceiveAd();
			}
			Intent intent = new Intent(context, OActivity.class);
			// NEW_TASK is needed because context may not be an Activity, and starting an activity
			// from a non-Activity context requires this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// Count how many times the offer list has been shown
			String s = OfferUtils.getPreference(context, "maxshows_record");
			if (s != null) {
				// For example, a stored 4 becomes 5. Integer.decode also accepts hex and octal
				// forms, and it throws NumberFormatException on other text.
				int i = 1 + Integer.decode(s).intValue();
				OfferUtils.putPreference("maxshows_record", (new StringBuilder()).append(i)
						.toString(), context);
			} else {
				OfferUtils.putPreference("maxshows_record", "1", context);
			}
		} else {
			if (offer.listener != null) {
				offer.listener.onFailedToReceiveAd();
			}
			Log.e("Zkmm Offer SDK 2.1", "Initialization failed.");
			// An empty list replaces any earlier one, so OActivity.offers is neither null nor
			// stale after a failed load.
			OActivity.offers = new ArrayList();
		}
		offer.loading = false;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return loadOffers((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showOffers((List) result);
	}
}
