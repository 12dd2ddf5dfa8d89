/*
 * Base activity that adds each instance to a shared static list in onCreate and removes it in
 * onDestroy. It installs a custom ActionBarView whose back button calls the onBackClicked hook and
 * then finishes the activity. It also closes the soft keyboard when a touch moves or ends outside
 * the focused EditText. Subclasses override onBackClicked and must call super.onCreate, or the
 * list entry and the action bar are never set up.
 */
package com.ralnevio.v4.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.views.ActionBarView;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

public class MvpBaseSherlockActivity extends SherlockFragmentActivity {
    final String TAG = "MvpBaseSherlockActivity";
    /**
     * Shared by every instance of this class and its subclasses, in creation order; an entry stays
     * until that activity's onDestroy runs.
     */
    public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    protected ActionBarView actionBarView;
    protected boolean needRefresh = false;
    protected boolean canGoBack = true;
    protected String pageTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        activityStack.remove(this);
    }

    /* sets up the custom action bar */
    private void initActionBar() {
        actionBarView = new ActionBarView(this);
        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces every display option at once, so only the custom view is
        // shown and the default title and home are not.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(actionBarView);
        // BackClickListener calls onBackClicked before finish, so an override runs while the
        // activity is still live.
        actionBarView.setOnBackClickListener(new BackClickListener(this));

        actionBarView.setTitle(getResources().getString(R.string.action_bar_text));
        actionBarView.setRuleVisibility(false);
    }

    protected void onBackClicked() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // hides the keyboard when the touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.getCurrentFocus() != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
                View v = this.getCurrentFocus();
                if (!(v instanceof EditText) || v.getClass().getName().startsWith("android.webkit.")) {
                    ;
                } else {
                    int[] l = {0, 0};
                    v.getLocationOnScreen(l);
                    // Converts the raw screen point into the coordinates of the view's parent so
                    // it can be compared with getLeft and getRight; e.g. left 20, view at screen x
                    // 120, raw x 150 gives x = 150 + 20 - 120 = 50.
                    float x = ev.getRawX() + v.getLeft() - l[0];
                    float y = ev.getRawY() + v.getTop() - l[1];
                    if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                        hideKeyboard(this);
                }
            }
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboard(Activity act) {
        try {
			InputMethodManager m = (InputMethodManager) act.getSystemService(INPUT_METHOD_SERVICE);
			// When nothing has focus, getCurrentFocus returns null; the resulting
			// NullPointerException is caught and printed instead of being thrown.
			m.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }

    public void showKeyboard(Activity act, EditText et) {
        try {
            InputMethodManager m = (InputMethodManager)act.getSystemService(INPUT_METHOD_SERVICE);
            m.showSoftInput(et, 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
