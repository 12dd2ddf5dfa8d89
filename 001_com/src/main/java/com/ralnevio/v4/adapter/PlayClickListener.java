/*
 * Starts playback of the VideoInfo tagged on the clicked view. The adapter's playLocal flag
 * decides whether the video opens as a web page or goes through the media player launcher.
 */
package com.ralnevio.v4.adapter;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

class PlayClickListener implements View.OnClickListener
{
    final StaggeredAdapter2 adapter;
    
    PlayClickListener(StaggeredAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        try {
            VideoInfo info = (VideoInfo)view.getTag();
            // With playLocal, the video's page opens in the web view. Otherwise the whole VideoInfo
            // goes to the launcher.
            if (adapter.playLocal) {
                MediaPlayerLauncher.openVideoInWeb(adapter.context, info.title, info.url);
            }
            else {
                MediaPlayerLauncher.playVideo(adapter.context, info);
            }
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.no_media_player), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
