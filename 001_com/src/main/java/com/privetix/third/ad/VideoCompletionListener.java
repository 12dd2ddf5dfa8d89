/*
 * Runs when video playback ends. It saves the full duration as the paused position and calls
 * onClose. If close-on-completion is off and replay is enabled, the video replays. Otherwise the
 * finish callback runs, only when both the finish callback and closing are enabled, and then the
 * activity finishes.
 */
package com.privetix.third.ad;

import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final ActController controller;

	public VideoCompletionListener(ActController controller) {
		this.controller = controller;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		ActController.setPausedPosition(controller, ActController.getPlayer(controller).getDuration());
		controller.onClose();
		if (!ActController.isCloseOnCompletion(controller) && ActController.isReplayEnabled(controller)) {
			if (ActController.isReplayEnabled(controller)) {
				ActController.replay(controller);
			}
		} else {
			if (ActController.isFinishCallbackEnabled(controller) && ActController.isCloseEnabled(controller)) {
				ActController.runFinishCallback(controller);
			}
			controller.finish();
		}
	}
}
