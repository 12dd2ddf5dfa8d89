package com.ralnevio.v4.ads;

import android.util.Log;

import com.privetix.third.ad.ScoreListener;

/**
 * Keeps the points that the Limei score server answered.
 */
class LimeiScoreListener implements ScoreListener {
	final LimeiOfferWall owner;

	LimeiScoreListener(LimeiOfferWall wall) {
		owner = wall;
	}

	@Override
	public void onReceiveScore(int type, int point) {
		owner.points = point;
	}

	@Override
	public void onReceiveScoreFailed(int type, String code) {
		Log.w("LimeiOfferWall", "score request " + type + " failed: " + code);
	}
}
