/*
 * After a seek finishes, schedules the player's delayedRunnable on its handler 2000 ms later, but
 * only if the media player exists and is playing.
 */
package com.privetix.android.view;

import android.media.MediaPlayer;

class PlayerSeekCompleteListener implements android.media.MediaPlayer.OnSeekCompleteListener{

	final TextureViewPlayer player;
	
	PlayerSeekCompleteListener(TextureViewPlayer player){
		this.player = player;
	}
	
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if(player.mediaPlayer!=null && player.mediaPlayer.isPlaying()){
			player.handler.postDelayed(player.delayedRunnable, 2000);
		}
		
	}

}
