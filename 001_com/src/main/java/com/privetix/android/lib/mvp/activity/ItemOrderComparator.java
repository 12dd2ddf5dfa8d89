/*
 * Orders task entries in ascending order of their type, with each type passed through
 * Integer.valueOf.
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.entity.TaskNormalInfo;

import java.util.Comparator;

class ItemOrderComparator implements Comparator {

	final GameDetailActivity activity;

	ItemOrderComparator(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareItems((TaskNormalInfo) object1,
				(TaskNormalInfo) object2);
	}

	public int compareItems(TaskNormalInfo m1, TaskNormalInfo m2) {
		// For types 1 and 3 this returns -2, so the type-1 task sorts first.
		return Integer.valueOf(m1.getType()) - Integer.valueOf(m2.getType());
	}
}
