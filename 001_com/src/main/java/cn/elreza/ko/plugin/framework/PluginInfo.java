package cn.elreza.ko.plugin.framework;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * 插件: a plugin APK loaded into this process, and what was loaded from it (cn.elreza.ko.plugin.framework.utils.PluginLoader
 * fills each part once).
 */
public class PluginInfo {
	/** The plugin APK's path. */
	public String path;
	/** The plugin's Application. */
	public Application application;
	/** The plugin's package, with its Activities and Services. */
	public PackageInfo packageInfo;
	/** The class name of the plugin Activity that the proxy runs now. */
	public String currentPluginActivityName;
	public ClassLoader classLoader;
	public Resources.Theme theme;
	public AssetManager assetManager;
	public Resources resources;
	/** The plugin Activity that the proxy runs now. */
	public Activity currentPluginActivity;
}
