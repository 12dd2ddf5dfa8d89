package com.privetix.third.download;

public interface DownloadSizeListener {

    public void gMS(long length);

    public void gMF(String errorMsg);
}
