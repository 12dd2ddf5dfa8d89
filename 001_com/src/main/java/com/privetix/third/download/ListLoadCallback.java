package com.privetix.third.download;

import java.util.List;

public interface ListLoadCallback {
    void gALS(List list);

    void gALF(String errorMsg);
}
