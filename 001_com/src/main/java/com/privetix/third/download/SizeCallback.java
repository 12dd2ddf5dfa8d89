package com.privetix.third.download;

public interface SizeCallback {
    void sMS(long size);

    void sMF(String errorMsg);
}
