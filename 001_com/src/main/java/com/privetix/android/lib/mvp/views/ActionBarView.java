/*
 * Custom action bar that inflates its own layout and routes clicks to listeners set from outside.
 * Back and rule clicks go straight to their listeners. Taps on the bar itself are counted, and the
 * first tap posts a ClickRunnable that runs 500 ms later. That runnable reads the shared
 * clickCount, reports either a single or a double click, then resets the count. clickCount, TAG
 * and the two bar listeners are package-private so ClickRunnable can reach them.
 */
package com.privetix.android.lib.mvp.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.CommonUtils;

@SuppressLint("NewApi")
public class ActionBarView extends RelativeLayout implements View.OnClickListener {

    public interface OnActionBarClickListener {
        void onSingleClick();
    }

    public interface OnActionBarDoubleClickListener {
        void onDoubleClick2();
    }

    private ImageButton backButton;
    private TextView titleText;
    private TextView ruleText;
    private RelativeLayout actionBarLayout;
    private OnBackClickListener backClickListener;
    private OnRuleClickListener ruleClickListener; // 规则

    OnActionBarClickListener actionBarClickListener;
    OnActionBarDoubleClickListener doubleClickListener;
    int clickCount;
    String TAG = "MyActionBarView";
    private Context context;

    public ActionBarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The context is cast to Activity for the inflater and the screen width, so the view must
        // be created with an Activity context or the cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.my_actionbar, this, true);
        backButton = (ImageButton) view.findViewById(R.id.ibtn_actionbar_back);
        ruleText = (TextView) view.findViewById(R.id.tv_action_bar_rule);
        titleText = (TextView) view.findViewById(R.id.tv_actionbar_title);
        int width = CommonUtils.getScreenWidth((Activity) context);
        // Screens narrower than 500 by CommonUtils.getScreenWidth get smaller title and rule text,
        // 18 and 15 in setTextSize's default unit, sp.
        if (width < 500) {
            titleText.setTextSize(18);
            ruleText.setTextSize(15);
        }
        actionBarLayout = (RelativeLayout) view.findViewById(R.id.rl_actionbar);
        backButton.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        actionBarLayout.setOnClickListener(this);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnRuleClickListener(OnRuleClickListener listener) {
        this.ruleClickListener = listener;
    }

    public void setOnActionBarClickListener(OnActionBarClickListener actionBarClickListener) {
        this.actionBarClickListener = actionBarClickListener;
    }

    public void setOnActionBarDoubleClickListener(
            OnActionBarDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setRuleVisibility(boolean visibility) {
        if (visibility) {
            ruleText.setVisibility(View.VISIBLE);
        } else {
            ruleText.setVisibility(View.GONE);
        }
    }

    public void setRuleAlpha(float alpha) {
        ruleText.setAlpha(alpha);
    }

    public void setRuleText(String text) {
        ruleText.setText(text);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_action_bar_rule) {
            if (ruleClickListener != null) {
                ruleClickListener.onRuleClick();
            }
        } else if (id == R.id.ibtn_actionbar_back) {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            }
        } else if (id == R.id.rl_actionbar) {
            // Only the first tap of a burst posts the runnable; later taps within 500 ms just
            // raise the count. For example, two taps 200 ms apart leave clickCount at 2 when the
            // runnable runs, giving a double click; three taps also count as a double click.
            clickCount++;
            if (clickCount == 1) {
                // new Handler() binds to the looper of the thread calling onClick, the UI thread,
                // so the delayed check runs there as well.
                Handler handler = new Handler();
                handler.postDelayed(new ClickRunnable(this), 500);
            }
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRuleClickListener {
        void onRuleClick();
    }
}
