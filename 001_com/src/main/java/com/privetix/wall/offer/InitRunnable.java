/*
 * Runs OfferUtils.prepare and then OfferUtils.initialize with the stored context, on whichever
 * thread executes it.
 */
package com.privetix.wall.offer;

import android.content.Context;

class InitRunnable implements Runnable {

	final ZOffer offer;
	private final Context context;

	InitRunnable(ZOffer offer, Context context) {
		this.offer = offer;
		this.context = context;
	}

	@Override
	public void run() {
		OfferUtils.prepare(context);
		OfferUtils.initialize(context);

	}
}
