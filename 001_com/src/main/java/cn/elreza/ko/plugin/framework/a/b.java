package cn.elreza.ko.plugin.framework.a;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * 插件: a plugin APK loaded into this process, and what was loaded from it (cn.elreza.ko.plugin.framework.utils.PluginLoader
 * fills each part once).
 */
public class b {
	/** The plugin APK's path. */
	public String a;
	/** The plugin's Application. */
	public Application b;
	/** The plugin's package, with its Activities and Services. */
	public PackageInfo d;
	/** The class name of the plugin Activity that the proxy runs now. */
	public String e_3;
	public ClassLoader f;
	public Resources.Theme g;
	public AssetManager h;
	public Resources i;
	/** The plugin Activity that the proxy runs now. */
	public Activity j;
}
