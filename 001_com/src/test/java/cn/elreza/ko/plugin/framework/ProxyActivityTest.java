package cn.elreza.ko.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A plugin Intent ("<apk>&<Activity>"): a plugin APK made here with aapt, whose activity is a framework class
 * (so that no plugin dex is needed), runs inside the proxy; a file that is no APK stops the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {

	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void keepHandler() {
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void restoreHandler() {
		// the proxy makes any uncaught exception end the process
		Thread.setDefaultUncaughtExceptionHandler(handler);
		PluginManager.release();
	}

	@Test
	public void aPluginActivityRunsInsideTheProxy() throws Exception {
		File apk = pluginApk();
		ActivityController<ProxyActivity> controller = Robolectric.buildActivity(ProxyActivity.class,
				new Intent(apk.getPath() + "&android.app.Activity")).create();
		ProxyActivity proxy = controller.get();
		PluginInfo plugin = PluginManager.plugin;
		Activity target = plugin.currentPluginActivity;
		assertSame(plugin.application, target.getApplication());
		assertSame(proxy.getWindow(), target.getWindow());
		// the plugin's layout, from the plugin's resources, shows in the proxy's window
		target.setContentView(plugin.resources.getIdentifier("main", "layout", "com.example.plugin"));
		TextView text = (TextView) proxy.findViewById(plugin.resources.getIdentifier("text", "id", "com.example.plugin"));
		assertEquals("插件", text.getText().toString());

		final List<String> calls = new ArrayList<String>();
		plugin.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
				calls.add("start " + activity.getClass().getName());
			}

			public void onActivityResumed(Activity activity) {
				calls.add("resume");
			}

			public void onActivityPaused(Activity activity) {
				calls.add("pause");
			}

			public void onActivityStopped(Activity activity) {
				calls.add("stop");
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
				calls.add("destroy");
			}
		});
		controller.start().resume().pause().stop().destroy();
		assertEquals("[start android.app.Activity, resume, pause, stop, destroy]", calls.toString());
	}

	@Test
	public void aClassThePluginDoesNotDeclareRunsOnTheProxysActivityInfo() throws Exception {
		File apk = pluginApk();
		ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class,
				new Intent(apk.getPath() + "&android.app.ListActivity")).create().get();
		Activity target = PluginManager.plugin.currentPluginActivity;
		assertEquals(ListActivity.class, target.getClass());
		assertSame(proxy.getWindow(), target.getWindow());
	}

	@Test
	public void aPluginIntentLoadsTheNamedFileAndStopsWhereItIsNoLoadableApk() throws Exception {
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "game-plugin.apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write("not a package".getBytes("UTF-8"));
		out.close();
		Intent intent = new Intent(apk.getPath() + "&com.example.plugin.MainActivity");
		try {
			Robolectric.buildActivity(ProxyActivity.class, intent).create();
			fail("started");
		} catch (PluginException e) {
			assertEquals("Plugin is not an APK with activities: " + apk.getPath(), e.getMessage());
		}
		assertEquals(apk.getPath(), PluginManager.plugin.path);
	}

	@Test
	public void aPluginsBroadcastWithoutAnActionIsSent() throws Exception {
		ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class,
				new Intent(pluginApk().getPath() + "&android.app.Activity")).create().get();
		Intent broadcast = new Intent().setClassName(proxy, "com.example.plugin.Receiver");
		proxy.sendBroadcast(broadcast);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertSame(broadcast, sent.get(sent.size() - 1));
	}

	@Test
	public void aShortcutMadeInTheLandscapeProxyOpensTheLandscapeProxy() throws Exception {
		File apk = pluginApk();
		LandscapeProxyActivity proxy = Robolectric.buildActivity(LandscapeProxyActivity.class,
				new Intent(apk.getPath() + "&android.app.Activity")).create().get();
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setClassName(proxy, "android.app.Activity"));
		proxy.sendBroadcast(shortcut);
		Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LandscapeProxyActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(apk.getPath() + "&android.app.Activity", start.getAction());
	}

	/** A plugin APK made with aapt: a framework Activity and a layout with one text. */
	private static File pluginApk() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin");
		new File(dir, "res/layout").mkdirs();
		write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"com.example.plugin\"><application><activity android:name=\"android.app.Activity\"/>"
				+ "</application></manifest>");
		write(new File(dir, "res/layout/main.xml"), "<TextView xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " android:id=\"@+id/text\" android:layout_width=\"wrap_content\" android:layout_height=\"wrap_content\""
				+ " android:text=\"插件\"/>");
		File apk = new File(dir, "plugin.apk");
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S", dir + "/res",
				"-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
		assertEquals(0, aapt.waitFor());
		return apk;
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}
}
