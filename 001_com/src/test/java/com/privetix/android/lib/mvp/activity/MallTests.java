package com.privetix.android.lib.mvp.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privetix.android.activity.ScreenTests;
import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.base.UserInfoManager;
import com.ralnevio.v4.common.AppConfig;


import org.robolectric.Robolectric;

/** Signs in to the mall, opens it as the app does, waits for the stand-in's answers and reads the screen. */
final class MallTests {

	private MallTests() {
	}

	/** The stand-in server, fresh for each test, with no account signed in to the mall before or after. */
	static final class Session extends ScreenTests.Server {
		@Override
		protected void before() throws Throwable {
			super.before();
			signOut();
		}

		@Override
		protected void after() {
			super.after();
			signOut();
		}
	}

	/** Forgets the account and the pages that an earlier test left in the mall's globals. */
	static void signOut() {
		AppConfig.userInfo = null;
		AppConfig.userExtraInfo = null;
		AppConfig.setDebugMode(false);
		AppConfig.isLoggedIn = false;
		AppConfig.recommendPageData = "";
		AppConfig.recommendGamesData = "";
		AppConfig.allGamesData = "";
		AppConfig.uncollectedCoins = 0;
		AppConfig.isCollecting = false;
		AppConfig.isExchanging = false;
	}

	/** Signs in through the mall's login screen. */
	static void signIn(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login::isFinishing);
	}

	/** Opens the mall the way UserInfoManager.openMvpActivity starts it. */
	static MvpActivity openMall() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserInfoManager.getInstance().openMvpActivity(host, null);
		return Robolectric.buildActivity(MvpActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	/** The activity that the screen started last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** The first visible TextView under the view that shows the text. */
	static TextView withText(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
