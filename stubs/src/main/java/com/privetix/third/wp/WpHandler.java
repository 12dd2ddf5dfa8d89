// Stand-in for the Wanpu offer-wall SDK's connection (com.privetix.third.wp.WpHandler): no Wanpu
// account is joined, so it holds no points to spend and tells the notifier nothing.
package com.privetix.third.wp;

import android.content.Context;

public class WpHandler {

	private static WpHandler instance;

	public static synchronized WpHandler getInstance(Context context) {
		if (instance == null) {
			instance = new WpHandler();
		}
		return instance;
	}

	public void spendPoints(int points, UPNotifier notifier) {
	}
}
