/*
 * Registered under "install"; execute does no work and always returns true, so the list moves on.
 */
package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.InstallAction
 * @description 安装应用动作
 */
public final class InstallAction extends Action {
	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		return true;
	}
}
