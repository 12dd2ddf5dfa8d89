package com.privetix.android.base;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;
import com.privetix.android.entity.TabInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Shows a tab fragment the way the main screen does, and reads what its list shows. */
public class TabTestHost {

	/** The stand-in's tab of this type, from the start configuration. */
	public static TabInfo tab(String type) throws Exception {
		JSONArray tabs = new JSONObject(get("http://m.videoshare.example/mobile/apps/appInit_appid-5.html")).getJSONArray("tab");
		for (int i = 0; i < tabs.length(); i++) {
			if (type.equals(tabs.getJSONObject(i).getString("type"))) {
				return new TabInfo(tabs.getJSONObject(i));
			}
		}
		throw new AssertionError("no tab of type " + type);
	}

	/** Adds the fragment, with the tab as its "tabInfo" argument, to a visible activity. */
	public static SherlockFragmentActivity show(Fragment fragment, TabInfo tab) {
		Bundle args = new Bundle();
		args.putParcelable("tabInfo", tab);
		args.putBoolean("isMainActivity", true);
		fragment.setArguments(args);
		SherlockFragmentActivity activity = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(0x7f7f0001);
		activity.setContentView(container);
		activity.getSupportFragmentManager().beginTransaction().add(0x7f7f0001, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment.setUserVisibleHint(true);
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Runs the main looper until the condition holds (replies from the stand-in come on other threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** The texts of the shown views with these ids in all rows of the list, in order. */
	public static List<String> texts(AdapterView<?> list, int... ids) {
		return texts(list.getAdapter(), list, ids);
	}

	public static List<String> texts(StaggeredGridView grid, int... ids) {
		return texts(grid.getAdapter(), grid, ids);
	}

	static List<String> texts(Adapter adapter, ViewGroup parent, int[] ids) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			collect(adapter.getView(i, null, parent), ids, texts);
		}
		return texts;
	}

	static void collect(View view, int[] ids, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		for (int id : ids) {
			if (view.getId() == id && view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), ids, texts);
			}
		}
	}

	/**
	 * Pulls the view's list down (or up) past the refresh mark and lets go, on a screen tall enough
	 * to show the whole list.
	 */
	public static void pull(PullToRefreshBase<?> view, boolean up) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 4000);
		int from = up ? 400 : 100;
		int step = up ? -1 : 1;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, from + step * 30, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, from + step * 330, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, from + step * 330, 0));
	}

	/** The titles of the "video" rows of one page of a tab's list, as the stand-in serves it. */
	public static List<String> videoTitles(String tabUrl, int page) throws Exception {
		String url = tabUrl.substring(0, tabUrl.lastIndexOf("appver")) + "appver-a1_page-" + page + ".html";
		JSONArray videos = new JSONObject(get(url)).getJSONArray("video");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < videos.length(); i++) {
			titles.add(videos.getJSONObject(i).getString("title"));
		}
		return titles;
	}

	public static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
