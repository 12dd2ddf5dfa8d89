package com.cyledor.cocosplay.tiny;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Loads the downloaded SDK jar into the app's process, where CocosPlayReflector finds the game
 * runtime's classes with the app's class loader. Here the runtime is the stand-in in stubs/, which
 * is on the app's class path already (a device would add the jar's dex, optimized into dexDir, with
 * the native libraries of libDir), so loading checks that the jar is a readable archive and
 * remembers it.
 */
final class SdkJarLoader {

	private static String loadedJar;

	private SdkJarLoader() {
	}

	static void load(Context context, String jar, String dexDir, String libDir) {
		try {
			new ZipFile(jar).close();
			loadedJar = jar;
		} catch (IOException e) {
			Log.e("SdkJarLoader", "not a jar: " + jar, e);
			loadedJar = null;
		}
	}

	static String getLoadedJar() {
		return loadedJar;
	}
}
