package com.privetix.third.download;

import java.util.List;

/**
 * 异步数据获取回调接口，用于获取任务列表的回调
 */
public interface ListLoadListener {

    public void onListLoaded(List list);

    public void onListLoadFailed(String errorMsg);
}
