package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.view.KeywordsFlow;
import com.privetix.android.base.TabTestHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search page: the server's hot words, and a typed keyword opening the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyWordActivityTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void showsTheHotWordsAndSearchesTheTypedKeyword() throws Exception {
		SearchKeyWordActivity activity = Robolectric.buildActivity(SearchKeyWordActivity.class).setup().get();
		KeywordsFlow flow = (KeywordsFlow) activity.findViewById(R.id.search_key_word);
		JSONArray hot = new JSONArray(TabTestHost.get(PrivetixApplication.KEYWORDS_URL));
		ScreenTests.waitUntil(() -> flow.getChildCount() == hot.length());
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			shown.add(((TextView) flow.getChildAt(i)).getText().toString());
		}
		for (int i = 0; i < hot.length(); i++) {
			assertEquals(hot.getJSONObject(i).getString("key"), shown.get(i));
		}

		((EditText) activity.findViewById(R.id.et_search_key_word)).setText(" 英雄联盟 ");
		activity.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("英雄联盟", search.getStringExtra("keyword"));
	}
}
