/*
 * Reacts to broadcasts carrying an integer game_action_key extra, read as -1 when it is missing:
 * the SDK's game-start value shows a short toast, and every other value is ignored.
 */
package com.cyledor.cocosplay.gamehall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyledor.cocosplay.tiny.CocosPlayConstants;

public class CocosPlayGameBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = CocosPlayGameBroadcastReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra("game_action_key", -1);
        switch (action) {
            case CocosPlayConstants.INTENT_GAME_ACTION_KEY_GAME_START:
                Toast.makeText(context, "游戏启动", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
