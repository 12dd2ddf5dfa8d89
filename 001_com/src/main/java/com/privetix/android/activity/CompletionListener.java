/*
 * At the end of playback, sets the full-screen player to state 6 and rewinds the seek bar, the
 * time text and the player to zero. It then re-enables and refreshes the controls and reports the
 * duration to MobclickAgent as the value of a "music" event.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

import com.ralnevio.v4.ad.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final FullScreenVideoPlayActivity activity;

    CompletionListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("FullScreenVideoPlayActivity", "mediaPlayer onCompletion");
        // State 6 is one of the states SeekBarListener accepts for seeking, so the bar can still
        // be dragged after the end.
        activity.mediaPlayer.playState = 6;
        activity.seekBar.setProgress(0);
        activity.timeText.setText(activity.formatTime(0L));
        activity.mediaPlayer.seekTo(0);
        activity.setControlsEnabled(true);
        activity.refreshControls();
		// Duration in milliseconds goes with the completion event to MobclickAgent.
		int duration = activity.mediaPlayer.getDuration();

		// The event attributes are fixed strings and are the same for every video.
		Map<String, String> eventData = new HashMap<String, String>();
		eventData.put("type", "popular");
		eventData.put("artist", "JJLin");
		MobclickAgent.onEventValue(activity, "music", eventData, duration);
    }
};
