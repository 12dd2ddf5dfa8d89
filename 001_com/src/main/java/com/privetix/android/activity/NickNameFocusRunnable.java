/*
 * Delayed task posted by the clear button; it puts focus back on the nickname field and opens the
 * input method for it.
 */
package com.privetix.android.activity;

class NickNameFocusRunnable implements Runnable {
	final NickNameClearClickListener listener;

	NickNameFocusRunnable(NickNameClearClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.nicknameEdit.requestFocus();

		listener.activity.showInputMethod(listener.activity.nicknameEdit);
	}

}
