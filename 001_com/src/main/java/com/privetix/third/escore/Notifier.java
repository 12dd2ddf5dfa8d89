package com.privetix.third.escore;

/**
 * The SDK's callback. kind: 0 init, 1 score query, 2 consume, 3 add score, 4 banner, 5 plaque ad.
 */
public interface Notifier {
	void updateScoreSuccess(int kind, int score, int updated, String unit);

	void updateScoreFailed(int kind, int code, String message);
}
