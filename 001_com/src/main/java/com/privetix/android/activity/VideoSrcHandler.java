/*
 * On any message, checks whether the full-screen player has stalled: it is not playing, is not in
 * state 4, and the current URL has the checked prefix. If so, it moves to the backup URL when one
 * is set, resets progress and controls, and restarts asynchronous preparation. Unlike
 * ErrorListener, it leaves a URL without the prefix alone and shows no toast.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

/**
 * 乐视外链未在播放时，切换到备用地址重新加载
 */
class VideoSrcHandler extends Handler {
    final FullScreenVideoPlayActivity activity;

    VideoSrcHandler(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.e("FullScreenVideoPlayActivity", "mVideoSrcHandler handleMessage");
        Log.e("FullScreenVideoPlayActivity", "mVideoSrcHandler mediaPlayer.isPlaying() == " + activity.mediaPlayer.isPlaying());
        // State 4 is excluded, so a player that FullScreenPreparedListener holds paused is not
        // reloaded.
        if(!activity.mediaPlayer.isPlaying() && activity.mediaPlayer.playState != 4){
            if(activity.videoUrl.indexOf("http://g3.letv.cn/")!=-1){
                if(activity.backupUrl!=null && !"".equals(activity.backupUrl)){
                    activity.videoUrl = activity.backupUrl;
                }
                // Without a usable backup URL, the same URL is reloaded from scratch.
                activity.mediaPlayer.playState = 8;
                activity.seekBar.setProgress(0);
                activity.timeText.setText(activity.formatTime(0L));
                activity.refreshControls();

                try {
                    // Each playState write follows a successful step. On any exception the catches
                    // only log it, the state stays at the last step reached, and nothing here
                    // retries.
                    activity.mediaPlayer.reset();
                    activity.mediaPlayer.playState = 0;
                    activity.mediaPlayer.setDataSource(activity.videoUrl);
                    activity.mediaPlayer.playState = 1;
                    activity.mediaPlayer.prepareAsync();
                    activity.mediaPlayer.playState = 7;
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (IOException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }
};
