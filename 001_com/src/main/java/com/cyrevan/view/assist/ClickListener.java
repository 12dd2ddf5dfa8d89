/*
 * The clicked view must implement DRView, or the cast throws. The "click" ActionContext is run by
 * calling reset, and missing params or a missing action make the click do nothing.
 */
package com.cyrevan.view.assist;

import android.view.View;

import com.ralnevio.v4.action.ActionContext;
import com.cyrevan.view.DRView;

import java.util.Map;

/**
 * 点击时执行 View 参数中配置的 "click" 动作
 */
final class ClickListener implements View.OnClickListener {
	private ViewData owner = null;

	ClickListener(final ViewData owner) {
		super();
	}

	@Override
	public final void onClick(final View v) {
        Map params = ((DRView) v).getParams();
        if(params != null) {
            ActionContext action = (ActionContext) params.get("click");

            if(action != null) {
                action.reset();
            }
        }
	}
}
