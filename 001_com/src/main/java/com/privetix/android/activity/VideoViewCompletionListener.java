/*
 * At the end of playback, moves the VideoView activity to state 6 and rewinds the bar, the time
 * text and the video to zero. It then re-enables and refreshes the controls and reports the
 * duration as the value of a fixed "music" event to MobclickAgent.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
    final FullScreenVideoPlayActivity_VideoView activity;

    VideoViewCompletionListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // State 6 keeps seeking open in VideoViewSeekBarListener after the end.
        activity.playState = 6;
        activity.seekBar.setProgress(0);
        activity.timeText.setText(activity.formatTime(0L));
        activity.videoView.seekTo(0);
        activity.setControlsEnabled(true);
        activity.refreshControls();
        int duration = activity.videoView.getDuration();

		// The attributes are fixed strings and do not depend on the video played.
		Map<String, String> eventData = new HashMap<String, String>();
		eventData.put("type", "popular");
		eventData.put("artist", "JJLin");
		MobclickAgent.onEventValue(activity, "music", eventData, duration);
    }
};
