/*
 * Starts, stops or triggers an animation on a view found by evaluating the first argument through
 * the host. The second argument picks the kind, and later optional arguments give comma-separated
 * parameters, a duration, a repeat count and an interpolator class name. Kinds 1, 5, 6 and 7 build
 * an Animation that is then given the duration, interpolator and repeat count and started; kinds
 * 2, 4 and 8 act on the view directly, and other kinds do nothing.
 */
package com.ralnevio.v4.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.CommonUtils;
import com.cyrevan.view.AnimationView;
import com.cyrevan.view.DRView;
import com.cyrevan.view.ListLayout;
import com.cyrevan.view.PullRefreshListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.AnimationAction
 * @description 开始动画动作
 */
public final class AnimationAction extends Action {
	private static final String TAG = "DRAnimationAction";

	private int startWidth;
	private int startDelay;
	private int startHeight;
	private int fillMode;
	private int pivotX;
	private int pivotY;
	private int repeatMode;
	private int endWidth;
	private int endHeight;

	@Override
	public final boolean execute(ArrayList args, ActionContext context, Map options) {
		if ((args == null) || (args.size() < 2)) {
			return false;
		}

		String target = (String) args.get(0);
		int animationType = Integer.parseInt(args.get(1).toString());
		// Evaluated with the 'v' flag; a null result returns false, and any other result is cast
		// to View.
		Object viewWrapper = context.getHost().evaluate(target, 'v', null);
		if (viewWrapper == null) {
			return false;
		}

		String[] parameters = null;

		View view = (View) viewWrapper;
		Animation animation = null;
		if (args.size() > 2) {
			parameters = args.get(2).toString().split(",");
		}

		long duration = 1000L;
		if (args.size() > 3) {
			duration = Long.parseLong(args.get(3).toString());
		}

		// With no extra arguments the duration is 1000 and repetition is endless, so a kind 1 spin
		// never stops on its own.
		int repeatCount = Animation.INFINITE;
		if (args.size() > 4) {
			repeatCount = Integer.parseInt(args.get(4).toString());
		}

		String interpolatorClass = null;
		if (args.size() > 5) {
			interpolatorClass = args.get(5).toString();
		}

		switch (animationType) {
		case 1:
			// Kind 1 first applies the DRView's bounds, then spins one full turn about the view's
			// centre.
			CommonUtils.applyBounds(view, ((DRView) view).getBounds());
			animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			break;
		case 2:
			if ((view instanceof AnimationView)) {
				((AnimationView) view).stopAnimation();
			} else {
				view.clearAnimation();
			}
			break;
		case 4:
			if ((view instanceof PullRefreshListView)) {
				((PullRefreshListView) view).refresh();
			}
			break;
		case 5:
			// Kind 5 fades from the first to the second parameter, or from 0 to 1 when none are
			// given.
			animation = new AlphaAnimation(parameters != null ? Float.parseFloat(parameters[0]) : 0.0F,
					parameters != null ? Float.parseFloat(parameters[1]) : 1.0F);
			break;
		case 6:
			// Kind 6 needs eight parameters: from and to X, from and to Y, then pivot X type and
			// value and pivot Y type and value, with the two types parsed as integers; without
			// parameters it scales X from 0 to 1 and Y from 0 to 0 about the centre.
			animation = new ScaleAnimation(parameters != null ? Float.parseFloat(parameters[0]) : 0.0F,
					parameters != null ? Float.parseFloat(parameters[1]) : 1.0F,
					parameters != null ? Float.parseFloat(parameters[2]) : 0.0F,
					parameters != null ? Float.parseFloat(parameters[3]) : 0.0F,
					parameters != null ? Integer.parseInt(parameters[4]) : Animation.RELATIVE_TO_SELF,
					parameters != null ? Float.parseFloat(parameters[5]) : 0.5F,
					parameters != null ? Integer.parseInt(parameters[6]) : Animation.RELATIVE_TO_SELF,
					parameters != null ? Float.parseFloat(parameters[7]) : 0.5F);
			break;
		case 7:
			// Kind 7 multiplies each given offset by Config.scale, so "100,0,0,0" with scale 2
			// starts 200 to the right; the default slides on X from 600 to 0, and fillAfter keeps
			// the end position.
			animation = new TranslateAnimation(parameters != null ? Float.parseFloat(parameters[0]) * Config.scale : 600.0F,
					parameters != null ? Float.parseFloat(parameters[1]) * Config.scale : 0.0F,
					parameters != null ? Float.parseFloat(parameters[2]) * Config.scale : 0.0F,
					parameters != null ? Float.parseFloat(parameters[3]) * Config.scale : 0.0F);

			animation.setFillAfter(true);
			break;
		case 8:
			Animation enterAnimation = new AlphaAnimation(0.0F, 1.0F);
			enterAnimation.setDuration(1000L);
			Animation exitAnimation = new AlphaAnimation(1.0F, 0.0F);
			exitAnimation.setDuration(1000L);
			// Kind 8 starts the ListLayout's timer with one-second fades in and out, but only when
			// its data list holds more than one item.
			if ((view instanceof ListLayout) && (((ArrayList) ((DRView) view).getData()).size() > 1)) {
				((ListLayout) view).setEnterAnimation(enterAnimation);
				((ListLayout) view).setExitAnimation(exitAnimation);
				((ListLayout) view).startTimer();
			}
			break;
		default:
			break;
		}

		if (animation != null) {
			animation.setDuration(duration);
			// A failed interpolator lookup is logged, and the animation keeps its current
			// interpolator but still starts.
			try {
				animation
						.setInterpolator(interpolatorClass == null ? new LinearInterpolator()
								: createInterpolator(interpolatorClass));
			} catch (InstantiationException e) {
				Logger.error(TAG, e + "");
			} catch (IllegalAccessException e) {
				Logger.error(TAG, e + "");
			} catch (ClassNotFoundException e) {
				Logger.error(TAG, e + "");
			}

			animation.setRepeatCount(repeatCount);
			view.startAnimation(animation);
		}

		return true;
	}

	/**
	 * Loads the class without initialising it, rejects any class that does not implement
	 * Interpolator, and creates it through its no-argument constructor.
	 */
	private static Interpolator createInterpolator(String className)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		Class<?> cls = Class.forName(className, false, AnimationAction.class.getClassLoader());
		if (!Interpolator.class.isAssignableFrom(cls)) {
			throw new InstantiationException(className + " is not an Interpolator");
		}
		return (Interpolator) cls.newInstance();
	}
}
