package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A 50 dip high row with a spinner. Its layout params assume a FrameLayout parent.
 */
public class ProgressHintView extends LinearLayout {
    private ProgressBar spinner;
    public TextView titleText;
    private LinearLayout rowLayout;
    private int mode;

    public ProgressHintView(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.setupViews(context);
    }

    private void setupViews(Context context) {
        // Gravity 17 is CENTER and 80 is BOTTOM. Mode 2 sets no gravity, and any other mode leaves
        // the layout params unset. -1 is MATCH_PARENT.
        if (this.mode == 0) {
            this.setLayoutParams(new FrameLayout.LayoutParams(-1, DeviceUtils.dipToPx(context, 50), 17));
        } else if (this.mode == 1) {
            this.setLayoutParams(new FrameLayout.LayoutParams(-1, DeviceUtils.dipToPx(context, 50), 80));
        } else if (this.mode == 2) {
            this.setLayoutParams(new FrameLayout.LayoutParams(-1, DeviceUtils.dipToPx(context, 50)));
        }
        this.setGravity(17);
        this.rowLayout = new LinearLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        this.rowLayout.setLayoutParams(rowParams);
        this.rowLayout.setGravity(17);
        // 0 is horizontal.
        this.rowLayout.setOrientation(0);
        this.spinner = new ProgressBar(context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-2, -2);
        hintParams.leftMargin = DeviceUtils.dipToPx(context, 15);
        this.spinner.setLayoutParams(hintParams);
        this.rowLayout.addView(this.spinner);
        this.titleText = new TextView(context);
        LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(-2, -2);
        this.titleText.setLayoutParams(hintTextParams);
        this.titleText.setSingleLine();
        this.titleText.setTextColor(Color.rgb(59, 62, 71));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.titleText.setText(Messages.loadingText);
        // Index 0 places the row ahead of any children added later.
        this.addView(this.rowLayout, 0);
    }
}
