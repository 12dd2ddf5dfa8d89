/*
 * Once the VideoView's player is prepared, installs the buffering listener on that player. It then
 * either holds playback paused in state 4 or starts it in state 3.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final FullScreenVideoPlayActivity_VideoView activity;

    VideoViewPreparedListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The listener is set on every prepare because the MediaPlayer arrives in this callback,
        // so a reload after an error installs it again.
        mp.setOnBufferingUpdateListener(new VideoViewBufferingListener(this) );
        // Playback stays paused while the ad dialog shows, or while the activity is paused with
        // isZhanwaiVideo set.
        if(activity.dialog != null && activity.dialog.isShowing()){
            try {
                activity.videoView.pause();
                activity.playState = 4;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }else if(activity.isActivityPaused && activity.isZhanwaiVideo){
            try {
                activity.videoView.pause();
                activity.playState = 4;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }else{
            activity.seekBar.setEnabled(true);
            activity.videoView.start();
            activity.playState = 3;
            // A positive seekPosition resumes playback there. Otherwise the bar is shown, hidden
            // after two seconds, and the controls are disabled.
            if (activity.seekPosition > 0) {
                activity.videoView.seekTo(activity.seekPosition);
            } else {
                activity.showBar();
                activity.handler.postDelayed(activity.hideRunnable, 2000);
                activity.setControlsEnabled(false);
            }
        }
    }
}
