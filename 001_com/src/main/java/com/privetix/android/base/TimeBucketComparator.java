package com.privetix.android.base;

import com.privetix.android.entity.ScheduleInfo;

import java.util.Comparator;

/**
 * Orders ScheduleInfo by startTime ascending, a missing start ("") as 0. Long.compareTo avoids the
 * overflow that subtracting two longs into an int could cause.
 */
class TimeBucketComparator implements Comparator<ScheduleInfo> {

    final ConfigResponseHandler handler;

    TimeBucketComparator(ConfigResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(ScheduleInfo obj1, ScheduleInfo obj2) {
        return compareByStartTime(obj1, obj2);
    }

    public int compareByStartTime(ScheduleInfo obj1, ScheduleInfo obj2) {
        return Long.valueOf(obj1.startTime.isEmpty() ? "0" : obj1.startTime)
                .compareTo(Long.valueOf(obj2.startTime.isEmpty() ? "0" : obj2.startTime));
    }
}
