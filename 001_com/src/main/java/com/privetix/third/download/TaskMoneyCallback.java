package com.privetix.third.download;

public interface TaskMoneyCallback {
    void gTMS(String taskId, long money);

    void gTMF(String errorMsg);
}
