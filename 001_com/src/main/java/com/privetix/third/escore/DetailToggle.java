/*
 * showDetail copies its flag into the wall activity's detailVisible field.
 */
package com.privetix.third.escore;

class DetailToggle {
    final WActivity activity;

    DetailToggle(WActivity activity) {
        this.activity = activity;
    }

    public void showDetail(boolean hasDetail) {
        if (hasDetail) {
            activity.detailVisible = true;
        } else {
            activity.detailVisible = false;
        }
    }
}
