/*
 * Opens a target given by the interpolated first argument: an http or https URL goes to the
 * Downloader with a title, and anything else is treated as a package name and launched. The title
 * is a fixed default text when only one argument is given.
 */
package com.ralnevio.v4.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.support.Downloader;
import com.ralnevio.v4.util.CommonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.OpenAction
 * @description 打开动作
 */
public final class OpenAction extends Action {
	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		if ((args == null) || (args.size() <= 0)) {
			return false;
		}
		String target = (String) args.get(0);
		if (CommonUtils.isEmpty(target)) {
			return false;
		}
		String title;
		if (args.size() == 1) {
			title = "应用下载";
		} else {
			title = context.getHost().interpolate(args.get(1).toString(), context.getView());
		}
		String uri = context.getHost().interpolate(target, context.getView());
		if (CommonUtils.isEmpty(uri)) {
			return false;
		}

		Context ctx = ((DREngine) context.getHost()).getContext();

		if ((uri.startsWith("http://")) || (uri.startsWith("https://"))) {
			Downloader.getInstance(ctx).download(title, uri);
			return true;
		}
		PackageManager packageManager = ctx.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(uri);
		// A package that is absent or has no launcher activity yields a null intent and returns
		// false.
		if (intent == null) {
			return false;
		}
		intent.addCategory("android.intent.category.LAUNCHER");
		// NEW_TASK lets the launch start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
		return true;
	}
}
