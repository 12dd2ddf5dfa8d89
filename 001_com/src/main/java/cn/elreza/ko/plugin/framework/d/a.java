package cn.elreza.ko.plugin.framework.d;

/** The plugin Activity that a proxy starts next (its class name). */
public class a {
	public static String a;
}
