package cn.elreza.ko.plugin.framework;

/** The plugin Activity that a proxy starts next (its class name). */
public class TopActivity {
	public static String className;
}
