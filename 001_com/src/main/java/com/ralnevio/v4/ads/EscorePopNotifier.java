package com.ralnevio.v4.ads;

import android.app.Activity;

import com.privetix.third.escore.Notifier;
import com.privetix.third.escore.PS;
import com.privetix.third.escore.YS;

/** Shows the plaque ad of EscoreController.showPopAd once the SDK has loaded it (code 1000). */
class EscorePopNotifier implements Notifier {
	final Activity activity;

	EscorePopNotifier(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		if (kind == 5 && score == 1000) {
			PS.getInstance(activity, null).getPlaque(YS.ADIMAGE_FLAG_PLAQUE_VERTICAL);
		}
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
	}
}
