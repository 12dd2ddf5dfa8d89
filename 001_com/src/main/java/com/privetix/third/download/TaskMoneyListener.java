package com.privetix.third.download;

public interface TaskMoneyListener {

    public void setTaskMoneySuccess(String taskId, long money);

    public void setTaskMoneyFailed(String errorMsg);
}
