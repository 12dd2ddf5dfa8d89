package cn.elreza.ko.plugin.framework.utils;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Method;

import cn.elreza.ko.plugin.framework.PluginInfo;
import dalvik.system.DexClassLoader;

/** Loads the parts of a plugin APK: its classes, package, assets, resources, theme and Application. */
public class PluginLoader {

	/** Where the pay plugin (started with the action cn.elreza.ko.pay.action) is kept. */
	public static String payPluginPath(Context context) {
		return new File(context.getDir("ko_plugin", Context.MODE_PRIVATE), "pay.apk").getPath();
	}

	/** The plugin's classes, with the host's classes behind them. */
	public static void loadClassLoader(Context context, PluginInfo plugin) {
		plugin.classLoader = new DexClassLoader(plugin.path, context.getDir("ko_plugin_dex", Context.MODE_PRIVATE).getPath(), null,
				context.getClassLoader());
	}

	/** The plugin's package, with its Activities and Services. */
	public static void loadPackageInfo(Context context, PluginInfo plugin) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(plugin.path,
				PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		if (info == null || info.activities == null || info.activities.length == 0) {
			throw new cn.elreza.ko.plugin.framework.PluginException("Plugin is not an APK with activities: " + plugin.path);
		}
		plugin.packageInfo = info;
	}

	public static void loadAssets(Context context, PluginInfo plugin) {
		try {
			AssetManager assets = AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
			addAssetPath.invoke(assets, plugin.path);
			plugin.assetManager = assets;
		} catch (Exception e) {
			throw new cn.elreza.ko.plugin.framework.PluginException("Plugin assets cannot be read: " + e);
		}
	}

	public static void loadResources(Context context, PluginInfo plugin) {
		Resources host = context.getApplicationContext().getResources();
		plugin.resources = new Resources(plugin.assetManager, host.getDisplayMetrics(), host.getConfiguration());
	}

	public static void loadTheme(Context context, PluginInfo plugin) {
		plugin.theme = plugin.resources.newTheme();
		int theme = plugin.packageInfo.applicationInfo.theme;
		plugin.theme.applyStyle(theme != 0 ? theme : android.R.style.Theme, true);
	}

	/** The plugin's own Application (or a plain one), on the host's context, created. */
	public static void loadApplication(Context context, PluginInfo plugin) {
		String name = plugin.packageInfo.applicationInfo.className;
		try {
			Application application = name == null ? new Application()
					: (Application) plugin.classLoader.loadClass(name).newInstance();
			Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
			attach.setAccessible(true);
			attach.invoke(application, context.getApplicationContext());
			application.onCreate();
			plugin.application = application;
		} catch (Exception e) {
			throw new cn.elreza.ko.plugin.framework.PluginException("Plugin application cannot start: " + e);
		}
	}
}
