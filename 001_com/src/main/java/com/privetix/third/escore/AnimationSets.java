package com.privetix.third.escore;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class AnimationSets {

    /**
     * 进入动画
     */
    private ArrayList   enterAnimations = new ArrayList();

    /**
     * 退出动画
     */
    private ArrayList   exitAnimations;


    public AnimationSets(Context context) {

        /**
         * 进入动画
         */
        enterAnimations.add(createFadeIn(context));
        // Both lists keep the same order: fade, slide up, horizontal slide, fade plus scale. The
        // enter and exit animations at one index therefore form a pair.
        enterAnimations.add(createSlideUpIn(context));
        enterAnimations.add(createSlideRightIn(context));
        enterAnimations.add(createFadeScaleIn(context));

        /**
         * 退出动画
         */
        exitAnimations = new ArrayList();
        // Each entry is a single instance created here and reused on every use.
        exitAnimations.add(createFadeOut(context));
        exitAnimations.add(createSlideUpOut(context));
        exitAnimations.add(createSlideLeftOut(context));
        exitAnimations.add(createFadeScaleOut(context));

    }

    /**
     * 创建一个渐变出现动画
     */
    public AnimationSet createFadeIn(Context context) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Every animation in this class lasts 2500 ms, so paired enter and exit animations take
        // the same time.
        alphaAnimation.setDuration(2500);

        // With true, the children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;

    }

    /**
     * 返回进入动画集合
     */
    public ArrayList getEnterAnimations() {
        // Returns the live list, so a caller's changes are seen by later users of this object.
        return enterAnimations;
    }

    /**
     * 创建一个渐变消失动画
     */
    public AnimationSet createFadeOut(Context context) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;

    }

    /**
     * 返回退出动画集合
     */
    public ArrayList getExitAnimations() {
        return exitAnimations;
    }

    /**
     * 从下向上移动显示一个view
     */
    public AnimationSet createSlideUpIn(Context context) {

        // Offsets are in pixels. The view starts 126dp below its final position and ends in place.
        TranslateAnimation  translateAnimation = new TranslateAnimation(0f, 0f, DeviceUtils.dipToPx(context, 126), 0);
        translateAnimation.setDuration(2500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);

        return animationSet;

    }

    /**
     * 向上移动消失一个view
     */
    public AnimationSet createSlideUpOut(Context context) {

        // Ends 126dp above where it started.
        TranslateAnimation  translateAnimation  = new TranslateAnimation(0f, 0f, 0, -DeviceUtils.dipToPx(context, 126));
        translateAnimation.setDuration(2500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);

        return animationSet;

    }

    /**
     * 从右侧面向左侧面移动显示一个view
     */
    public AnimationSet createSlideRightIn(Context context) {

        // Starts one full screen width to the right, so the view enters from off screen.
        TranslateAnimation  translateAnimation = new TranslateAnimation(DeviceUtils.getScreenWidthPx(context), 0, 0, 0);
        translateAnimation.setDuration(2500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);

        return animationSet;

    }

    /**
     * 向左侧移动消失一个view
     */
    public AnimationSet createSlideLeftOut(Context context) {

        // Moves left by the screen width, ending off screen.
        TranslateAnimation  translateAnimation = new TranslateAnimation(0, -DeviceUtils.getScreenWidthPx(context), 0, 0);
        translateAnimation.setDuration(2500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);

        return animationSet;

    }

    /**
     * 从两倍尺寸缩小至原始尺寸并渐显的动画
     */
    public AnimationSet createFadeScaleIn(Context context) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(2500);

        // Pivot values here are absolute pixels, so the scale is anchored at about the view's
        // top-left corner, not its center.
        ScaleAnimation  scaleAnimation = new ScaleAnimation(2f, 1f, 2f, 1f, 0.5f, 0.5f);
        scaleAnimation.setDuration(2500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;

    }

    /**
     * 从原始尺寸逐渐缩小至最小的动画
     */
    public AnimationSet createFadeScaleOut(Context context) {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2500);

        // Shrinks to zero toward the top-left corner (pivot 0,0) while fading out over the same
        // 2500 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, 0f, 0f);
        scaleAnimation.setDuration(2500);

        AnimationSet    animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;

    }

}
