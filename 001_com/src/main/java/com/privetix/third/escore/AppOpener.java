/*
 * Hands a package name to PackageUtils.openPackage along with the wall activity's context.
 */
package com.privetix.third.escore;

class AppOpener {
    final WActivity activity;

    AppOpener(WActivity activity) {
        this.activity = activity;
    }

    public void openApp(String packagename) {
        PackageUtils.openPackage(activity.context, packagename);
    }
}
