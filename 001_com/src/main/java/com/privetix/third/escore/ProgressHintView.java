/*
 * Builds a one-row loading hint, a spinner followed by the shared loading text, placed according
 * to the mode given at construction. The constructor stores the mode before calling setupViews,
 * because setupViews reads it to choose the layout params. titleText is public so callers can
 * change the message afterwards.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A 50 dip high row with a spinner and the loading text. Its layout params assume a FrameLayout
 * parent.
 */
public class ProgressHintView extends LinearLayout {
    private ProgressBar spinner;
    public TextView titleText;
    private LinearLayout rowLayout;
    /**
     * Read only by setupViews: 0 centers the row in its parent and 1 pins it to the bottom.
     */
    private int mode;

    public ProgressHintView(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.setupViews(context);
    }

    private void setupViews(Context context) {
        // Mode 2 sets no gravity, and any other mode leaves the layout params unset.
        if (this.mode == 0) {
            this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(context, 50), Gravity.CENTER));
        } else if (this.mode == 1) {
            this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(context, 50), Gravity.BOTTOM));
        } else if (this.mode == 2) {
            this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(context, 50)));
        }
        // Centering this layout's own content places the inner row in the middle of the 50 dip
        // height.
        this.setGravity(Gravity.CENTER);
        this.rowLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.rowLayout.setLayoutParams(rowParams);
        this.rowLayout.setGravity(Gravity.CENTER);
        this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.spinner = new ProgressBar(context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 15 dip left margin sits on the spinner, so the text follows it with no gap between
        // them.
        hintParams.leftMargin = DeviceUtils.dipToPx(context, 15);
        this.spinner.setLayoutParams(hintParams);
        this.rowLayout.addView(this.spinner);
        this.titleText = new TextView(context);
        LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.titleText.setLayoutParams(hintTextParams);
        this.titleText.setSingleLine();
        this.titleText.setTextColor(Color.rgb(59, 62, 71));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.titleText.setText(Messages.loadingText);
        this.rowLayout.addView(this.titleText);
        // Index 0 puts the row first among this layout's children.
        this.addView(this.rowLayout, 0);
    }
}
