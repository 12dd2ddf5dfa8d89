/*
 * Click handler for a grid video item. If the item holds video info, it opens the video URL with
 * its title in a web view or hands the info to the player, depending on the item's
 * openVideoInWebView flag.
 */
package com.privetix.android.view;

import android.content.Context;
import android.view.View;

import com.ralnevio.v4.ad.MediaPlayerLauncher;

/**
 * <p>
 * 播放视频点击处理
 * </p>
 */
class OpenClickListener implements View.OnClickListener {

  final GridVideoItemView gridVideoItemView;

  OpenClickListener(final GridVideoItemView gridVideoItemView) {
    this.gridVideoItemView = gridVideoItemView;
  }

  @Override
  public void onClick(final View view) {
    try {
      // A null videoInfo makes the click do nothing.
      if (gridVideoItemView.videoInfo != null) {
        final Context context = view.getContext();

        if (gridVideoItemView.openVideoInWebView) {
          MediaPlayerLauncher.openVideoInWeb(context, gridVideoItemView.videoInfo.title, gridVideoItemView.videoInfo.url);
        } else {
          MediaPlayerLauncher.playVideo(context, gridVideoItemView.videoInfo);
        }
      }

    } catch (final Exception e) {
      // Any exception while launching is printed and swallowed, so a failed open has no visible
      // effect.
      e.printStackTrace();
    }
  }
}
