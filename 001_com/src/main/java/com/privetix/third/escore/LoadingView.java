/*
 * Builds a full-screen white placeholder that stacks a 60 dip spinner, a gray one-line caption and
 * an asset logo, centered from top to bottom in that order. It keeps no state beyond its child
 * views and offers no way to change them after construction.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout{
    private ProgressBar progressBar;
    private ImageView logoImage;
    private TextView titleText;
    public LoadingView(Context context){
        super(context);
        // MATCH_PARENT both ways plus centered gravity keeps the three children grouped in the
        // middle of whatever area the parent gives.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        this.setGravity(Gravity.CENTER);
        
        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				DeviceUtils.dipToPx(context, 60), DeviceUtils.dipToPx(context, 60));
        progressBar.setLayoutParams(progressBarParams);
        
        titleText = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This top margin and the logo's 120 are raw pixels, unlike the dip-converted sizes, so
        // the spacing changes with screen density.
        textParams.topMargin = 10;
        titleText.setLayoutParams(textParams);
        titleText.setText("精彩内容   即将呈现...");
        titleText.setSingleLine();
        titleText.setTextColor(Color.GRAY);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        
        logoImage = new ImageView(context);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(context, 66), DeviceUtils.dipToPx(context, 18));
        logoParams.topMargin = 120;
        logoImage.setLayoutParams(logoParams);
        logoImage.setImageDrawable(BitmapUtil.loadAssetDrawable("loading_logo.png", context));
        
        this.addView(progressBar);
        this.addView(titleText);
        this.addView(logoImage);
    }
}
