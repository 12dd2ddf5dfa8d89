package com.privetix.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncHorizontalScrollViewTest {

	@Test
	public void showsAnArrowOnEachSideThatHidesContent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SyncHorizontalScrollView scrollView = new SyncHorizontalScrollView(activity, null);
		View content = new View(activity);
		content.setMinimumWidth(1000);
		scrollView.addView(content);
		ImageView left = new ImageView(activity);
		ImageView right = new ImageView(activity);
		scrollView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		scrollView.layout(0, 0, 400, 50);
		scrollView.bindViews(content, left, right, activity);

		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		scrollView.scrollTo(300, 0);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());

		scrollView.scrollTo(600, 0);
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.GONE, right.getVisibility());
	}
}
