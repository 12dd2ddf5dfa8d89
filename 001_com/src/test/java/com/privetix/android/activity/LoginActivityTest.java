package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.SignatureEncoder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in from the login screen that the menu and the user page open. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	final Context app = RuntimeEnvironment.getApplication();
	LoginActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void openTheLoginScreen() {
		PrivetixApplication.currentUserInfo = null;
		activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
	}

	@Test
	public void theRightPasswordSignsInKeepsTheAccountAndReturnsTheUser() throws Exception {
		login("xiaoming@example.com", "123456");
		waitUntil(() -> shadowOf(activity).getResultCode() == 6000);

		assertEquals("小明", PrivetixApplication.currentUserInfo.nickname);
		assertEquals("120", PrivetixApplication.userExtraInfo.coinBalance);
		assertEquals(activity.getString(R.string.login_activity_success), ShadowToast.getTextOfLatestToast());
		// the next start signs in again with the kept account
		SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
		assertEquals("xiaoming@example.com", prefs.getString("login_account", ""));
		assertEquals(SignatureEncoder.encode("123456".getBytes()), prefs.getString("login_password", ""));
	}

	@Test
	public void aBadAccountOrAWrongPasswordIsRefusedAndNothingIsKept() throws Exception {
		login("xiao ming", "123456");
		assertEquals(activity.getString(R.string.slidingmenu_account_error), ShadowToast.getTextOfLatestToast());

		login("xiaoming@example.com", "654321");
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(PrivetixApplication.currentUserInfo);
		assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).contains("login_account"));
	}

	private void login(String account, String password) {
		activity.emailInput.setText(account);
		activity.passwordInput.setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}
}
