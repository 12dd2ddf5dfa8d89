/*
 * Decides what the full-screen media player does once it is prepared. It stays paused in state 4
 * while a dialog is showing, or while isActivityPaused and isZhanwaiVideo are both true. In every
 * other case it starts in state 3.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

import com.ralnevio.v4.ad.Logger;

class FullScreenPreparedListener implements MediaPlayer.OnPreparedListener {
    final  FullScreenVideoPlayActivity activity;

    FullScreenPreparedListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        Logger.info("FullScreenVideoPlayActivity", "onPrepared");
        Logger.info("FullScreenVideoPlayActivity", "isActivityPaused == " + activity.isActivityPaused);
        if(activity.dialog != null && activity.dialog.isShowing()){
            // pause is wrapped because it can throw in states where pausing is not allowed, and
            // playState is then left unchanged.
            try {
                activity.mediaPlayer.pause();
                activity.mediaPlayer.playState = 4;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }else if(activity.isActivityPaused && activity.isZhanwaiVideo){
            try {
                activity.mediaPlayer.pause();
                activity.mediaPlayer.playState = 4;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }else{
            activity.seekBar.setEnabled(true);
            arg0.start();
            activity.mediaPlayer.playState = 3;
            // A positive seekPosition resumes playback at that point and skips the initial bar
            // display. Zero or less shows the bar, hides it after two seconds and disables the
            // controls.
            if (activity.seekPosition > 0) {
                arg0.seekTo(activity.seekPosition);
            } else {
                activity.showBar();
                activity.handler.postDelayed(activity.hideRunnable, 2000);
                activity.setControlsEnabled(false);
            }
            // Message 8888 goes to controlHandler ten seconds after every start, whether or not a
            // seek happened.
            activity.controlHandler.sendEmptyMessageDelayed(8888, 10000);
        }
    }
};
