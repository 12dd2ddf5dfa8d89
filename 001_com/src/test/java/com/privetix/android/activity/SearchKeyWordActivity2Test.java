package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.base.TabTestHost;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer search page: the hot words in a grid; a tapped word is searched once its animation ends. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyWordActivity2Test {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void listsTheHotWordsAndSearchesATappedOne() throws Exception {
		SearchKeyWordActivity2 activity = Robolectric.buildActivity(SearchKeyWordActivity2.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.search_key_word);
		JSONArray hot = new JSONArray(TabTestHost.get(PrivetixApplication.KEYWORDS_URL));
		// the promoted words of the ad configuration come first
		int first = Math.max(activity.redThreshold, 0);
		ScreenTests.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == first + hot.length());
		assertEquals(View.VISIBLE, grid.getVisibility());

		TextView word = (TextView) grid.getAdapter().getView(first + 2, null, grid);
		assertEquals(hot.getJSONObject(2).getString("key"), word.getText().toString());
		grid.performItemClick(word, first + 2, first + 2);
		// the scale animation runs its course
		long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
		word.getAnimation().getTransformation(now, new Transformation());
		word.getAnimation().getTransformation(now + 10000, new Transformation());

		Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SearchResultActivity2.class.getName(), search.getComponent().getClassName());
		assertEquals(hot.getJSONObject(2).getString("key"), search.getStringExtra("keyword"));
	}
}
