package com.privetix.third.download;

import android.app.ActivityManager;
import android.content.Context;

import java.util.TimerTask;

/**
 * 检测用户是否离开了应用，如果是就清除应用的运行中标记，并弹出提示。
 */
class TopActivityWatchTask extends TimerTask {
    final DlService service;
    final AppEntry app;

    TopActivityWatchTask(DlService service, AppEntry app) {
        this.service = service;
        this.app = app;
    }

    public void run() {
        String curPkg = ((ActivityManager) service
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).topActivity.getPackageName();
        int i;

        if (!app.getPackageName().equals(curPkg)) {
            for (i = 0; i < service.installedApps.size(); i++) {
                if (service.installedApps.get(i).getPackageName().equals(app.getPackageName())) {
                    service.installedApps.get(i).setValue(StatusKeys.RUNNING, "0");
                    service.saveInstalledApps();
                    break;
                }
            }

            AppEntry vo = app;
            String pushdieDetail = vo.getName() + "还" + " ".trim() + "差一点" + " ".trim() + "点就得" + " ".trim() + "到奖" + " ".trim() + "励啦" + " ".trim() + "好可惜" + "，回去多" + " ".trim() + "用一会吧" + "~";
            DlService.showTip(service, pushdieDetail);
            cancel();
        } else if (app.runTime >= app.getRequiredRunTime()) cancel();
    }
}
