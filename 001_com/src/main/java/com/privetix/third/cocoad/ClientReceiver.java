package com.privetix.third.cocoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClientReceiver extends BroadcastReceiver {
    final AdClient client;

    ClientReceiver(AdClient adClient) {
        client = adClient;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.d("CoCoAdSDK-PunchBoxClient", "action:" + action);
        if (action.equals(Constants.BOX_IS_KILLING)) {
            client.stopDispatch();
            if (client.serviceMessenger != null) {
                client.context.unbindService(client.serviceConnection);
                client.serviceMessenger = null;
            }
            if (client.restartService) {
                Logger.d("CoCoAdSDK-PunchBoxClient", "Going to restart my service");
                new Thread(new RestartServiceTask(this)).start(); 
            }            
        } else {
            if (action.equals(Constants.BOX_REBIND_SERVICE)) {
                if (!client.restartService) {
                    client.bindService(false);
                } else {
                    client.restartService = false;
                }
            }
        }
    }
}
