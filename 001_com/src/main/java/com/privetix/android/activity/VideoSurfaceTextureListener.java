/*
 * Starts or restores playback once the TextureView's surface exists. Each new SurfaceTexture is
 * wrapped in a Surface and attached to the media player. A pending restore, then the player's
 * current playState, then a fresh start decides what follows. A fresh start plays the video alone
 * or with its ad, depending on PrivetixApplication.adPlayRatio and whether adUrl is set.
 */
package com.privetix.android.activity;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.ralnevio.v4.ad.Logger;

class VideoSurfaceTextureListener implements android.view.TextureView.SurfaceTextureListener {
    final VideoDetailActivity_new activity;

    VideoSurfaceTextureListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.info("VideoDetailActivity_new", "onSurfaceTextureAvailable");
        try {
            activity.surface = new Surface(surfaceTexture);
            activity.mediaPlayer.setSurface(activity.surface);
            // A pending restore takes priority: savedState 3 resumes playing at savedPosition with
            // the bars hidden, and any other saved state seeks there and shows the paused
            // controls; the flag is then cleared so a later surface does not restore again.
            if (activity.shouldRestore()) {
                if (activity.savedState == 3) {
                    activity.mediaPlayer.start();
                    activity.mediaPlayer.seekTo(activity.savedPosition);
                    activity.mediaPlayer.playState = 3;
                    activity.playerHolder.playButton.setVisibility(View.GONE);
                    activity.playerHolder.pauseButton.setVisibility(View.VISIBLE);
                    activity.playerHolder.topBar.setVisibility(View.INVISIBLE);
                    activity.playerHolder.bottomBar.setVisibility(View.INVISIBLE);
                    activity.controlsShowing = false;
                } else {
                    activity.mediaPlayer.seekTo(activity.savedPosition);
                    activity.playerHolder.playButton.setVisibility(View.VISIBLE);
                    activity.playerHolder.pauseButton.setVisibility(View.GONE);
                    activity.playerHolder.topBar.setVisibility(View.VISIBLE);
                    activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
                    activity.controlsShowing = true;
                    activity.onPaused();
                }
                activity.setShouldRestore(false);
            } else if (4 == activity.mediaPlayer.playState) {
                activity.playerHolder.playButton.setVisibility(View.VISIBLE);
                activity.playerHolder.pauseButton.setVisibility(View.GONE);
                activity.playerHolder.topBar.setVisibility(View.VISIBLE);
                activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
                activity.controlsShowing = true;
                activity.onPaused();
            } else if (3 == activity.mediaPlayer.playState) {
                activity.mediaPlayer.start();
                activity.playerHolder.playButton.setVisibility(View.GONE);
                activity.playerHolder.pauseButton.setVisibility(View.VISIBLE);
                activity.playerHolder.topBar.setVisibility(View.INVISIBLE);
                activity.playerHolder.bottomBar.setVisibility(View.INVISIBLE);
            // the ratio is the percentage of plays that start with the ad
            } else if (com.privetix.android.base.PrivetixApplication.adPlayRatio <= 0.0F) {
                activity.playVideo(activity.videoInfo.flv, activity.playerHolder.videoContainer, "");
            } else if (com.privetix.android.base.PrivetixApplication.adPlayRatio >= 100F && !TextUtils.isEmpty(activity.videoInfo.adUrl)) {
                activity.playWithAd(activity, activity.videoInfo.adUrl, activity.videoInfo.flv, activity.playerHolder.videoContainer);
            } else if (Math.random() < com.privetix.android.base.PrivetixApplication.adPlayRatio / 100F && !TextUtils.isEmpty(activity.videoInfo.adUrl)) {
                activity.playWithAd(activity, activity.videoInfo.adUrl, activity.videoInfo.flv, activity.playerHolder.videoContainer);
            } else {
                activity.playVideo(activity.videoInfo.flv, activity.playerHolder.videoContainer, "");
            }
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            activity.resetPlayer();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Logger.info("VideoDetailActivity_new", "onSurfaceTextureDestroyed");
        // Returning true lets TextureView release the SurfaceTexture; the Surface stored in
        // activity.surface is not released here.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.info("VideoDetailActivity_new", "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
