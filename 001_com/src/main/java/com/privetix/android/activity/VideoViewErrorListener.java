/*
 * Handles VideoView errors with a counted retry, and every error raises errorCount. A video with
 * isZhanwaiVideo set, or a third error, shows a toast, stops playback and finishes the activity.
 * Otherwise a server-died error reloads the same URI. Any other error switches to the backup URL
 * when the checked prefix matches, zeroes progress, shows the network toast once and restarts
 * playback.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.privetix.android.R;

/**
 * 播放出错监听器
 */
class VideoViewErrorListener implements MediaPlayer.OnErrorListener {
    final  FullScreenVideoPlayActivity_VideoView activity;

    VideoViewErrorListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.errorCount++;

        // Example: errors one and two are retried; the third makes errorCount 3, which is above 2,
        // so the activity closes.
        if (activity.isZhanwaiVideo || activity.errorCount > 2) {
            try {
                // One specific device model, brand and Android release gets a message that the
                // phone cannot play the video instead of the generic error text.
                if("HMNOTE1W".equals(Build.MODEL.trim()) && "Xiaomi".equals(Build.BRAND) && "4.2.2".equals(Build.VERSION.RELEASE)){
                    Toast.makeText(activity, "对不起，您的手机不支持播放该视频", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(activity, "对不起，播放出错了！", Toast.LENGTH_SHORT).show();
                }
                activity.videoView.stopPlayback();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // finish runs in finally, so the activity closes even if stopPlayback throws.
                activity.finish();
            }
            // Returning true marks the error handled, so the completion listener is not called.
            return true;
        }

        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            activity.videoView.stopPlayback();
            activity.videoView.setVideoURI(Uri.parse(activity.videoUrl));
        } else {
            if(activity.videoUrl.indexOf("http://g3.letv.cn/")!=-1&&activity.backupUrl!=null&& !"".equals(activity.backupUrl)){
                activity.videoUrl = activity.backupUrl;
            }
            activity.playState = 8;
            activity.seekBar.setProgress(0);
            activity.timeText.setText(activity.formatTime(0L));
            // networkToastShown limits the toast to the first such error while retries continue.
            if (!activity.networkToastShown) {
                activity.networkToastShown = true;
                if(!activity.isZhanwaiVideo){
                Toast.makeText(activity, activity.getString(R.string.network_unconnected), Toast.LENGTH_LONG).show();
                }
            }
            activity.refreshControls();
            activity.playState = 0;
            // setVideoPath followed by start queues playback, and VideoViewPreparedListener runs
            // again once the new source is prepared.
            activity.videoView.setVideoPath(activity.videoUrl);
            activity.playState = 1;
            activity.videoView.start();
            activity.playState = 7;
        }
        return true;
    }
};
