package com.privetix.third.ad;

/**
 * Hears the answer of a score query (type 1) or a score reduction (type 2).
 */
public interface ScoreListener {

	void onReceiveScore(int type, int point);

	void onReceiveScoreFailed(int type, String code);
}
