/*
 * Runs one ad request on whatever thread executes it. It first copies the ad's placement id into
 * the request, then sends a GET through HttpClient2. The reply is parsed into an AdDataResponse
 * and the outcome goes to the listener as either a response or an error.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.text.TextUtils;

//send adrequests
public class AdRequestTask implements Runnable {
	private static final String TAG = AdRequestTask.class.getName();
	private Context context;
	private AdEventRequest request;
	private BaseAd ad;
	private AdResponseListener listener;

	public AdRequestTask(Context context, AdEventRequest request, BaseAd ad, AdResponseListener listener) {
		this.context = context;
		this.request = request;
		this.ad = ad;
		this.listener = listener;
	}

	@Override
	public void run() {
		String placementId = ad.getPlaceId();
		// don't set placementId if it's a common ad that has placementId=null
		if (!TextUtils.isEmpty(placementId)) {
			request.setPlacementID(placementId);
		}

		// The full URL is the request's base URL followed by the string returned by
		// getGetMethodUrl.
		String fullUrl = request.getUrl() + request.getGetMethodUrl();

		try {
			HttpClient2 client = HttpClient2.getInstance(context);
			
			String response = (String) client.request(String.class, fullUrl, "GET", null);
			
			// An empty or null reply is reported as error 2002.
			if (TextUtils.isEmpty(response)) {
				Logger.info(TAG, "[[response]]: null");
				if (listener != null) {
					listener.onAdError(new CcExp(2002, "return null"));
					ad.setLoading(false);
				}
			} else {
				Logger.info(TAG, "[[response]]:" + response);

				AdDataResponse dataResponse = new AdDataResponse();
				dataResponse.parse(response);

				// has data
				if (dataResponse.getResult()) {
					if (listener != null) {
						listener.onAdResponse(dataResponse);
					}
				} else {
					// A parsed reply whose result is false is passed on as an error with the
					// server's error code and an empty message.
					if (listener != null) {
						listener.onAdError(new CcExp(dataResponse.getErr(), ""));
						ad.setLoading(false);
					}
				}
			}
		} catch (CcExp e) {
			// Both catch blocks clear the ad's loading flag before the error reaches the listener.
			e.printStackTrace();

			ad.setLoading(false);
			if (listener != null) {
				listener.onAdError(e);
			}
		} catch (Exception e) {
			// Any other exception becomes error 2002, carrying the exception's text as its
			// message.
			ad.setLoading(false);
			e.printStackTrace();
			if (listener != null) {
				listener.onAdError(new CcExp(2002, e.toString()));
			}
		}
	}
}
