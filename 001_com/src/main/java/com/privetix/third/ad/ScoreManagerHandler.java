package com.privetix.third.ad;

import android.os.Message;

/**
 * ScoreManager's handler: once the device is known (1) it sends the pending score request; an
 * answer (100008) goes to onScroreRecevied, anything else is a failure of the request.
 */
class ScoreManagerHandler extends android.os.Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (ScoreManager.requestParams != null && ScoreManager.requestParams.length == 4) {
				ScoreManager.requestReduceScore();
			} else {
				ScoreManager.requestScore();
			}
		} else if (msg.what == 100008) {
			ScoreManager.onScroreRecevied(msg);
		} else {
			ScoreManager.handleScoreFailure(msg);
		}
	}
}
