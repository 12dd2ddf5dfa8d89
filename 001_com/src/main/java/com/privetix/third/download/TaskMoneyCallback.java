package com.privetix.third.download;

public interface TaskMoneyCallback {
    void getTaskMoneySuccess(String taskId, long money);

    void getTaskMoneyFailed(String errorMsg);
}
