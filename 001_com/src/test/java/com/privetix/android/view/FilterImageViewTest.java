package com.privetix.android.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterImageViewTest {

	@Test
	public void darkensOnlyWhilePressed() {
		FilterImageView view = new FilterImageView(RuntimeEnvironment.getApplication(), null);
		view.setClickable(true);
		assertNull(view.getColorFilter());
		view.setPressed(true);
		assertNotNull(view.getColorFilter());
		view.setPressed(false);
		assertNull(view.getColorFilter());
	}
}
