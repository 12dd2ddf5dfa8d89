/*
 * Broadcast receiver for the install-complete action, which carries a package name and an apk
 * path. If the package is installed and has a launch intent, the app is started and nothing else
 * happens. Otherwise, when the apk file exists and parses as a package archive, installation is
 * started again through the manager.
 */
package com.privetix.third.cocoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

class PackageActionReceiver extends BroadcastReceiver{

    final DownloadManager2 manager;

    PackageActionReceiver(DownloadManager2 manager){
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        String action = intent.getAction();
        Logger.d("CoCoAdSDK-DownloadManager", "action:" + intent.getAction());
        if(action.equals(Constants.ACTION_INSTALL_COMPLETE)){
            String full_path = intent.getStringExtra("full_path");
            String pkgName = intent.getStringExtra("pkg_name");
            Logger.d("CoCoAdSDK-DownloadManager", "pkgName:" + pkgName + ", full_path:" + full_path);
            // pkg_name may be absent from the intent, so the installed-package check runs only
            // when it is present.
            if(pkgName != null && manager.getInstalledPackageInfo(pkgName) != null){
                Intent launchIntent = manager.packageManager.getLaunchIntentForPackage(pkgName);
                if(launchIntent != null){
                    manager.context.startActivity(launchIntent);
                    return;
                }
            }
            if(!new File(full_path).exists() || manager.packageManager.getPackageArchiveInfo(full_path, 0) == null){
                return;
            }
            manager.installApk(full_path);
        }else if(action.equals(Constants.ACTION_DOWNLOAD_IDLE) && manager.currentRequest == null){
        }
    }

}
