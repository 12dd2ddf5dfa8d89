package com.privetix.third.cocoad;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;

class AppListThread extends Thread {
    final CcService service;
    ArrayList apps = new ArrayList();
    Messenger replyTo;

    AppListThread(CcService ccService, Messenger messenger) {
        service = ccService;
        replyTo = messenger;
    }

    @Override
    public void run() {
        AppInfo2 app = null;
        DownloadCompleteDao dao = new DownloadCompleteDao();
        Message reportMsg = Message.obtain(null, 100);
        Bundle data = new Bundle();
        Cursor cursor = dao.queryAll();
        if (cursor != null) {
            try {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    String fullPath;
                    String adInfo;
                    while (!cursor.isAfterLast()) {
                        app = new AppInfo2();
                        fullPath = cursor.getString(cursor
                                .getColumnIndexOrThrow("fileName"));
                        app.setFileName(fullPath);
                        adInfo = cursor.getString(cursor
                                .getColumnIndexOrThrow("adInfo"));
                        // skip pre-downloaded ads that are not valid
                        if (adInfo != null
                                && adInfo.indexOf("&pred=1") > -1
                                && !(new AdRecordStore().isValid(adInfo))) {
                            cursor.moveToNext();
                            continue;
                        }
                        app.setAdInfo(adInfo);
                        apps.add(app);
                        cursor.moveToNext();
                    }
                    data.putParcelableArrayList("app_list", apps);
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        reportMsg.setData(data);
        try {
            replyTo.send(reportMsg);
        } catch (RemoteException e) {
            Logger.e("CoCoAdSDK-PunchBoxService", "Remote app died, we can do nothing.");
        }
    }
}
