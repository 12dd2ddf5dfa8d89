package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {

        try {

            // Only installed packages match; packages removed with their data kept and
            // unknown names throw and are reported as false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }

        } catch (Exception e) {

        }

        return false;

    }

    public static boolean openPackage(Context context, String packageName) {

        try {

            Intent          intent = new Intent();
            PackageManager  pm  = context.getPackageManager();
            // Null when the package has no launcher activity or is not installed; false is
            // returned then.
            Intent          openIntent  = pm.getLaunchIntentForPackage(packageName);

            if (openIntent != null) {

                // Needed because the context may not be an activity.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(openIntent);

                return true;

            }

        } catch (Exception e) {

            Logger.log("[ERR]", "openPackage: " + e);

        }

        return false;

    }

}
