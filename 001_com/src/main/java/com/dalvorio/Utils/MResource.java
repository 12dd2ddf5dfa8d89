package com.dalvorio.Utils;

import android.content.Context;

/**
 * The SDK's screens find their layouts and views by name, so that they need no R class of the
 * host app.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
