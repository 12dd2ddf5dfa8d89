/*
 * Turns user drags on the VideoView activity's seek bar into seeks, keeping the bar shown and the
 * time text updated. The duration is read once per event, before the state checks.
 */
package com.privetix.android.activity;

import android.widget.SeekBar;

/**
 * 进度条
 */
class VideoViewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final  FullScreenVideoPlayActivity_VideoView activity;

    VideoViewSeekBarListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Calls from setProgress, such as the rewinds at completion and error, carry fromUser
        // false and are ignored.
        if (!fromUser) {
            return;
        }
		int duration = activity.videoView.getDuration();
        // States 3, 4 and 6, or a playing VideoView, allow seeking. Otherwise the bar moves with
        // no seek and no change to the time text.
        if(activity.playState == 3){
            activity.cancelHideBar();
            activity.keepBarVisible();
            // Example: progress 600 of max 1000 on a 90000 ms video gives 0.6, so the time text
            // shows 54000 ms and the seek goes there.
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * duration);
            activity.timeText.setText(activity.formatTime(position));
			activity.videoView.seekTo((int) (percentage * duration));
        }else if(activity.playState == 4){
            activity.cancelHideBar();
            activity.keepBarVisible();
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * duration);
            activity.timeText.setText(activity.formatTime(position));
			activity.videoView.seekTo((int) (percentage * duration));
        }else if(activity.playState == 6){
            activity.cancelHideBar();
            activity.keepBarVisible();
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * duration);
            activity.timeText.setText(activity.formatTime(position));
			activity.videoView.seekTo((int) (percentage * duration));
        }else if (activity.videoView.isPlaying()) {
            activity.cancelHideBar();
            activity.keepBarVisible();
            float percentage = progress / (float) seekbar.getMax();
            long position = (long) (percentage * duration);
            activity.timeText.setText(activity.formatTime(position));
			activity.videoView.seekTo((int) (percentage * duration));
        }
    }

    /**
     * The start and end of a drag need no action, because each progress step already seeks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
};
