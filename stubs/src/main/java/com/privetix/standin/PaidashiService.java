package com.privetix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The paidashi APK on the update host, which the paidashi guide downloads: a zip holding a manifest
 * with the package name. Answers of this host are text, so the zip is stored, not packed, and a tag
 * in the manifest is picked so that every byte of the zip is ASCII and passes as text unchanged.
 */
final class PaidashiService {

	static final String PATH = "/apps/com.privetix.paidashi/android/version/paidashi.apk";

	private PaidashiService() {
	}

	static boolean serves(StandInRequest request) {
		return request.host.startsWith("update.") && PATH.equals(request.path);
	}

	static String apk() {
		for (char a = 'a'; a <= 'z'; a++) {
			for (char b = 'a'; b <= 'z'; b++) {
				byte[] zip = zip("<manifest package=\"com.privetix.paidashi\" /><!--" + a + b + "-->\n");
				if (isAscii(zip)) {
					return new String(zip, StandardCharsets.US_ASCII);
				}
			}
		}
		return null;
	}

	private static byte[] zip(String manifest) {
		byte[] content = manifest.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(content);
		ZipEntry entry = new ZipEntry("AndroidManifest.xml");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(content.length);
		entry.setCompressedSize(content.length);
		entry.setCrc(crc.getValue());
		entry.setTime(new GregorianCalendar(1980, 0, 1).getTimeInMillis());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(entry);
			zip.write(content);
			zip.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	private static boolean isAscii(byte[] bytes) {
		for (byte b : bytes) {
			if (b < 0) {
				return false;
			}
		}
		return true;
	}
}
