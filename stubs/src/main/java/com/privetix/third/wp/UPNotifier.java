// Stand-in for the Wanpu offer-wall SDK's points notifier (com.privetix.third.wp.UPNotifier): the
// callback that hears of a points total or of a failed points request.
package com.privetix.third.wp;

public interface UPNotifier {

	void getUpdatePoints(String packageName, int points);

	void getUpdatePointsFailed(String error);
}
