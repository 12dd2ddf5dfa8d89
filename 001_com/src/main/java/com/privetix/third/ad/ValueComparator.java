/*
 * Sorts keys of the owner's counts map by their Integer values, largest first. For counts a=5 and
 * b=2, compare(a, b) returns -1, so a sorts before b. Equal counts return 0, and a key missing
 * from the map causes a NullPointerException.
 */
package com.privetix.third.ad;

import java.util.Comparator;

class ValueComparator implements Comparator {
    final ValueSorter owner;

    ValueComparator(ValueSorter valueSorter){
    	owner = valueSorter;
    }

	public int compare(Object a, Object b) {
		LogUtil.logInfo("OpenUDID", "compare");
		return ((Integer)owner.counts.get(a)).intValue() < ((Integer)owner.counts.get(b)).intValue() ? 1 : 
				owner.counts.get(a).equals(owner.counts.get(b)) ? 0 : -1;
	}
}
