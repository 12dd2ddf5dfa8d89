/*
 * Orders MissionListInfo items ascending by title with String.compareTo, which compares UTF-16
 * code units, so "B" sorts before "a".
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.entity.MissionListInfo;

import java.util.Comparator;

class MissionComparator implements Comparator {

	MissionComparator(MyMissionActivity activity) {
		this.activity = activity;
	}

	final MyMissionActivity activity;

	@Override
	public int compare(Object obj, Object obj1) {
		// Elements must be MissionListInfo with non-null titles, or the cast or compareTo throws.
		return compareByName((MissionListInfo) obj, (MissionListInfo) obj1);
	}

	// 升序排列
	public int compareByName(MissionListInfo mission1, MissionListInfo mission2) {
		return mission1.getTitle().compareTo(mission2.getTitle());
	}
}
