package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen that settings opens. */
@RunWith(RobolectricTestRunner.class)
public class UmengFeedBackActivityTest {

	@Test
	public void sentFeedbackIsListedAndBlankFeedbackOnlyGivesATip() {
		UmengFeedBackActivity activity = Robolectric.buildActivity(UmengFeedBackActivity.class).setup().get();
		EditText box = (EditText) activity.findViewById(R.id.fb_reply_content_edit);
		ListView list = (ListView) activity.findViewById(R.id.fb_reply_list);

		box.setText("   ");
		activity.findViewById(R.id.fb_send_btn).performClick();
		assertEquals(activity.getString(R.string.fb_content_empty), ShadowToast.getTextOfLatestToast());
		int before = list.getAdapter().getCount();

		box.setText("播放时常常卡住");
		activity.findViewById(R.id.fb_send_btn).performClick();
		assertEquals(before + 1, list.getAdapter().getCount());
		TextView last = (TextView) list.getAdapter().getView(before, null, list).findViewById(R.id.fb_reply_content);
		assertEquals("播放时常常卡住", last.getText().toString());
		assertEquals("", box.getText().toString());
	}
}
