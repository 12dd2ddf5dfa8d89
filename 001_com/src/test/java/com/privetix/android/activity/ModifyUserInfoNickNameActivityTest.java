package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nickname editor that the profile page opens. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoNickNameActivityTest {

	@Rule
	public final ScreenTests.Server server = new ScreenTests.Server();

	@Before
	public void signIn() throws Exception {
		ScreenTests.login("xiaoming", "123456");
	}

	@Test
	public void aSavedNicknameIsTheOneTheServerGivesAtTheNextLogin() throws Exception {
		ModifyUserInfoNickNameActivity activity = Robolectric.buildActivity(ModifyUserInfoNickNameActivity.class).setup().get();
		assertEquals("小明", activity.nicknameEdit.getText().toString());
		activity.nicknameEdit.setText("明明");
		activity.getActionBar().getCustomView().findViewById(R.id.itv_right).performClick();
		ScreenTests.waitUntil(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("type", -1));

		PrivetixApplication.currentUserInfo = null;
		ScreenTests.login("xiaoming", "123456");
		assertEquals("明明", PrivetixApplication.currentUserInfo.nickname);
	}

	@Test
	public void anUnchangedNicknameIsNotSent() {
		ModifyUserInfoNickNameActivity activity = Robolectric.buildActivity(ModifyUserInfoNickNameActivity.class).setup().get();
		activity.getActionBar().getCustomView().findViewById(R.id.itv_right).performClick();
		assertEquals("昵称没有修改", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
