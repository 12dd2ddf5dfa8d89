/*
 * Pushes every text change of a TextInputView into that view's data and into the engine's
 * "editchange" variable, then restarts its "editchange" action if one is mapped.
 */
package com.cyrevan.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.v4.action.ActionContext;
import com.ralnevio.v4.engine.DREngine;

final class TextChangeWatcher implements TextWatcher {

	private TextInputView ownerCopy;
	private TextInputView owner;

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// TextInputView.setData skips setText when the text already matches, so this call does not
		// trigger the watcher again.
		owner.setData(str);
		((DREngine) owner.getLoader()).getVariables().put("editchange", str);
		if (owner.getParams() != null) {
			ActionContext actionContext = (ActionContext) owner.getParams()
					.get("editchange");
			if (actionContext != null) {
				actionContext.reset();
				return;
			}
		}
	}

	public TextChangeWatcher(TextInputView ownerCopy, TextInputView textView) {
		this.owner = textView;
	}

}
