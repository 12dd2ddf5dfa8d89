/*
 * Checks whether the package named by the interpolated first argument is among the installed
 * package names, then restarts the view's pstrue or psfalse sub-context. A missing or empty name
 * returns false, and a missing sub-context is skipped but still returns true.
 */
package com.ralnevio.v4.action;

import android.content.Context;

import com.ralnevio.v4.engine.DREngine;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.DRView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.CheckPsAction
 * @description 检查应用是否已安装
 */
public final class CheckPsAction extends Action {
	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		if ((args == null) || (args.size() <= 0)) {
			return false;
		}
		String packageName = context.getHost().interpolate((String) args.get(0), context.getView());
		if (CommonUtils.isEmpty(packageName)) {
			return false;
		}
		Context ctx = ((DREngine) context.getHost()).getContext();
		boolean exists = false;
		List list = CommonUtils.getInstalledPackageNames(ctx);
		// A null or empty package list counts as not installed, so psfalse runs.
		if ((list != null) && (list.size() > 0)) {
			for (Object p : list) {
				if (packageName.equals((String) p)) {
					exists = true;
					break;
				}
			}
		}

		Map params = ((DRView) context.getView()).getParams();
		if (exists) {
			ActionContext pstrue = (ActionContext) params.get("pstrue");
			if (pstrue != null)
				pstrue.reset();
		} else {
			ActionContext psfalse = (ActionContext) params.get("psfalse");
			if (psfalse != null)
				psfalse.reset();
		}
		return true;
	}
}
