/*
 * Stores the interpolated second argument as a variable named by the first; a null interpolation
 * keeps any old value, and fewer than two arguments return false.
 */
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
		if (args.size() < 2) {
			return false;
		}
		String name = args.get(0).toString();
		Object value = args.get(1);
		value = context.getHost().interpolate(value.toString(), context.getView());
		if (value != null) {
			context.getHost().getVariables().put(name, value);
		}
		return true;
	}
}
