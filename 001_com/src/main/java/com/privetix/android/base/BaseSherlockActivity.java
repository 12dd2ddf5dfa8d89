/*
 * Activity base that its subclasses share for exit handling, analytics page tracking and keyboard
 * dismissal. onCreate registers the instance in the static activityStack, builds the plain exit
 * dialog, inflates the root layout and wires the exit button. The menu key toggles that button,
 * and a click on it opens either the plain dialog or the ad-bearing dialog built lazily in
 * showExitDialog, as AppConfig.useExitPopup decides. Confirming in either dialog calls exitApp,
 * which finishes the stacked activities; onDestroy removes each instance from the stack.
 * Subclasses set skipPageStart, trackEnabled and pageName before onResume to steer MobclickAgent
 * calls.
 */
package com.privetix.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.privetix.android.R;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.view.FilterImageView;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.KeyboardUtils;
import com.ralnevio.v4.ad.Logger;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralnevio.v4.ads.PushSetup;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class BaseSherlockActivity extends SherlockFragmentActivity {

    private static final String TAG = "BaseSherlockActivity";

    /**
     * Shared by all instances: onCreate adds to it and onDestroy removes from it, so entries stay
     * in creation order and exitApp treats the last entry as the final activity.
     */
    public static ArrayList<Activity> activityStack = new ArrayList<Activity>();

    RelativeLayout rootContainer = null;
    Button exitButton = null;
    PopupWindow exitPopupWindow;
    Dialog exitDialog;

    /**
     * Built on the first showExitDialog call and reused afterwards; exitAd is the ad placed in it,
     * which AdImageClickListener reads when the image is clicked.
     */
    Dialog exitAdDialog;
    CommonADInfo exitAd;

    Button confirmButton;
    Button cancelButton;

    /**
     * One listener serves both confirmButton and cancelButton and tells them apart by comparing
     * the clicked view with these fields, so both fields must be assigned before any click.
     */
    private View.OnClickListener buttonClickListener = new DialogButtonClickListener(this);

    /**
     * skipPageStart drops only the page start and end calls, and only while the network is not
     * ready; trackEnabled turns off every MobclickAgent call here; an empty pageName falls back to
     * the simple class name.
     */
    protected boolean skipPageStart = false;
    protected boolean trackEnabled = true;
    protected String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity Stack
        activityStack.add(this);

        // exit dialog.
        setupExitDialog();

        // root view.
        setContentView(R.layout.root);
        // setupExitDialog above inflates its own detached layout and so does not need the content
        // view, but the container and exit button lookups here only work after setContentView has
        // set the root layout.
        rootContainer = (RelativeLayout) findViewById(R.id.root_activity_view_container);

        // exit popup.
        setupExitPopup();
        exitButton = (Button) findViewById(R.id.btn_exit);
        // onKeyDown toggles this button with the menu key, and its click hides it again before
        // showing an exit dialog.
        exitButton.setOnClickListener(new ExitButtonClickListener(this));

        // push onAppStart
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Subclasses put their content inside the root layout's container, keeping the exit button
     * from the same layout on screen beside it.
     */
    protected void addViewToContainer(View view) {
        rootContainer.addView(view);
    }

    /**
     * 创建带退出按钮的弹出框.
     */
    private void setupExitPopup() {
        Button confirmBtn = new Button(this);
        confirmBtn.setText(R.string.menu_exit);
        confirmBtn.setTextColor(Color.BLACK);
        confirmBtn.setPadding(10, 10, 30, 10);

        // The click opens the same dialog choice as the exit button, chosen by
        // AppConfig.useExitPopup.
        confirmBtn.setOnClickListener(new ExitPopupClickListener(this));

        exitPopupWindow = new PopupWindow(confirmBtn);
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        // The menu key toggles the exit button and still passes the key on to super. The back key
        // consumes the event only while the button is visible, so the first press hides the button
        // and a later press reaches normal back handling.
        try {
            // 在屏幕上弹出一个Pop，显示退出按钮
            if (aKeyCode == KeyEvent.KEYCODE_MENU) {
                if (exitButton.getVisibility() == View.VISIBLE) {
                    exitButton.setVisibility(View.GONE);
                } else {
                    exitButton.setVisibility(View.VISIBLE);
                    exitButton.bringToFront();
                }
            } else if (aKeyCode == KeyEvent.KEYCODE_BACK && exitButton.getVisibility() == View.VISIBLE) {
                exitButton.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(aKeyCode, aEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        // Keeps activityStack from holding destroyed activities, so a later exitApp walks only the
        // remaining ones.
        activityStack.remove(this);
    }

    /**
     * 创建退出提示框.
     */
    private void setupExitDialog() {
        final int normalTextColor = getResources().getColor(R.color.exit_dialog_btn_nomal);
        final int pressedTextColor = getResources().getColor(R.color.exit_dialog_btn_pressed);
        final View layout = View.inflate(this, R.layout.exit_dialog, null);
        confirmButton = (Button) layout.findViewById(R.id.btn_yes);
        cancelButton = (Button) layout.findViewById(R.id.btn_no);

        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);

        confirmButton.setOnTouchListener(new ConfirmButtonTouchListener(this, pressedTextColor, normalTextColor));
        cancelButton.setOnTouchListener(new CancelButtonTouchListener(this, pressedTextColor, normalTextColor));

        // The plain dialog is only built here; ExitButtonClickListener or ExitPopupClickListener
        // shows it when AppConfig.useExitPopup is false.
        exitDialog = new Dialog(this, R.style.exit_dialog);
        exitDialog.setContentView(layout);
        exitDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = exitDialog.getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 弹出带广告的退出提示框.
     */
    void showExitDialog() {
        // Later calls just show the cached dialog again, so the ad chosen on the first call stays,
        // and a dialog first built without an ad never gets one.
        if (exitAdDialog != null) {
            exitAdDialog.show();
        } else {
            exitAdDialog = new Dialog(this, R.style.exit_dialog);

            ViewGroup.LayoutParams windowParams = CommonUtils.createFullWidthLayoutParams();

            View layout = View.inflate(this, R.layout.new_exit_dialog, null);
            TextView tipText = (TextView) layout.findViewById(R.id.exit_confirm_tip);
            // getAd is called only when AdManager holds quit ads; otherwise exitAd keeps its
            // previous value, which is null on the first build.
            if (AdManager.getInstance().quitAds.size() > 0) {
                exitAd = AdManager.getInstance().getAd(12351);
            }
            FilterImageView iv = (FilterImageView) layout.findViewById(R.id.fiv_exit_ad_image);
            // The image starts hidden and AdImageLoadListener shows it only after a successful
            // load, so with no ad, or after a failed load, the tip text stays in its place.
            iv.setVisibility(View.GONE);

            if (exitAd != null) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
                params.width = windowParams.width;
                // Height keeps a 489:180 width-to-height ratio with integer division; for example,
                // a width of 978 gives 978 * 180 / 489 = 360.
                params.height = params.width * 180 / 489;
                iv.setLayoutParams(params);

                ImageLoader.getInstance().displayImage(exitAd.getImageUrl(), iv,
                        new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                .cacheInMemory(true).cacheOnDisk(true).build(),
                        new AdImageLoadListener(this, iv, tipText));
            }

            // One listener serves both buttons and branches on the view id.
            ExitDialogClickListener clickListener = new ExitDialogClickListener(this);
            layout.findViewById(R.id.btn_confirm_exit).setOnClickListener(clickListener);
            layout.findViewById(R.id.btn_cancel_exit).setOnClickListener(clickListener);

            // windowParams sizes the dialog content as well, so the same width drives both the
            // dialog and the ad image.
            exitAdDialog.setContentView(layout, windowParams);
            exitAdDialog.setCanceledOnTouchOutside(false);
            exitAdDialog.show();
        }
    }

    /**
     * Walks activityStack by index and finishes each non-null entry. Only the last entry also
     * triggers PushSetup.onAppExit and stores IS_APP_FIRST_TIME_START as false in the
     * package-named preferences. An empty stack does nothing, and a null last entry skips both
     * steps.
     */
    public static void exitApp() {
        if (activityStack.size() > 0) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity at = activityStack.get(i);
                if (at != null) {
                    if (i == activityStack.size() - 1) {
                        // last activity.
                        PushSetup.onAppExit(at);
                        SharedPreferences sp = at.getSharedPreferences(at.getPackageName(), Context.MODE_PRIVATE);
                        // commit writes synchronously, so the flag is stored before this activity
                        // is asked to finish.
                        sp.edit().putBoolean("IS_APP_FIRST_TIME_START", false).commit();
                    }
                    at.finish();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        System.gc();
        super.onTrimMemory(level);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isNetworkReady is true, only the session onResume is sent. Otherwise a page start
        // under pageName or the simple class name comes first, unless skipPageStart is set, and
        // then onResume follows.
        if (trackEnabled) {
            if (PrivetixApplication.isNetworkReady) {
                MobclickAgent.onResume(this);
            } else {
                if (!skipPageStart) {
                    if (TextUtils.isEmpty(pageName)) {
                        MobclickAgent.onPageStart(getClass().getSimpleName());
                    } else {
                        MobclickAgent.onPageStart(pageName);
                    }
                }
                MobclickAgent.onResume(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume with the end call before onPause, so each onPageStart gets a matching
        // onPageEnd under the same name as long as pageName and the flags are unchanged.
        if (trackEnabled) {
            if (PrivetixApplication.isNetworkReady) {
                MobclickAgent.onPause(this);
            } else {
                if (!skipPageStart) {
                    if (TextUtils.isEmpty(pageName)) {
                        MobclickAgent.onPageEnd(getClass().getSimpleName());
                    } else {
                        MobclickAgent.onPageEnd(pageName);
                    }
                }
                MobclickAgent.onPause(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // hide input method.
        View focusView = null;
        // Acts only on up and move events while an EditText has focus, skipping views whose class
        // name starts with android.webkit.; the assignment inside the condition keeps the focused
        // view for the hit test.
        if (getCurrentFocus() != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && (focusView = getCurrentFocus()) instanceof EditText && !focusView.getClass().getName().startsWith("android.webkit.")) {
            int[] location = new int[2];
            focusView.getLocationOnScreen(location);
            // Maps the raw screen point into the focused view's parent coordinates. For example, a
            // view with left 20 drawn at screen x 120 maps a raw x of 150 to 150 + 20 - 120 = 50,
            // which is then checked against getLeft and getRight.
            float x = ev.getRawX() + focusView.getLeft() - location[0];
            float y = ev.getRawY() + focusView.getTop() - location[1];
            // A touch outside the focused view hides the keyboard; the event is dispatched
            // normally either way.
            if (x < focusView.getLeft() || x > focusView.getRight() || y < focusView.getTop() || y > focusView.getBottom()) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
