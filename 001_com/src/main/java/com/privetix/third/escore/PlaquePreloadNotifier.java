/*
 * Success callback that starts a plaque preload with the context and notifier held by source.
 * Failure callbacks are ignored, so no preload follows a failed step.
 */
package com.privetix.third.escore;

class PlaquePreloadNotifier implements Notifier {
	final PS source;
	private final int type;

	PlaquePreloadNotifier(PS source, int type) {
		this.source = source;
		this.type = type;
	}

	@Override
	public void updateScoreSuccess(int note, int flag, int channel, String msg) {
		PlaqueAd.preloadingPlaque(source.context, type,
				source.updateScordNotifier);
	}

	@Override
	public void updateScoreFailed(int note, int flag, String msg) {
	}

}
