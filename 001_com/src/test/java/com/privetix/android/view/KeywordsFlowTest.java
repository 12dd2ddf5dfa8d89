package com.privetix.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeywordsFlowTest {
	static final int WIDTH = 480;
	static final int HEIGHT = 800;

	private static KeywordsFlow newFlow(String... words) {
		KeywordsFlow flow = new KeywordsFlow(RuntimeEnvironment.getApplication(), null);
		for (String word : words) {
			flow.addKeyword(word);
		}
		flow.setFonts(new int[] { 34, 26, 18 });
		flow.setColors(new int[] { 0xffff7700, 0xff8d8d8d });
		return flow;
	}

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, WIDTH, HEIGHT);
	}

	@Test
	public void placesEachKeywordInsideOnARowOfItsOwnWithItsRankFontAndColour() {
		KeywordsFlow flow = newFlow("lol", "dota", "minecraft", "fifa");
		RecordingClickListener listener = new RecordingClickListener();
		flow.setOnItemClickListener(listener);
		layout(flow);
		flow.playAnimation(KeywordsFlow.ANIMATION_IN);
		layout(flow);

		assertEquals(4, flow.getChildCount());
		int rowHeight = HEIGHT / 4;
		boolean[] rowTaken = new boolean[4];
		for (int i = 0; i < 4; i++) {
			TextView word = (TextView) flow.getChildAt(i);
			assertEquals(flow.keywords.get(i), word.getText().toString());
			assertTrue(word.getLeft() >= 0 && word.getRight() <= WIDTH);
			int row = word.getTop() / rowHeight;
			assertTrue(word.getBottom() <= (row + 1) * rowHeight);
			assertTrue("two words on row " + row, !rowTaken[row]);
			rowTaken[row] = true;
		}
		TextView first = (TextView) flow.getChildAt(0);
		TextView last = (TextView) flow.getChildAt(3);
		// Ranks past the end of the arrays take their last values.
		assertTrue(first.getTextSize() > last.getTextSize());
		assertEquals(0xffff7700, first.getCurrentTextColor());
		assertEquals(0xff8d8d8d, last.getCurrentTextColor());

		last.performClick();
		assertSame(last, listener.clicked);
	}

	@Test
	public void waitsForItsFirstLayoutBeforePlacingKeywords() {
		KeywordsFlow flow = newFlow("lol", "dota");
		flow.playAnimation(KeywordsFlow.ANIMATION_IN);
		assertEquals(0, flow.getChildCount());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(flow);
		ShadowLooper.idleMainLooper();
		assertEquals(2, flow.getChildCount());
	}

	static class RecordingClickListener implements View.OnClickListener {
		View clicked;

		@Override
		public void onClick(View v) {
			clicked = v;
		}
	}
}
