package com.privetix.third.escore;

/** Reports that the web ad's page was opened (action 7). */
class AdWebTask implements Runnable {
	final AdWebActivity activity;

	AdWebTask(AdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AdTask ad = activity.adInfo;
		if (ad != null) {
			ScoreServerApi.logAction(activity, 7, ad.id, ad.page_type, ad.bannerTag, "" + ad.id);
		}
	}
}
