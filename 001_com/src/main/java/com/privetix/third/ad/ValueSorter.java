package com.privetix.third.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts per value, which ValueComparator orders from the most frequent.
 */
class ValueSorter {

	final Map counts = new HashMap();
}
