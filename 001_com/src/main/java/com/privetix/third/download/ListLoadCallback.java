package com.privetix.third.download;

import java.util.List;

public interface ListLoadCallback {
    void onListLoaded(List list);

    void onListLoadFailed(String errorMsg);
}
