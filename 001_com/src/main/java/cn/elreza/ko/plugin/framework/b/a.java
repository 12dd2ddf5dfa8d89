package cn.elreza.ko.plugin.framework.b;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentController;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.elreza.ko.plugin.framework.a.b;

/**
 * 代理: runs a plugin Activity inside a host (proxy) Activity. {@link #m()} attaches the plugin Activity
 * to the host (its context and window); each other method hands one of the host's callbacks to the plugin
 * Activity's own (by reflection, since most are protected).
 */
public class a {

	private final Activity host;
	private final Activity target;
	private final b plugin;

	public a(Activity host, Activity target, b plugin) {
		this.host = host;
		this.target = target;
		this.plugin = plugin;
	}

	/**
	 * Puts the plugin Activity on the host's context and intent, and on what attaching gave the host (its window,
	 * window manager, token, thread and instrumentation), with the plugin's Application and its activity info (the
	 * host's for a class that the plugin's manifest does not declare).
	 */
	public void m() {
		try {
			Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
			attach.setAccessible(true);
			attach.invoke(target, host);
			for (String name : new String[] { "mWindow", "mWindowManager", "mToken", "mMainThread", "mUiThread",
					"mInstrumentation", "mComponent" }) {
				field(name).set(target, field(name).get(host));
			}
			ActivityInfo info = (ActivityInfo) field("mActivityInfo").get(host);
			for (ActivityInfo each : plugin.d.activities) {
				if (each.name.equals(plugin.e_3)) {
					info = each;
				}
			}
			field("mActivityInfo").set(target, info);
			field("mApplication").set(target, plugin.b);
			((FragmentController) field("mFragments").get(target)).attachHost(null);
		} catch (Exception e) {
			throw new cn.elreza.ko.plugin.framework.PluginException("Plugin activity " + plugin.e_3 + " cannot be attached: " + e);
		}
		target.setIntent(host.getIntent());
	}

	/** The plugin Activity's onCreate. */
	public void a(Bundle savedInstanceState) {
		call("onCreate", new Class<?>[] { Bundle.class }, new Object[] { savedInstanceState });
	}

	/** The plugin Activity's onStart. */
	public void a() {
		call("onStart", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onRestart. */
	public void b() {
		call("onRestart", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onResume. */
	public void c() {
		call("onResume", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onPostResume. */
	public void d() {
		call("onPostResume", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onPause. */
	public void e() {
		call("onPause", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onStop. */
	public void f() {
		call("onStop", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onDestroy. */
	public void g() {
		call("onDestroy", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onBackPressed. */
	public void h() {
		call("onBackPressed", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onKeyDown. */
	public boolean a(int keyCode, KeyEvent event) {
		return Boolean.TRUE.equals(call("onKeyDown", new Class<?>[] { int.class, KeyEvent.class }, new Object[] { keyCode, event }));
	}

	/** The plugin Activity's onKeyUp. */
	public boolean b(int keyCode, KeyEvent event) {
		return Boolean.TRUE.equals(call("onKeyUp", new Class<?>[] { int.class, KeyEvent.class }, new Object[] { keyCode, event }));
	}

	/** The plugin Activity's dump. */
	public void a(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		call("dump", new Class<?>[] { String.class, FileDescriptor.class, PrintWriter.class, String[].class }, new Object[] { prefix, fd, writer, args });
	}

	/** The plugin Activity's onConfigurationChanged. */
	public void a(Configuration newConfig) {
		call("onConfigurationChanged", new Class<?>[] { Configuration.class }, new Object[] { newConfig });
	}

	/** The plugin Activity's onWindowAttributesChanged. */
	public void a(WindowManager.LayoutParams params) {
		call("onWindowAttributesChanged", new Class<?>[] { WindowManager.LayoutParams.class }, new Object[] { params });
	}

	/** The plugin Activity's onAttachedToWindow. */
	public void i() {
		call("onAttachedToWindow", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onDetachedFromWindow. */
	public void j() {
		call("onDetachedFromWindow", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onNewIntent. */
	public void a(Intent intent) {
		call("onNewIntent", new Class<?>[] { Intent.class }, new Object[] { intent });
	}

	/** The plugin Activity's onActivityResult. */
	public void a(int requestCode, int resultCode, Intent data) {
		call("onActivityResult", new Class<?>[] { int.class, int.class, Intent.class }, new Object[] { requestCode, resultCode, data });
	}

	/** The plugin Activity's onAttachFragment. */
	public void a(Fragment fragment) {
		call("onAttachFragment", new Class<?>[] { Fragment.class }, new Object[] { fragment });
	}

	/** The plugin Activity's onCreateView. */
	public View a(String name, Context context, AttributeSet attrs) {
		return (View) call("onCreateView", new Class<?>[] { String.class, Context.class, AttributeSet.class }, new Object[] { name, context, attrs });
	}

	/** The plugin Activity's onCreateView. */
	public View a(View parent, String name, Context context, AttributeSet attrs) {
		return (View) call("onCreateView", new Class<?>[] { View.class, String.class, Context.class, AttributeSet.class }, new Object[] { parent, name, context, attrs });
	}

	/** The plugin Activity's onCreatePanelView. */
	public View a(int featureId) {
		return (View) call("onCreatePanelView", new Class<?>[] { int.class }, new Object[] { featureId });
	}

	/** The plugin Activity's onOptionsMenuClosed. */
	public void a(Menu menu) {
		call("onOptionsMenuClosed", new Class<?>[] { Menu.class }, new Object[] { menu });
	}

	/** The plugin Activity's onPanelClosed. */
	public void a(int featureId, Menu menu) {
		call("onPanelClosed", new Class<?>[] { int.class, Menu.class }, new Object[] { featureId, menu });
	}

	/** The plugin Activity's onCreateDescription. */
	public CharSequence k() {
		return (CharSequence) call("onCreateDescription", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onGenericMotionEvent. */
	public boolean a(MotionEvent event) {
		return Boolean.TRUE.equals(call("onGenericMotionEvent", new Class<?>[] { MotionEvent.class }, new Object[] { event }));
	}

	/** The plugin Activity's onContentChanged. */
	public void l() {
		call("onContentChanged", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onCreateThumbnail. */
	public boolean a(Bitmap outBitmap, Canvas canvas) {
		return Boolean.TRUE.equals(call("onCreateThumbnail", new Class<?>[] { Bitmap.class, Canvas.class }, new Object[] { outBitmap, canvas }));
	}

	/** The plugin Activity's overridePendingTransition. */
	public void a(int enterAnim, int exitAnim) {
		call("overridePendingTransition", new Class<?>[] { int.class, int.class }, new Object[] { enterAnim, exitAnim });
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field field = Activity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private Object call(String name, Class<?>[] types, Object[] args) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Method method = type.getDeclaredMethod(name, types);
				method.setAccessible(true);
				return method.invoke(target, args);
			} catch (NoSuchMethodException e) {
				// declared higher up
			} catch (InvocationTargetException e) {
				throw new cn.elreza.ko.plugin.framework.PluginException(plugin.e_3 + "." + name + ": " + e.getCause());
			} catch (IllegalAccessException e) {
				throw new cn.elreza.ko.plugin.framework.PluginException(plugin.e_3 + "." + name + ": " + e);
			}
		}
		return null;
	}
}
