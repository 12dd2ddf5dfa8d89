package cn.elreza.ko.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A plugin Intent ("<apk>&<Activity>") under Robolectric: the plugin file is found, and loading its
 * package stops the start, since no plugin APK can be loaded here.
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
		cn.elreza.ko.plugin.framework.d.b.a = null;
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
		} catch (cn.elreza.ko.plugin.framework.c.a e) {
			assertEquals("Plugin is not an APK with activities: " + apk.getPath(), e.getMessage());
		}
		assertEquals(apk.getPath(), cn.elreza.ko.plugin.framework.d.b.a.a);
	}
}
