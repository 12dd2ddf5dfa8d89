package com.privetix.third.download;

import java.util.TimerTask;

/**
 * 提示用户在设置里允许安装未知来源的应用
 */
class InstallTipTask extends TimerTask {
    final DlService service;

    InstallTipTask(DlService service) {
        this.service = service;
    }

    public void run() {
        String shakeDetail = "请在" + " ".trim() + "设置里选择" + " ".trim() + "允许安装\"未知" + " "
                .trim() + "来源\"的应" + " ".trim() + "用程序";
        DlService.showTip(service, shakeDetail);
    }
}
