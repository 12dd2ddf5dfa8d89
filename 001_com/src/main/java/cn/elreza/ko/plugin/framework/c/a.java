package cn.elreza.ko.plugin.framework.c;

/** A plugin that cannot be started: its path, file or entry Activity is missing or cannot be loaded. */
public class a extends RuntimeException {

	public a(String message) {
		super(message);
	}
}
