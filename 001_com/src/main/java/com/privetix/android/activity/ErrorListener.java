/*
 * Handles a full-screen media player error by switching to the backup URL when the current URL has
 * the checked prefix, then zeroing the progress and time text. It shows the network toast at most
 * once and restarts asynchronous preparation on the resulting URL, which
 * FullScreenPreparedListener picks up when preparation ends. Returning true tells MediaPlayer the
 * error was handled, so the completion listener is not called.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;

import java.io.IOException;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final  FullScreenVideoPlayActivity activity;

    ErrorListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.info("FullScreenVideoPlayActivity", "mediaPlayer onError");
        // The backup URL is used only when it is non-null and non-empty. Otherwise the same URL is
        // retried.
        if(activity.videoUrl.indexOf("http://g3.letv.cn/")!=-1&&activity.backupUrl!=null&& !"".equals(activity.backupUrl)){
            activity.videoUrl = activity.backupUrl;
        }
        activity.mediaPlayer.playState = 8;
        activity.seekBar.setProgress(0);
        activity.timeText.setText(activity.formatTime(0L));
        // errorShown limits the toast to the first error. Later errors still retry, but silently.
        if (!activity.errorShown) {
            activity.errorShown = true;
            Logger.info("spy", "isZhanwaiVideo == " + activity.isZhanwaiVideo);
            if(!activity.isZhanwaiVideo){
                Toast.makeText(activity, activity.getString(R.string.network_unconnected), Toast.LENGTH_LONG).show();
            }
        }
        activity.refreshControls();
        try {
            // reset returns the player to the idle state that setDataSource requires. Each
            // playState write follows a step that succeeded, so after an exception the catches
            // only log it and playState shows the last step reached.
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
        }
        return true;
    }
};
