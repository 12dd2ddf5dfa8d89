package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.SetAction
 * @description 设置变量
 */
public final class SetAction extends Action {
	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		// The value is interpolated as text. A null result leaves the variable unchanged.
		if (args.size() < 2) {
			return false;
		}
		String str = args.get(0).toString();
		Object obj = args.get(1);
		obj = context.getHost().interpolate(obj.toString(), context.getView());
		if (obj != null) {
			context.getHost().getVariables().put(str, obj);
		}
		return true;
	}
}
