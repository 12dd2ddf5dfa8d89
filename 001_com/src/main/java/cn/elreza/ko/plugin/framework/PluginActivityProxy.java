package cn.elreza.ko.plugin.framework;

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


/**
 * 代理: runs a plugin Activity inside a host (proxy) Activity. {@link #attach()} attaches the plugin Activity
 * to the host (its context and window); each other method hands one of the host's callbacks to the plugin
 * Activity's own (by reflection, since most are protected).
 */
public class PluginActivityProxy {

	private final Activity host;
	private final Activity target;
	private final PluginInfo plugin;

	public PluginActivityProxy(Activity host, Activity target, PluginInfo plugin) {
		this.host = host;
		this.target = target;
		this.plugin = plugin;
	}

	/**
	 * Puts the plugin Activity on the host's context and intent, and on what attaching gave the host (its window,
	 * window manager, token, thread and instrumentation), with the plugin's Application and its activity info (the
	 * host's for a class that the plugin's manifest does not declare).
	 */
	public void attach() {
		try {
			Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
			attach.setAccessible(true);
			attach.invoke(target, host);
			for (String name : new String[] { "mWindow", "mWindowManager", "mToken", "mMainThread", "mUiThread",
					"mInstrumentation", "mComponent" }) {
				field(name).set(target, field(name).get(host));
			}
			ActivityInfo info = (ActivityInfo) field("mActivityInfo").get(host);
			for (ActivityInfo each : plugin.packageInfo.activities) {
				if (each.name.equals(plugin.currentPluginActivityName)) {
					info = each;
				}
			}
			field("mActivityInfo").set(target, info);
			field("mApplication").set(target, plugin.application);
			((FragmentController) field("mFragments").get(target)).attachHost(null);
		} catch (Exception e) {
			throw new PluginException("Plugin activity " + plugin.currentPluginActivityName + " cannot be attached: " + e);
		}
		target.setIntent(host.getIntent());
	}

	/** The plugin Activity's onCreate. */
	public void onCreate(Bundle savedInstanceState) {
		call("onCreate", new Class<?>[] { Bundle.class }, new Object[] { savedInstanceState });
	}

	/** The plugin Activity's onStart. */
	public void onStart() {
		call("onStart", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onRestart. */
	public void onRestart() {
		call("onRestart", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onResume. */
	public void onResume() {
		call("onResume", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onPostResume. */
	public void onPostResume() {
		call("onPostResume", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onPause. */
	public void onPause() {
		call("onPause", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onStop. */
	public void onStop() {
		call("onStop", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onDestroy. */
	public void onDestroy() {
		call("onDestroy", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onBackPressed. */
	public void onBackPressed() {
		call("onBackPressed", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onKeyDown. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Boolean.TRUE.equals(call("onKeyDown", new Class<?>[] { int.class, KeyEvent.class }, new Object[] { keyCode, event }));
	}

	/** The plugin Activity's onKeyUp. */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return Boolean.TRUE.equals(call("onKeyUp", new Class<?>[] { int.class, KeyEvent.class }, new Object[] { keyCode, event }));
	}

	/** The plugin Activity's dump. */
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		call("dump", new Class<?>[] { String.class, FileDescriptor.class, PrintWriter.class, String[].class }, new Object[] { prefix, fd, writer, args });
	}

	/** The plugin Activity's onConfigurationChanged. */
	public void onConfigurationChanged(Configuration newConfig) {
		call("onConfigurationChanged", new Class<?>[] { Configuration.class }, new Object[] { newConfig });
	}

	/** The plugin Activity's onWindowAttributesChanged. */
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		call("onWindowAttributesChanged", new Class<?>[] { WindowManager.LayoutParams.class }, new Object[] { params });
	}

	/** The plugin Activity's onAttachedToWindow. */
	public void onAttachedToWindow() {
		call("onAttachedToWindow", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onDetachedFromWindow. */
	public void onDetachedFromWindow() {
		call("onDetachedFromWindow", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onNewIntent. */
	public void onNewIntent(Intent intent) {
		call("onNewIntent", new Class<?>[] { Intent.class }, new Object[] { intent });
	}

	/** The plugin Activity's onActivityResult. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		call("onActivityResult", new Class<?>[] { int.class, int.class, Intent.class }, new Object[] { requestCode, resultCode, data });
	}

	/** The plugin Activity's onAttachFragment. */
	public void onAttachFragment(Fragment fragment) {
		call("onAttachFragment", new Class<?>[] { Fragment.class }, new Object[] { fragment });
	}

	/** The plugin Activity's onCreateView. */
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return (View) call("onCreateView", new Class<?>[] { String.class, Context.class, AttributeSet.class }, new Object[] { name, context, attrs });
	}

	/** The plugin Activity's onCreateView. */
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return (View) call("onCreateView", new Class<?>[] { View.class, String.class, Context.class, AttributeSet.class }, new Object[] { parent, name, context, attrs });
	}

	/** The plugin Activity's onCreatePanelView. */
	public View onCreatePanelView(int featureId) {
		return (View) call("onCreatePanelView", new Class<?>[] { int.class }, new Object[] { featureId });
	}

	/** The plugin Activity's onOptionsMenuClosed. */
	public void onOptionsMenuClosed(Menu menu) {
		call("onOptionsMenuClosed", new Class<?>[] { Menu.class }, new Object[] { menu });
	}

	/** The plugin Activity's onPanelClosed. */
	public void onPanelClosed(int featureId, Menu menu) {
		call("onPanelClosed", new Class<?>[] { int.class, Menu.class }, new Object[] { featureId, menu });
	}

	/** The plugin Activity's onCreateDescription. */
	public CharSequence onCreateDescription() {
		return (CharSequence) call("onCreateDescription", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onGenericMotionEvent. */
	public boolean onGenericMotionEvent(MotionEvent event) {
		return Boolean.TRUE.equals(call("onGenericMotionEvent", new Class<?>[] { MotionEvent.class }, new Object[] { event }));
	}

	/** The plugin Activity's onContentChanged. */
	public void onContentChanged() {
		call("onContentChanged", new Class<?>[0], new Object[0]);
	}

	/** The plugin Activity's onCreateThumbnail. */
	public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
		return Boolean.TRUE.equals(call("onCreateThumbnail", new Class<?>[] { Bitmap.class, Canvas.class }, new Object[] { outBitmap, canvas }));
	}

	/** The plugin Activity's overridePendingTransition. */
	public void overridePendingTransition(int enterAnim, int exitAnim) {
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
				throw new PluginException(plugin.currentPluginActivityName + "." + name + ": " + e.getCause());
			} catch (IllegalAccessException e) {
				throw new PluginException(plugin.currentPluginActivityName + "." + name + ": " + e);
			}
		}
		return null;
	}
}
