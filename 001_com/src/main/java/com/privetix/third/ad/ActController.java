package com.privetix.third.ad;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The Limei video ad: plays the video of extra "url" full screen; a "关闭" button appears after
 * "closeDelay" ms when "closeEnabled"; at the end it closes ("closeOnCompletion") or plays again
 * ("replay"). Closing keeps the position reached in the SDK's preferences (key "playtime_" + url).
 */
public class ActController extends Activity implements SurfaceHolder.Callback {

	private FrameLayout container;
	private MediaPlayer player;
	private Handler handler;
	private int pausedPosition;
	private boolean closeEnabled;
	private boolean closeOnCompletion;
	private boolean replayEnabled;
	private boolean finishCallbackEnabled;
	private long closeDelay;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		closeEnabled = getIntent().getBooleanExtra("closeEnabled", true);
		closeOnCompletion = getIntent().getBooleanExtra("closeOnCompletion", true);
		replayEnabled = getIntent().getBooleanExtra("replay", false);
		finishCallbackEnabled = getIntent().getBooleanExtra("finishCallback", false);
		closeDelay = getIntent().getLongExtra("closeDelay", 5000L);
		container = new FrameLayout(this);
		SurfaceView surface = new SurfaceView(this);
		surface.getHolder().addCallback(this);
		container.addView(surface);
		setContentView(container);
		handler = new CloseButtonHandler(this);
		player = new MediaPlayer();
		player.setOnCompletionListener(new VideoCompletionListener(this));
		new CloseTimerThread(this).start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (player.isPlaying()) {
				pausedPosition = player.getCurrentPosition();
			}
			player.reset();
			player.setDisplay(holder);
			player.setDataSource(this, Uri.parse(url));
			player.prepare();
			player.seekTo(pausedPosition);
			player.start();
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	/** Keeps the position reached. */
	void onClose() {
		getSharedPreferences("lmmob", MODE_PRIVATE).edit().putInt("playtime_" + url, pausedPosition).commit();
	}

	static boolean isCloseEnabled(ActController c) {
		return c.closeEnabled;
	}

	static FrameLayout getContainer(ActController c) {
		return c.container;
	}

	/** The video has started playing. */
	static void handleStateChange(ActController c) {
		LogUtil.logInfo("ActController", "playing " + c.url + " from " + c.pausedPosition);
	}

	static void setPausedPosition(ActController c, int position) {
		c.pausedPosition = position;
	}

	static MediaPlayer getPlayer(ActController c) {
		return c.player;
	}

	static long getCloseDelay(ActController c) {
		return c.closeDelay;
	}

	static Handler getHandler(ActController c) {
		return c.handler;
	}

	static boolean isCloseOnCompletion(ActController c) {
		return c.closeOnCompletion;
	}

	static boolean isReplayEnabled(ActController c) {
		return c.replayEnabled;
	}

	static void replay(ActController c) {
		c.player.seekTo(0);
		c.player.start();
	}

	static boolean isFinishCallbackEnabled(ActController c) {
		return c.finishCallbackEnabled;
	}

	/** Tells the screen that started the ad that the video was watched to its end. */
	static void runFinishCallback(ActController c) {
		c.setResult(RESULT_OK);
	}
}
