package com.privetix.android.lib.mvp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.base.UserInfoManager;
import com.ralnevio.v4.common.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Signs in to the mall, opens it as the app does, waits for the stand-in's answers and reads the screen. */
final class MallTests {

	private MallTests() {
	}

	/** Forgets the account and the pages that an earlier test left in the mall's globals. */
	static void signOut() {
		AppConfig.userInfo = null;
		AppConfig.userExtraInfo = null;
		AppConfig.setDebugMode(false);
		AppConfig.isLoggedIn = false;
		AppConfig.userAccount = "";
		AppConfig.userPassword = "";
		AppConfig.userToken = "";
		AppConfig.uncollectedCoins = 0;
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

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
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

	/** The texts of the visible TextViews under the view, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
