package cn.elreza.ko.plugin.framework.service;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理Service: runs the loaded plugin's Services that its Activities start or bind (the proxy
 * Activities send them here with the extra "plugin_service_name"), each created once on this
 * Service's context.
 */
public class ProxyService extends Service {

	private final Map<String, Service> services = new HashMap<String, Service>();

	/** The class loader of the plugin whose Services run here. */
	private ClassLoader loader;

	private Service service(Intent intent) {
		String name = intent == null ? null : intent.getStringExtra("plugin_service_name");
		cn.elreza.ko.plugin.framework.PluginInfo plugin = cn.elreza.ko.plugin.framework.PluginManager.plugin;
		if (name == null || plugin == null || plugin.classLoader == null) {
			return null;
		}
		if (loader != plugin.classLoader) {
			// another plugin was loaded: the Services of the one it replaced end
			for (Service old : services.values()) {
				old.onDestroy();
			}
			services.clear();
			loader = plugin.classLoader;
		}
		Service service = services.get(name);
		if (service == null) {
			try {
				service = (Service) plugin.classLoader.loadClass(name).newInstance();
				Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
				attach.setAccessible(true);
				attach.invoke(service, this);
			} catch (Exception e) {
				throw new cn.elreza.ko.plugin.framework.PluginException("Plugin service " + name + " cannot start: " + e);
			}
			service.onCreate();
			services.put(name, service);
		}
		return service;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Service service = service(intent);
		return service == null ? START_NOT_STICKY : service.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Service service = service(intent);
		return service == null ? null : service.onBind(intent);
	}

	@Override
	public void onDestroy() {
		for (Service service : services.values()) {
			service.onDestroy();
		}
		services.clear();
		super.onDestroy();
	}
}
