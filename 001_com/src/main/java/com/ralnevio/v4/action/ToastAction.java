package com.ralnevio.v4.action;

import android.content.Context;
import android.widget.Toast;

import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.util.CommonUtils;

import java.util.ArrayList;
import java.util.Map;

/*
 * Toast 消息提示Action
 */
public final class ToastAction extends Action {

	@Override
	public final boolean execute(ArrayList<Object> args, ActionContext ctx,
			Map<String, ActionContext> params) {
		boolean handled = false;
		// Null or empty args return false; otherwise the action counts as handled even when no
		// toast is shown.
		if ((args != null) && (args.size() > 0)) {
			Context context = ((DREngine) ctx.getHost()).getContext();
			String message = "";
			if (args.size() == 1)
				message = ctx.getHost().interpolate(args.get(0).toString(), ctx.getView());
				// This check is not governed by the size test, so with more than one argument it
				// sees the initial message.
				if (!CommonUtils.isEmpty(message))
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			handled = true;
		}
		return handled;
	}
}
