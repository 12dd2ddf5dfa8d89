package com.privetix.third.cocoad;

/**
 * Hears the answer of an ad request.
 */
public interface AdResponseListener {

	void onAdError(CcExp exp);

	void onAdResponse(AdDataResponse response);
}
