/*
 * Action that does nothing and reports every call as handled by returning true.
 */
package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

public final class NoOpAction extends Action {
	@Override
	public final boolean execute(ArrayList<Object> args, ActionContext ctx,
			Map<String, ActionContext> params) {
		return true;
	}
}
