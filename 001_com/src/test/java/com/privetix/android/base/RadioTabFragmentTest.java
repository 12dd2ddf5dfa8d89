package com.privetix.android.base;

import static org.junit.Assert.assertEquals;

import com.privetix.standin.StandInServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The staggered video tab reloads its list when shown again after an hour away. */
@RunWith(RobolectricTestRunner.class)
public class RadioTabFragmentTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void aTabShownAgainAfterAnHourReloadsItsList() throws Exception {
		final RadioTabFragment fragment = new RadioTabFragment();
		TabTestHost.show(fragment, TabTestHost.tab("1"));
		TabTestHost.await(() -> fragment.loadState == 4 && fragment.gridView.getAdapter() != null);

		// back within the hour: nothing is reloaded
		fragment.setUserVisibleHint(false);
		fragment.setUserVisibleHint(true);
		assertEquals(4, fragment.loadState);

		fragment.setUserVisibleHint(false);
		// the hour's timer has run out
		Field expired = RadioTabFragment.class.getDeclaredField("timerExpired");
		expired.setAccessible(true);
		expired.setBoolean(fragment, true);
		fragment.setUserVisibleHint(true);
		assertEquals(1, fragment.loadState);
		TabTestHost.await(() -> fragment.loadState == 4);
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
	}
}
