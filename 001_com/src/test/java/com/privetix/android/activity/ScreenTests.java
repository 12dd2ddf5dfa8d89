package com.privetix.android.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.SignatureEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Waits for the stand-in server's answers, signs in, reads what a screen shows, and pulls a list past its end.
 */
public final class ScreenTests {

	private ScreenTests() {
	}

	/** The stand-in server, started with a fresh copy of its data. */
	public static class Server extends ExternalResource {
		@Override
		protected void before() throws Throwable {
			StandInServer.start();
		}

		@Override
		protected void after() {
			StandInServer.stop();
		}
	}

	/** A page load that fails as a web view reports it (started, the error, then finished); true when the error view stays. */
	static boolean failedLoadKeepsTheErrorView(WebView web, View errorView) {
		WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://m.videosite.example/", null);
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no network", "http://m.videosite.example/");
		client.onPageFinished(web, "http://m.videosite.example/");
		return errorView.getVisibility() == View.VISIBLE;
	}

	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// the clock moves too, so that layout passes and timers run as on a device
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Signs in through the app's own login, as its saved account does at start. */
	static void login(String account, String password) throws InterruptedException {
		PrivetixApplication.setWallConfigured(false);
		((PrivetixApplication) RuntimeEnvironment.getApplication()).login(account, SignatureEncoder.encode(password.getBytes()));
		waitUntil(PrivetixApplication::getWallConfigured);
	}

	/** Drags the list up from its end, the way a finger asks for the next page. */
	static void pullUp(PullToRefreshBase<?> view) {
		view.getRefreshableView().scrollBy(0, 1000000);
		int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		int pull = (int) (48 * view.getResources().getDisplayMetrics().density) * 2 + 10;
		float y = view.getHeight() - 5;
		long time = SystemClock.uptimeMillis();
		touch(view, time, MotionEvent.ACTION_DOWN, y);
		touch(view, time, MotionEvent.ACTION_MOVE, y - slop - 5);
		touch(view, time, MotionEvent.ACTION_MOVE, y - slop - 5 - pull);
		touch(view, time, MotionEvent.ACTION_UP, y - slop - 5 - pull);
	}

	private static void touch(View view, long time, int action, float y) {
		MotionEvent event = MotionEvent.obtain(time, time, action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
