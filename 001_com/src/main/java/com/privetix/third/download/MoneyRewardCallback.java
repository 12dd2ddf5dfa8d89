package com.privetix.third.download;

import android.content.Context;

final class MoneyRewardCallback implements TaskMoneyCallback {
    final int amount;
    final Context context;
    final TaskMoneyListener listener;

    MoneyRewardCallback(int amount, Context context, TaskMoneyListener listener) {
        this.amount = amount;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void getTaskMoneyFailed(String taskId) {
        listener.setTaskMoneyFailed(taskId);
    }

    @Override
    public void getTaskMoneySuccess(String taskId, long money) {
        int delta = (int) money;
        if (amount > delta) {
            DlHandler.giveMoney(context, amount - delta, new GiveMoneyCallback(this, taskId));
        }

        if (delta == amount) {
            listener.setTaskMoneySuccess(taskId, money);
        }

        if (delta > amount) {
            DlHandler.spendMoney(context, delta - amount, new SpendMoneyCallback(this, taskId));
        }
    }
}
