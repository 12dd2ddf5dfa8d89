package com.privetix.third.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Handles a newly installed package.
 */
class PackageAddedReceiver extends BroadcastReceiver {
    final DlService service;

    PackageAddedReceiver(DlService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            if (!service.downloadedApps.isEmpty()) {
                int j = 0;
                while (j < service.downloadedApps.size()) {
                    if (service.downloadedApps.get(j).getPackageName().equals(intent.getDataString().split(":")[1])) {
                        ReportHelper.reportInstall(service, service.downloadedApps.get(j).getAdId(), service.downloadedApps.get(j).getReportInfo());
                        boolean isExist = service.isInstalled(service.downloadedApps.get(j));
                        if (isExist) {
                            service.installedApps.add(service.downloadedApps.get(j));
                            service.downloadedApps.remove(j);
                            service.saveInstalledApps();
                            break;
                        }
                    }
                    j++;
                }
            } else {
                if (!DlService.browserApps.isEmpty()) {
                    int i = 0;
                    while (i < DlService.browserApps.size()) {
                        if (DlService.browserApps.get(i).getPackageName()
                                .equals(intent.getDataString().split(":")[1])) {
                            if (DlService.isPendingPackage(service, DlService.browserApps
                                    .get(i).getPackageName())) {
                                service.launchApp(DlService.browserApps.get(i));
                            }
                            DlService.browserApps.remove(i);
                            break;
                        }
                        i++;
                    }
                }
            }
            String pkg = intent.getDataString().split(":")[1];
            for (PendingItem task : (List<PendingItem>) DlService.pendingItems) {
                if (pkg.equals(task.packageName)) {
                    // "stp" holds '&'-separated values; the third one is compared with the task id
                    String stp = PrefsHelper.getString(context, "stp");
                    if (stp != null && !stp.trim().equals("")) {
                        String[] optstr = stp.split("&");
                        if (optstr.length > 2
                                && task.taskId.intValue() == Integer
                                .parseInt(optstr[2])) {
                            ReportHelper.reportTask(service, optstr[1],
                                    task.adId,
                                    task.packageName, optstr[0]);
                            return;
                        }
                    }
                }
            }
        }
    }
}
