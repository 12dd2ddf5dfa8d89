/*
 * Orders ad entries by their integer priority field, ascending, so a sort using it puts the lowest
 * priority value first.
 */
package com.ralnevio.v4.ad;

import com.privetix.android.entity.CommonADInfo;

import java.util.Comparator;

class AdPriorityComparator implements Comparator<CommonADInfo>  {
	final AdManager owner;
	
	AdPriorityComparator(AdManager owner){
		this.owner = owner;
	}

	@Override
	public int compare(CommonADInfo arg1, CommonADInfo arg2) {
		return compareByPriority(arg1, arg2);
	}
	
	public int compareByPriority(CommonADInfo arg1, CommonADInfo arg2) {
		// Boxing and then compareTo gives only the sign of the difference, which avoids the
		// overflow that subtracting two ints could hit.
		return Integer.valueOf(arg1.priority).compareTo(Integer.valueOf(arg2.priority));
	}
}
