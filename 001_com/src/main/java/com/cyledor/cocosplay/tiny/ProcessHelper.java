package com.cyledor.cocosplay.tiny;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

final class ProcessHelper {

	private ProcessHelper() {
	}

	/** True when a jar was loaded and the game runtime's main class is found by the app's class loader. */
	static boolean isSdkLoaded(Context context) {
		if (context == null || SdkJarLoader.getLoadedJar() == null) {
			return false;
		}
		try {
			Class.forName("com.cyledor.cocosplay.CocosPlay", false, context.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** The name of the process this code runs in. */
	static String getProcessName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == Process.myPid()) {
					return process.processName;
				}
			}
		}
		return context.getApplicationInfo().processName;
	}
}
