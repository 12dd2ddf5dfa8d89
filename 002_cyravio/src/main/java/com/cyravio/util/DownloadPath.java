package com.cyravio.util;

import android.content.Context;

import java.io.File;

public class DownloadPath {

	/** The folder downloaded APKs go to, ending with "/". */
	public static String getDownloadDir(Context context) {
		File dir = context.getExternalFilesDir("download");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
