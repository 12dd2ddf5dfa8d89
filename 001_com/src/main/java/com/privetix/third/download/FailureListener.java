package com.privetix.third.download;

public interface FailureListener {

    void oPR(String errorMsg);
}
