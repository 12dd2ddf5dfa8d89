/*
 * Click handler for a hot keyword view. It logs an analytics event while ads are switched on, then
 * plays the scale animation on the clicked view. The animation set is given a
 * HotKeyAnimationListener that receives this listener and the view.
 */
package com.privetix.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.privetix.android.R;
import com.ralnevio.v4.ads.AdSwitch;
import com.umeng.analytics.MobclickAgent;

/***
 * 热词点击事件
 * 
 */
class HotKeyClickListener implements View.OnClickListener {

    final SearchKeyWordActivity activity;

    HotKeyClickListener(SearchKeyWordActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (AdSwitch.enabled) {
            MobclickAgent.onEvent(this.activity, "HOT_KEY_WORD");
        }
        // Passing true makes the set share its interpolator, so the decelerate curve set next
        // replaces the one in the loaded animation.
        AnimationSet aSet = new AnimationSet(true);
        aSet.setInterpolator(new DecelerateInterpolator());
        // 设置动画
        Animation tranAnim = AnimationUtils.loadAnimation(this.activity, R.anim.scale);
        aSet.addAnimation(tranAnim);
        aSet.setAnimationListener(new HotKeyAnimationListener(this, v));
        v.startAnimation(aSet);
    }
}
