package com.privetix.third.cocoad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class ClientServiceConnection implements ServiceConnection {
    final AdClient client;

    ClientServiceConnection(AdClient adClient) {
        client = adClient;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "onServiceConnected, mReStartMyService:" + client.restartService);
        client.binding = false;
        client.serviceMessenger = new Messenger(service);
        client.dispatchThread = new Thread(client.dispatchRunnable, "ClientMsgDispatcher");
        client.dispatchThread.start();        
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.d("CoCoAdSDK-PunchBoxClient", "onServiceDisconnected, mReStartMyService:" + client.restartService);
        client.serviceMessenger = null;
        client.stopDispatch();
        if (client.restartService) {
            client.bindService(false);                
        }
    }
}
