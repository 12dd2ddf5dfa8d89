package cn.elreza.ko.plugin.framework;

import android.content.pm.ActivityInfo;

/** The plugin loaded into this process. */
public class PluginManager {

	public static PluginInfo plugin;

	/** Lets the loaded plugin go, before another one is loaded. */
	public static void release() {
		plugin = null;
		TopActivity.className = null;
	}

	/**
	 * The class name of the loaded plugin's Activity that an action names: its full name, or its
	 * name without the package ("MainActivity" or ".MainActivity"); null when none matches.
	 */
	public static String matchActivity(String action) {
		if (plugin == null || plugin.packageInfo == null || plugin.packageInfo.activities == null || action == null) {
			return null;
		}
		for (ActivityInfo activity : plugin.packageInfo.activities) {
			if (activity.name.equals(action) || activity.name.endsWith(action.startsWith(".") ? action : "." + action)) {
				return activity.name;
			}
		}
		return null;
	}
}
