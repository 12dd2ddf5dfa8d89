package com.privetix.third.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Receives the service's broadcast actions.
 */
class ServiceActionReceiver extends BroadcastReceiver {
    final DlService service;

    ServiceActionReceiver(DlService service) {
        this.service = service;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_DOWNLOAD)) {
            String pendingPayload = intent.getStringExtra("app");
            if (pendingPayload != null) {
                AppEntry entry = AppEntry.fromString(pendingPayload);
                service.startDownload(entry);
            }
        } else if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_NOTIFY)) {
            intent.getStringExtra("title");
            intent.getIntExtra("mId", -1);
        } else if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_PAUSE)) {
            String payload = intent.getStringExtra("app");
            if (payload != null) {
                AppEntry entry = AppEntry.fromString(payload);
                service.pauseDownload(entry);
            }
        } else if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_PAUSE_ALL)) {
            service.pauseAll();
        } else if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_RESUME_ALL)) {
            service.resumeAll();
        } else if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_OPEN_URL)) {
            String serialized = intent.getStringExtra("app");
            if (serialized == null) {
                return;
            }
            AppEntry app = null;
            if (serialized != null) {
                app = AppEntry.fromString(serialized);
                if (DlService.browserApps.size() != 0) {
                    int i = 0;
                    while (i < DlService.browserApps.size()) {
                        if (DlService.browserApps.get(i).getPackageName().equals(app.getPackageName())) {
                            break;
                        }
                        i++;
                    }
                    if (i == DlService.browserApps.size()) {
                        DlService.browserApps.add(app);
                    }
                } else {
                    DlService.browserApps.add(app);
                }
            }
            PendingTracker.add(app.getPackageName());
            ReportHelper
                    .reportOpenUrl(service, "ad_id=" + app.getAdId() + "&packageName=" + app.getName(), app.getReportInfo());
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(viewIntent);
        } else if (action.equals(service.getPackageName() + "." + ActionNames.ACTION_LAUNCH)) {
            String payloadString = intent.getStringExtra("app");
            if (payloadString != null) {
                AppEntry target = AppEntry.fromString(payloadString);
                service.launchApp(target);
            }
        }
    }
}
