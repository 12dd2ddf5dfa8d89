package com.privetix.third.download;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检测是否有奖励发放，如果有，则通知用户
 */
class RewardNoticeTask extends TimerTask {
    final DlService service;
    final Timer timer;

    RewardNoticeTask(DlService service, Timer timer) {
        this.service = service;
        this.timer = timer;
    }

    public void run() {
        if (DlService.rewardedApps.size() != 0) {
            for (int i = 0; i < DlService.rewardedApps.size(); i++) {
                AppEntry vo = DlService.rewardedApps.get(i);

                String awardTip = "感" + " ".trim()
                        + "谢试用" + vo.getName() + ","
                        + "您" + " ".trim()
                        + "已获"
                        + " ".trim()
                        + "得相应的奖"
                        + " ".trim() + "励";
                DlService.showTip(service, awardTip);

                DlService.rewardedApps.remove(i);
            }
        } else {
            timer.cancel();
        }

    }
}
