/*
 * Registered under "download"; execute does no work and always returns true, so the list moves on.
 */
package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.DownloadAction
 * @description 下载动作
 */
public final class DownloadAction extends Action {
	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		return true;
	}
}
