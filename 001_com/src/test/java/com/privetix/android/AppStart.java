package com.privetix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetix.android.activity.MainActivity_RadioTab;
import com.privetix.android.activity.PrivetixSplashActivity2;
import com.privetix.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): runs the app from its launcher in Robolectric against the stand-in
 * server, prints what the main screen shows and writes a screenshot to target/start-screen.png. The
 * normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Robolectric.buildActivity(PrivetixSplashActivity2.class, launcher).setup();
			for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
				run(100);
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				System.out.println("The splash did not move on to the main screen.");
				return;
			}
			MainActivity_RadioTab main = Robolectric.buildActivity(MainActivity_RadioTab.class, next).setup().get();
			for (int i = 0; i < 30; i++) {
				run(100);
			}
			View content = main.findViewById(android.R.id.content);
			View menu = main.findViewById(R.id.menu_frame);
			System.out.println("== Main screen ==");
			print(content, menu, true);
			System.out.println("== Sliding menu ==");
			print(menu, null, false);

			View decor = main.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File file = new File("target", "start-screen.png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screenshot: " + file.getAbsolutePath());
		} finally {
			StandInServer.stop();
		}
	}

	/** Lets the main looper run while the stand-in server answers in real time. */
	private static void run(int millis) throws InterruptedException {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		TimeUnit.MILLISECONDS.sleep(20);
	}

	private static void print(View root, View skip, boolean onScreenOnly) {
		List<String> texts = new ArrayList<String>();
		collect(root, skip, onScreenOnly, texts);
		for (String text : texts) {
			System.out.println("  " + text);
		}
	}

	private static void collect(View view, View skip, boolean onScreenOnly, List<String> texts) {
		if (view == null || view == skip || view.getVisibility() != View.VISIBLE
				|| onScreenOnly && !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), skip, onScreenOnly, texts);
			}
		}
	}
}
