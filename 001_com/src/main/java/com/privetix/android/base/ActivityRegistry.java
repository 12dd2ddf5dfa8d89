package com.privetix.android.base;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The activities that exitApp finishes: the same list as BaseSherlockActivity.activityStack, for
 * activities that do not extend BaseSherlockActivity.
 */
public class ActivityRegistry {

	public static final ArrayList<Activity> activities = BaseSherlockActivity.activityStack;
}
