// Stand-in for ActionBarSherlock's com.actionbarsherlock.app.SherlockFragmentActivity: a support-v4
// FragmentActivity whose support action bar drives the platform action bar of its window.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

public class SherlockFragmentActivity extends FragmentActivity {

	private ActionBar supportActionBar;

	/**
	 * @return the window's action bar, or null when the theme gives the window none
	 */
	public ActionBar getSupportActionBar() {
		if (supportActionBar == null && getActionBar() != null) {
			supportActionBar = new ActionBar(getActionBar());
		}
		return supportActionBar;
	}
}
