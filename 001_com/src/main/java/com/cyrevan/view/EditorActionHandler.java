/*
 * Handles the keyboard action key of a TextInputView. It hides the soft keyboard, copies the
 * current text into the view's data and into the engine's "edit" variable, then restarts the
 * view's "edit" action if one is mapped. The view passed in must be a TextInputView whose loader
 * is a DREngine, or the casts throw.
 */
package com.cyrevan.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.DREngine;

final class EditorActionHandler implements TextView.OnEditorActionListener {

	private TextInputView owner;

	EditorActionHandler(TextInputView owner) {
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		((TextInputView) view).setData(view.getText().toString());
		((DREngine) ((TextInputView) view).getLoader()).getVariables().put("edit",
				view.getText().toString());
		if (((TextInputView) view).getParams() != null) {
			ActionContext actionContext = (ActionContext) ((TextInputView) view)
					.getParams().get("edit");
			if (actionContext != null) {
				actionContext.reset();
			}
			// The event counts as handled whenever a params map exists, even with no "edit" entry.
			return true;
		}
		return false;
	}
}
