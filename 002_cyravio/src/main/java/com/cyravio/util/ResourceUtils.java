package com.cyravio.util;

import android.content.Context;

import java.io.InputStream;

/**
 * The SDK's pictures and texts, which it carries in its own jar (folder com/cyravio/assets).
 */
public class ResourceUtils {

	/** The named file of the SDK, or null when it carries none of that name. */
	public static InputStream getAsset(Context context, String name) {
		return ResourceUtils.class.getResourceAsStream("/com/cyravio/assets/" + name);
	}
}
