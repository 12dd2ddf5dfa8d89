package com.cyledor.cocosplay.tiny;

import android.content.Context;

import java.io.File;

/** Where the CocosPlay SDK lives in the app's files: the jar, its optimized dex and its native libraries. */
final class SdkLocation {

	private static File sdkDir;
	private static String dexOutputDir;

	private SdkLocation() {
	}

	static void init(Context context) {
		sdkDir = new File(context.getFilesDir(), "cocosplay");
		sdkDir.mkdirs();
		dexOutputDir = context.getDir("cocosplay_dex", Context.MODE_PRIVATE).getPath();
	}

	static String getSdkPath() {
		return new File(sdkDir, "cocosplay_sdk.jar").getPath();
	}

	static String getDexOutputDir() {
		return dexOutputDir;
	}

	static String getLibDir() {
		return new File(sdkDir, "lib").getPath();
	}
}
