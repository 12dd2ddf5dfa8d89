package com.privetix.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.privetix.android.R;
import com.privetix.android.base.BaseSherlockActivity;

/**
 * 用系统播放控件播放一个视频地址（extra flv），下面是标题和简介
 */
public class VideoPlayActivity extends BaseSherlockActivity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = View.inflate(this, R.layout.activity_video_play, null);
		addViewToContainer(layout);
		videoView = (VideoView) layout.findViewById(R.id.vv_video);
		videoView.setMediaController(new MediaController(this));
		((TextView) layout.findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra("title"));
		((TextView) layout.findViewById(R.id.tv_video_introduction)).setText(getIntent().getStringExtra("videoIntroduction"));
		new Handler().post(new VideoPlayRunnable(this, getIntent().getStringExtra("flv")));
	}

	void playUrl(String url) {
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}
}
