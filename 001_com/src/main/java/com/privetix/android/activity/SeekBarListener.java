/*
 * Turns user drags on the full-screen seek bar into media player seeks, keeping the bar shown and
 * the time text in step. Progress is taken as a fraction of the bar's maximum and scaled by the
 * media duration in milliseconds.
 */
package com.privetix.android.activity;

import android.widget.SeekBar;

/**
 * 进度条
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final  FullScreenVideoPlayActivity activity;

    SeekBarListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // setProgress calls from code, such as the resets on completion and error, arrive with
        // fromUser false and must not seek.
        if (!fromUser) {
            return;
        }
        // Seeking is allowed in states 3, 4 and 6, or whenever isPlaying is true. In any other
        // state the bar moves, but the player and the time text are untouched.
        if(activity.mediaPlayer.playState == 3){
            // The pending hide is cancelled first, so it cannot fire during the drag.
            activity.cancelHideBar();
            activity.keepBarVisible();
            // Example: progress 250 of max 1000 gives 0.25, so a 200000 ms duration puts both the
            // time text and the seek target at 50000 ms. The float cast keeps 250/1000 from
            // becoming 0.
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * activity.mediaPlayer.getDuration());
            activity.timeText.setText(activity.formatTime(position));
            activity.mediaPlayer.seekTo((int) (percentage * activity.mediaPlayer.getDuration()));
        }else if(activity.mediaPlayer.playState == 4){
            activity.cancelHideBar();
            activity.keepBarVisible();
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * activity.mediaPlayer.getDuration());
            activity.timeText.setText(activity.formatTime(position));
            activity.mediaPlayer.seekTo((int) (percentage * activity.mediaPlayer.getDuration()));
        }else if(activity.mediaPlayer.playState == 6){
            activity.cancelHideBar();
            activity.keepBarVisible();
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * activity.mediaPlayer.getDuration());
            activity.timeText.setText(activity.formatTime(position));
            activity.mediaPlayer.seekTo((int) (percentage * activity.mediaPlayer.getDuration()));
        }else if (activity.mediaPlayer.isPlaying()) {
            activity.cancelHideBar();
            activity.keepBarVisible();
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * activity.mediaPlayer.getDuration());
            activity.timeText.setText(activity.formatTime(position));
            activity.mediaPlayer.seekTo((int) (percentage * activity.mediaPlayer.getDuration()));
        }
    }

    /**
     * Nothing happens at the start or end of a drag, because each progress step already seeks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
};
