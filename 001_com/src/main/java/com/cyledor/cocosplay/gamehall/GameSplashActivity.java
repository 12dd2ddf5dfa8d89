/*
 * Shows a splash screen while CocosPlayTiny prepares the Cocos Play SDK, then opens the game hall.
 * onCreate starts a one-second timer that sets mLoaded, and it starts the preparation. The
 * listener swaps the spinner for a progress bar when a download starts and updates the percentage
 * as data arrives. On success, startGameHallActivity polls every 100 ms until mLoaded is set, so
 * the splash stays up for at least about a second. Failure and cancel only show a toast and leave
 * the splash open.
 */
package com.cyledor.cocosplay.gamehall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyledor.cocosplay.tiny.CocosPlayTiny;
import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

public class GameSplashActivity extends Activity {
	ProgressBar mLoadingCircleProgress,mLoadingProgress;
	boolean mLoaded;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cocosplay_splash);
		mLoadingCircleProgress = (ProgressBar) findViewById(R.id.loading_circle_progress);
		mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
			}
		}, 1000);

		CocosPlayTiny.prepareCocosPlaySDK(new OnCocosPlaySDKDownloadListener() {

			@Override
			public void onSuccess(String pLocalZipFilename) {
				startGameHallActivity();
			}

			@Override
			public void onStart(String pRemoteZipUrl) {
				mLoadingCircleProgress.setVisibility(View.GONE);
				mLoadingProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onProgress(int pCurrentDownloadedSize,
					int pTotalDownloadSize) {
				// Float division keeps small fractions: 300 of 1200 gives 0.25 × 100 = 25. A total
				// of 0 gives NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
				mLoadingProgress.setProgress((int)((float)pCurrentDownloadedSize/pTotalDownloadSize*100));
			}

			@Override
			public void onFailed(String pFailInfo) {
				String msg = pFailInfo;
				// The inject_failed code becomes a "device not supported yet" message; any other
				// failure text is shown as given.
				if ( pFailInfo.equals("inject_failed") )
				{
					msg = "暂不支持该设备";
				}
				Toast.makeText(GameSplashActivity.this, "失败 : " + msg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(GameSplashActivity.this, "下载取消", Toast.LENGTH_SHORT)
				.show();
			}
		});
	}
	
	// @formatter:off
	final void startGameHallActivity() {
    	// Until the one-second timer fires, the method re-posts itself every 100 ms rather than
    	// launching early.
    	if ( !mLoaded ) {
    		handler.postDelayed(new Runnable() {
    						
    						@Override
    						public void run() {
    							startGameHallActivity();
    						}
    					}, 100);
    		return;
    	}
    	Intent intent = new Intent("com.cyledor.cocosplay.gamehall.MAIN");
    	// Limiting the intent to this package makes only this app's activity answer the action.
    	intent.setPackage(GameSplashActivity.this.getPackageName());
    	startActivity(intent);
    	finish();
    }
	// @formatter:on
}
