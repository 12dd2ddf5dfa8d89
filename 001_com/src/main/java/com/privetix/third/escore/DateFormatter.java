/*
 * setFormatDate stores the given string through DeviceUtils.saveTimestamp, using the wall
 * activity's context.
 */
package com.privetix.third.escore;

class DateFormatter {
    final WActivity activity;

    DateFormatter(WActivity activity) {
        this.activity = activity;
    }

    public void setFormatDate(String dateStr) {
        DeviceUtils.saveTimestamp(activity.context, dateStr);
    }
}
