package cn.elreza.ko.plugin.framework.d;

import android.content.pm.ActivityInfo;

/** The plugin loaded into this process. */
public class b {

	public static cn.elreza.ko.plugin.framework.a.b a;

	/** Lets the loaded plugin go, before another one is loaded. */
	public static void b() {
		a = null;
		cn.elreza.ko.plugin.framework.d.a.a = null;
	}

	/**
	 * The class name of the loaded plugin's Activity that an action names: its full name, or its
	 * name without the package ("MainActivity" or ".MainActivity"); null when none matches.
	 */
	public static String a(String action) {
		if (a == null || a.d == null || a.d.activities == null || action == null) {
			return null;
		}
		for (ActivityInfo activity : a.d.activities) {
			if (activity.name.equals(action) || activity.name.endsWith(action.startsWith(".") ? action : "." + action)) {
				return activity.name;
			}
		}
		return null;
	}
}
