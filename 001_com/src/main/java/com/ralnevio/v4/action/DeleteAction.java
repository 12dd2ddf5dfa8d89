/*
 * Removes the variable named by the first argument from the host's variables; extra arguments are
 * ignored, and an empty list returns false.
 */
package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.DeleteAction
 * @description 删除变量
 */
public final class DeleteAction extends Action {
	@Override
	public final boolean execute(ArrayList args, ActionContext actionContext, Map options) {
		if (args.size() <= 0) {
			return false;
		}
		
		String value = args.get(0).toString();
		if (value != null) {
			actionContext.getHost().getVariables().remove(value);
		}
		return true;
	}
}
