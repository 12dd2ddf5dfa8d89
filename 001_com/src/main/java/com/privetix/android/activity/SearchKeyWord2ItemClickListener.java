/*
 * Item click handler for the hot keyword list of SearchKeyWordActivity2. It logs an analytics
 * event only while AdSwitch.enabled is set, then scales the tapped item view with a decelerating
 * animation set.
 */
package com.privetix.android.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.privetix.android.R;
import com.ralnevio.v4.ads.AdSwitch;
import com.umeng.analytics.MobclickAgent;

/***
 * 热词点击事件
 * 
 */
class SearchKeyWord2ItemClickListener implements AdapterView.OnItemClickListener {

    final SearchKeyWordActivity2 activity;

    SearchKeyWord2ItemClickListener(SearchKeyWordActivity2 a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event is keyed HOT_KEY_WORD, the same key the hot key click listener logs.
        if (AdSwitch.enabled) {
            MobclickAgent.onEvent(this.activity, "HOT_KEY_WORD");
        }
        // 设置动画
        AnimationSet aSet = new AnimationSet(true);
        // The set was built to share its interpolator, so this decelerate curve overrides whatever
        // interpolator the scale resource defines.
        aSet.setInterpolator(new DecelerateInterpolator());
        Animation tranAnim = AnimationUtils.loadAnimation(this.activity, R.anim.scale);
        aSet.addAnimation(tranAnim);
        // This method only starts the scale animation. Further handling is left to
        // HotKeyAnimationListener, which gets this listener and the tapped item view.
        aSet.setAnimationListener(new HotKeyAnimationListener(this, view));
        view.startAnimation(aSet);
    }
}
