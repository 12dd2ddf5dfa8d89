package com.privetix.third.download;

public interface TaskMoneyListener {

    public void sTMS(String taskId, long money);

    public void sTMF(String errorMsg);
}
