package com.ralnevio.v4.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents for downloaded files.
 */
public class IntentUtil {

	/**
	 * 安装apk的Intent；带NEW_TASK，可以从Service启动
	 * @param path apk文件的绝对路径
	 */
	public static Intent getInstallIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
