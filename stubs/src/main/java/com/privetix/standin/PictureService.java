package com.privetix.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pictures of every host: any .png, .jpg, .jpeg or .gif address that the data file names
 * anywhere is answered with a small generated PNG, one solid shape on a light ground, its colour
 * by the kind of picture that the address names (ad, icon, avatar, focus, card, ...); a size
 * written in the address ("640x100") is kept, at most 640 wide.
 */
final class PictureService {

	private static final Pattern SIZE = Pattern.compile("(\\d{2,4})x(\\d{2,4})");
	/** Kind of picture (a word of the address) and its colour; the first that the address holds wins. */
	private static final String[] KINDS = { "avatar", "icon", "focus", "ad", "card", "prize", "news", "hero", "app" };
	private static final int[] COLOURS = { 0x4caf50, 0x2196f3, 0x9c27b0, 0xff9800, 0x009688, 0xe91e63, 0x3f51b5,
			0x795548, 0x00bcd4 };

	private final SiteData data;

	PictureService(SiteData data) {
		this.data = data;
	}

	static boolean isPicture(String path) {
		return path.toLowerCase(Locale.US).matches(".*\\.(png|jpe?g|gif)");
	}

	/** The picture, or null when the data file names no such address. */
	byte[] answer(StandInRequest request) throws IOException {
		if (!named(data.root, request.host + request.path)) {
			return null;
		}
		String address = request.path.toLowerCase(Locale.US);
		int colour = 0x9e9e9e;
		for (int i = 0; i < KINDS.length; i++) {
			if (address.matches(".*\\b" + KINDS[i] + "s?\\b.*")) {
				colour = COLOURS[i];
				break;
			}
		}
		boolean round = colour == COLOURS[0] || colour == COLOURS[1];
		int width = round ? 96 : 320;
		int height = round ? 96 : 180;
		Matcher size = SIZE.matcher(address);
		if (size.find()) {
			width = Math.min(640, Integer.parseInt(size.group(1)));
			height = Math.min(640, Integer.parseInt(size.group(2)));
		}
		return png(width, height, colour, round);
	}

	/** Whether any string of the data names the address host + path (any scheme, any query). */
	private boolean named(Object value, String address) {
		synchronized (data) {
			if (value instanceof JSONObject) {
				Iterator<String> keys = ((JSONObject) value).keys();
				while (keys.hasNext()) {
					if (named(((JSONObject) value).opt(keys.next()), address)) {
						return true;
					}
				}
			} else if (value instanceof JSONArray) {
				for (int i = 0; i < ((JSONArray) value).length(); i++) {
					if (named(((JSONArray) value).opt(i), address)) {
						return true;
					}
				}
			} else if (value instanceof String) {
				return ((String) value).replaceFirst("^\\w+://", "").replaceFirst("\\?.*", "").equalsIgnoreCase(address);
			}
			return false;
		}
	}

	/** A PNG of one shape (a disc, or a rectangle inset by a tenth) in the colour on a light grey ground. */
	private static byte[] png(int width, int height, int colour, boolean round) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
		float cx = width / 2f, cy = height / 2f, r = Math.min(width, height) / 2f;
		for (int y = 0; y < height; y++) {
			deflater.write(0);
			for (int x = 0; x < width; x++) {
				boolean inside = round ? (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r
						: x >= width / 10 && x < width - width / 10 && y >= height / 10 && y < height - height / 10;
				int rgb = inside ? colour : 0xeeeeee;
				deflater.write(rgb >> 16);
				deflater.write(rgb >> 8);
				deflater.write(rgb);
			}
		}
		deflater.close();
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		// 8 bits a sample, RGB, deflate, no filter, no interlace
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		out.writeInt(body.length);
		byte[] name = type.getBytes("US-ASCII");
		out.write(name);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(body);
		out.writeInt((int) crc.getValue());
	}
}
