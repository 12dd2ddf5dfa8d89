package com.privetix.third.cocoad;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

class MsgDispatcher implements Runnable {
    final AdClient client;

    MsgDispatcher(AdClient adClient) {
        client = adClient;
    }

    @Override
    public void run() {
        while (!Thread.interrupted()) {
            try {
                Message msg = client.msgQueue.dequeue();
                client.dumpQueue();                
                if (msg == null) {
                    Logger.d("CoCoAdSDK-PunchBoxClient", "msg is null");
                    continue;
                } else {
                    if (client.serviceMessenger != null) {
                        Logger.d("CoCoAdSDK-PunchBoxClient", "Send msg:" + msg.what);
                        client.serviceMessenger.send(msg);
                        if (msg.what == 1) {
                            Bundle b = msg.getData();
                            String url = b.getString("url");
                            String adInfo = b.getString("adInfo");
                            client.sendReport(url, adInfo, 2306);
                        }
                        // wait until the service has answered the message
                        Logger.d("CoCoAdSDK-PunchBoxClient", "mLock.acquire()");
                        client.lock.acquire();
                        Logger.d("CoCoAdSDK-PunchBoxClient", "Service respond received.");
                        client.msgQueue.remove(msg);
                        continue;
                    } else {
                        if (msg.what == 1) {
                            Bundle b = msg.getData();
                            String url = b.getString("url");
                            String adInfo = b.getString("adInfo");
                            client.sendReport(url, adInfo, 2206);
                        }
                    }
                }
            } catch (RemoteException e) {
                client.bindService(false);
            } catch (InterruptedException e) {
                Logger.d("CoCoAdSDK-PunchBoxClient", "Interrupt exception received");
            }
            break;
        }
    }
}
