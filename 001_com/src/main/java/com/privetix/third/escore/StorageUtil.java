/*
 * Reports the usable free bytes on external storage or on the data partition via StatFs. Also
 * formats a fraction as a one-decimal percentage string.
 */
package com.privetix.third.escore;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

public class StorageUtil {

	/**
	 * isSD is unboxed, so it must be non-null. Four blocks are held back and the count is clamped
	 * at zero; e.g. 1,000 available blocks of 4,096 bytes give 996 × 4,096 = 4,079,616 bytes.
	 */
	public static long getFreeSpace(Boolean isSD) {
		long iFreeBtyes = 0;

		if (isSD) {
			StatFs mStatSD = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long nSDFreeBlocks = mStatSD.getAvailableBlocks();
			// leave 4 blocks in reserve
			nSDFreeBlocks -= 4;
			if (nSDFreeBlocks <= 0)
				nSDFreeBlocks = 0;

			long nSDFreeSize = mStatSD.getBlockSize();
			// The 1.0 factors make the product a double, which the cast truncates back to a long.
			iFreeBtyes = (long) (1.0 * nSDFreeSize * nSDFreeBlocks * 1.0);
		} else {
			StatFs mStatEM = new StatFs(Environment.getDataDirectory().getPath());
			long nEMFreeBlocks = mStatEM.getAvailableBlocks();
			// leave 4 blocks in reserve
			nEMFreeBlocks -= 4;
			if (nEMFreeBlocks <= 0)
				nEMFreeBlocks = 0;

			long nEMFreeSize = mStatEM.getBlockSize();

			iFreeBtyes = (long) (1.0 * nEMFreeSize * nEMFreeBlocks * 1.0);
		}

		return iFreeBtyes;
	}

	/**
	 * In the default locale, 0.256 becomes "25.6%" followed by ApkInfo.percentSuffix. Inputs are
	 * fractions, so 1.0 prints as "100.0%".
	 */
	public static String formatPercent(double nPercent) {
		DecimalFormat df = new DecimalFormat("0.0");
		return new StringBuilder(String.valueOf(df.format(nPercent * 100))).append("%")
				.append(ApkInfo.percentSuffix).toString();
	}
}
