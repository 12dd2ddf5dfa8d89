/*
 * Initializes CocosPlayTiny in onCreate, passing the application and the same string literal that
 * GameHallActivity uses as its default for the channel_id preference.
 */
package com.cyledor.cocosplay.gamehall;

import android.app.Application;
import android.content.Context;

import com.cyledor.cocosplay.tiny.CocosPlayTiny;

public class CocosPlaySDKDemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CocosPlayTiny.init(this, "111111");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
