package com.privetix.third.cocoad;

import android.os.Handler;
import android.os.Message;

class ClientHandler extends Handler {
    final AdClient client;

    ClientHandler(AdClient adClient) {
        client = adClient;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "Respond from Service:" + msg.what);
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: 
            case 2000:{
                Logger.d("CoCoAdSDK-PunchBoxClient", "mLock.release()");
                client.lock.release();
                break;
            }

            case 100: {
                // release the lock, the app list is the service's answer
                Logger.d("CoCoAdSDK-PunchBoxClient", "mLock.release()");
                client.lock.release();
                client.onAppListReceived(msg);
                break;
            }

            case 101: {
                client.onPreDownloadReceived(msg);
                break;
            }

            case 102: {
                client.onPackageListReceived(msg);
                break;
            }

            case 1000: {
                client.restartService = true;
                break;
            }
            default: break;
        }
    }
}
