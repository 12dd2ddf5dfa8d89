package cn.elreza.ko.plugin.framework;

/** A plugin that cannot be started: its path, file or entry Activity is missing or cannot be loaded. */
public class PluginException extends RuntimeException {

	public PluginException(String message) {
		super(message);
	}
}
