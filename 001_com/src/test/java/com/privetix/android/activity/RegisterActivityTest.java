package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.privetix.android.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The e-mail sign-up form: a new address signs up and goes back with the account; a taken one is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	private static RegisterActivity signUp(String email) throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_email)).setText(email);
		((EditText) activity.findViewById(R.id.et_password)).setText("abc12345");
		((EditText) activity.findViewById(R.id.et_nickname)).setText("新人");
		activity.findViewById(R.id.btn_register).performClick();
		ScreenTests.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	@Test
	public void aNewAddressSignsUpAndATakenOneIsRefused() throws Exception {
		RegisterActivity activity = signUp("newcomer@example.com");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(103, shadowOf(activity).getResultCode());
		assertEquals("newcomer@example.com", shadowOf(activity).getResultIntent().getStringExtra("email"));
		assertEquals("abc12345", shadowOf(activity).getResultIntent().getStringExtra("passWord"));

		ShadowToast.reset();
		RegisterActivity again = signUp("newcomer@example.com");
		assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}
}
